package com.hp.marykay.config

/**
 * The back-end environments the app can run against; the environment picker lists them in this
 * order (index 4 is the one that also turns on the upgrade test).
 */
enum class EnvironmentEnum(private val code: String, private val title: String) {
    DEV("dev", "DEV"),
    SIT("sit", "SIT"),
    UAT("uat", "UAT"),
    STG("stg", "STG"),
    PROD("prod", "PROD");

    fun environmentCode(): String = code

    fun environmentName(): String = title

    fun environmentIndex(): Int = ordinal
}
