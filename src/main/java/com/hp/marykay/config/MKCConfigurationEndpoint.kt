/*
 * Holds api_host plus a set of endpoint properties. In this base class every endpoint property
 * reads as an empty string and ignores writes, so only a subclass that overrides a property with
 * real storage can carry a value. buildURLString turns an endpoint value into a full url: it
 * leaves absolute urls alone and otherwise joins the value to api_host with exactly one slash
 * between them.
 */
package com.hp.marykay.config

/**
 * A remote endpoint configuration, loaded by MKCConfigurationManager from a bundled asset, a cache
 * file or the network. Relative urls are resolved against [api_host].
 */
abstract class MKCConfigurationEndpoint {
    /**
     * Null until a configuration sets it. While it is null or empty, buildURLString returns every
     * url unchanged.
     */
    var api_host: String? = null

    /**
     * Each open property here has a getter returning "" and a setter that discards the value, so
     * assigning then reading on this base class still gives "". Keeping an endpoint requires a
     * subclass override with a backing field.
     */
    open var certificates: String get() = ""; set(value) {}
    open var certificates_read: String get() = ""; set(value) {}
    open var user_profile: String get() = ""; set(value) {}
    open var consultant_profile_dscard_flag: String get() = ""; set(value) {}
    open var oauth_wechat_binding: String get() = ""; set(value) {}
    open var forget_password: String get() = ""; set(value) {}
    open var rc_system_gate: String get() = ""; set(value) {}
    open var liveshow_api: String get() = ""; set(value) {}
    open var live_api: String get() = ""; set(value) {}
    open var live_connect: String get() = ""; set(value) {}
    open var live_events_api: String get() = ""; set(value) {}
    open var topic_challenge: String get() = ""; set(value) {}
    open var consultant_check: String get() = ""; set(value) {}
    open var jwt_track: String get() = ""; set(value) {}
    open var ecard_api: String get() = ""; set(value) {}
    open var ecard_api_tag: String get() = ""; set(value) {}
    open var warmly_remind: String get() = ""; set(value) {}
    open var dashboard_api: String get() = ""; set(value) {}
    open var ecard_api_sms: String get() = ""; set(value) {}
    open var splunk_url: String get() = ""; set(value) {}
    open var ecard_api_s3: String get() = ""; set(value) {}
    open var ecard_api_s3_setpublic: String get() = ""; set(value) {}
    open var ecard_api_put: String get() = ""; set(value) {}
    open var check_agreement: String get() = ""; set(value) {}
    open var devices_api: String get() = ""; set(value) {}
    open var weather_region: String get() = ""; set(value) {}
    open var weather_info: String get() = ""; set(value) {}
    open var record_privacy: String get() = ""; set(value) {}
    open var auth_logout: String get() = ""; set(value) {}
    open var auth_public_tokens: String get() = ""; set(value) {}
    open var auth_wechat_tokens: String get() = ""; set(value) {}
    open var auth_wechat_accounts: String get() = ""; set(value) {}
    open var behavior_log: String get() = ""; set(value) {}
    open var tencent_chat_user_sign: String get() = ""; set(value) {}
    open var tencent_chat_user_sign_v2: String get() = ""; set(value) {}
    open var tencent_chat_unionid_history: String get() = ""; set(value) {}
    open var tencent_chat_wx_users: String get() = ""; set(value) {}
    open var ecard_qrcode: String get() = ""; set(value) {}
    open var aws_storageauth: String get() = ""; set(value) {}
    open var mkms_prefs: String get() = ""; set(value) {}
    open var mkms_devices_api: String get() = ""; set(value) {}
    open var update_device: String get() = ""; set(value) {}
    open var auth_sms_code: String get() = ""; set(value) {}
    open var auth_captcha: String get() = ""; set(value) {}
    open var message_read_status: String get() = ""; set(value) {}
    open var register_device: String get() = ""; set(value) {}
    open var communication_messages: String get() = ""; set(value) {}
    open var customer_ordering_core_wxa_code: String get() = ""; set(value) {}
    open var app_upgrade: String get() = ""; set(value) {}
    open var privacy_policy: String get() = ""; set(value) {}
    open var check_privacy_api: String get() = ""; set(value) {}
    open var launch_event: String get() = ""; set(value) {}
    open var login_event: String get() = ""; set(value) {}
    open var robot_chat: String get() = ""; set(value) {}

    /**
     * Joins a relative endpoint to api_host. It returns url as is when there is no host or when
     * url is already absolute.
     */
    fun buildURLString(url: String): String {
        val host = api_host
        if (host.isNullOrEmpty() || url.startsWith("http://") || url.startsWith("https://")) return url
        return host.trimEnd('/') + "/" + url.trimStart('/')
    }
}
