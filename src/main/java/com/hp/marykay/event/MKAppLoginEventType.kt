package com.hp.marykay.event

/**
 * Login types reported with the login event.
 */
enum class MKAppLoginEventType {
    MOBILE_SMS,
    MOBILE_QUICK_SIGN,
    WECHAT_APP
}
