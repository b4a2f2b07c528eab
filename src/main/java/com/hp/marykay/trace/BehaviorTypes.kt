/*
 * Defines the tracked behavior kinds. Each constant supplies, through an abstract method, the
 * lowercase string that names it; for example, SYSTEM_BEHAVIORS_FORGET_PASSWORD gives
 * "forget_password".
 */
package com.hp.marykay.trace

/**
 * The eighteen strings returned by behaviorsName are all distinct, so each string maps back to
 * exactly one constant.
 */
enum class BehaviorTypes {
    SYSTEM_BEHAVIORS_LAUNCH { override fun behaviorsName(): String = "launch" },
    SYSTEM_BEHAVIORS_LOGIN { override fun behaviorsName(): String = "login" },  // 登录
    SYSTEM_BEHAVIORS_CREATE { override fun behaviorsName(): String = "create" },
    SYSTEM_BEHAVIORS_PROFILE { override fun behaviorsName(): String = "profile" },
    SYSTEM_BEHAVIORS_RELOGIN { override fun behaviorsName(): String = "relogin" }, // 重新登录
    SYSTEM_BEHAVIORS_FORGET_PASSWORD { override fun behaviorsName(): String = "forget_password" },
    SYSTEM_BEHAVIORS_RECAPTCHA_VERIFY { override fun behaviorsName(): String = "recaptcha_verify" },
    USER_BEHAVIORS_VIEW { override fun behaviorsName(): String = "view" },
    USER_BEHAVIORS_CLICK { override fun behaviorsName(): String = "click" },
    USER_BEHAVIORS_SEARCH_CLICK { override fun behaviorsName(): String = "search_click" },
    USER_BEHAVIORS_SHARE { override fun behaviorsName(): String = "share" },
    USER_BEHAVIORS_LIKE{ override fun behaviorsName(): String = "like" },
    USER_BEHAVIORS_REFRESH{ override fun behaviorsName(): String = "refresh" },
    USER_BEHAVIORS_UNLIKE{ override fun behaviorsName(): String = "unlike" },
    USER_BEHAVIORS_COLLECT{ override fun behaviorsName(): String = "collect" },
    USER_BEHAVIORS_UNCOLLECT{ override fun behaviorsName(): String = "uncollect" },
    USER_BEHAVIORS_APP_UPDATE_PROCESS { override fun behaviorsName(): String = "app_update_process" },

    // 异常的埋点
    USER_BEHAVIORS_EXCEPTION { override fun behaviorsName(): String = "exception" }
    /**
     * The semicolon closes the constant list. It is required because the enum declares a member
     * after the constants.
     */
    ;

    /**
     * 获取行为的名称
     */
    abstract fun behaviorsName(): String

}
