/*
 * Adds endpoint strings for the RC app to the shared configuration endpoint type. Every field is
 * lateinit, so each must be assigned before it is read, or access throws
 * UninitializedPropertyAccessException.
 */
package com.hp.marykay.config

class MKCRCAppEndpoint : MKCConfigurationEndpoint() {
    lateinit var tencent_chat_hello: String;
    lateinit var customer_information_card: String;
    lateinit var customer_information_nickname_headimg_batch_get: String;
    lateinit var register_customer_policy: String;
    lateinit var auth_mobile_login: String;
    lateinit var auth_external_mobile_login: String;
    lateinit var auth_customer_login_code: String;
    lateinit var auth_wechat_code_login: String;
    lateinit var auth_apple_code_login: String;
    lateinit var bc_profile: String;
    lateinit var bc_profile_new: String;
    lateinit var bc_ecard: String;
    lateinit var oe_product_detail: String;
    lateinit var oe_formula_detail: String;
    /**
     * Uses override, so the parent class declares user_profile as open or abstract. Here it also
     * becomes a lateinit field that must be set before use.
     */
    override lateinit var user_profile: String;
    lateinit var tencent_message_index: String;
    lateinit var promoter_message: String;
    lateinit var passphrase_resolve: String;
    lateinit var passphrase_resolve_common: String;

    lateinit var chuanglan_login: String;//创蓝登录接口
    lateinit var auth_validation_and_bind: String; //验证码校验和绑定 mobile
    lateinit var welcome_page: String; //欢迎页接口

}
