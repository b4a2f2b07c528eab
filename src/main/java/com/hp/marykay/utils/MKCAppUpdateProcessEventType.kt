package com.hp.marykay.utils

/**
 * The steps of the app update check that are logged (DeviceUtil.logAppUpdateError); the name is
 * the log tag.
 */
enum class MKCAppUpdateProcessEventType {
    AppUpdateApiError
}
