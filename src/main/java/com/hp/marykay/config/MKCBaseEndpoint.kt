/*
 * Holds one String value for each property declared by MKCConfigurationEndpoint, and overrides
 * every one as a lateinit var with no initial value. Nothing in the class assigns them, so each
 * value must be written before it is first read. Reading a property that has not been written
 * throws UninitializedPropertyAccessException.
 */
package com.hp.marykay.config

/**
 * Because each override is lateinit, the type stays a non-null String without a placeholder value,
 * so readers need no null checks. The cost is that a missing assignment shows up only at the first
 * read, not when the object is constructed.
 */
class MKCBaseEndpoint : MKCConfigurationEndpoint() {
    /**
     * Construction sets none of these properties, so a new instance has no usable value for any of
     * them until that property is written.
     */
    override lateinit var certificates: String
    override lateinit var certificates_read: String
    override lateinit var user_profile: String
    override lateinit var consultant_profile_dscard_flag: String
    override lateinit var oauth_wechat_binding: String
    override lateinit var forget_password: String

    override lateinit var rc_system_gate: String
    override lateinit var liveshow_api: String
    override lateinit var live_api: String
    override lateinit var live_connect: String
    override lateinit var live_events_api: String
    override lateinit var topic_challenge: String

    override lateinit var consultant_check: String

    override lateinit var jwt_track: String

    override lateinit var ecard_api: String
    override lateinit var ecard_api_tag: String

    override lateinit var warmly_remind: String

    override lateinit var dashboard_api: String
    override lateinit var ecard_api_sms : String


    override lateinit var splunk_url: String

    override lateinit var ecard_api_s3: String

    override lateinit var ecard_api_s3_setpublic: String

    override lateinit var ecard_api_put: String

    override lateinit var check_agreement: String

    override lateinit var devices_api: String

    override lateinit var weather_region: String
    override lateinit var weather_info: String
    override lateinit var record_privacy: String
    override lateinit var auth_logout: String

    override lateinit var auth_public_tokens: String

    override lateinit var auth_wechat_tokens: String

    override lateinit var auth_wechat_accounts: String

    override lateinit var behavior_log: String

    override lateinit var tencent_chat_user_sign: String

    /**
     * This v2 property has its own storage, so assigning tencent_chat_user_sign leaves it unset.
     */
    override lateinit var tencent_chat_user_sign_v2: String

    override lateinit var tencent_chat_unionid_history: String
    override lateinit var tencent_chat_wx_users: String

    override lateinit var ecard_qrcode: String

    override lateinit var aws_storageauth: String
    override lateinit var mkms_prefs: String
    override lateinit var mkms_devices_api: String
    override lateinit var update_device: String

    override lateinit var auth_sms_code: String
    override lateinit var auth_captcha: String
    override lateinit var message_read_status: String
    override lateinit var register_device: String


    override lateinit var communication_messages: String

    override lateinit var customer_ordering_core_wxa_code: String

    override lateinit var app_upgrade: String

    override lateinit var privacy_policy: String

    override lateinit var check_privacy_api: String

    override lateinit var launch_event: String
    override lateinit var login_event: String

    /**
     * Like every property above, robot_chat is a var and can be reassigned at any time, so a
     * reader sees whatever value was written last.
     */
    override lateinit var robot_chat: String
}
