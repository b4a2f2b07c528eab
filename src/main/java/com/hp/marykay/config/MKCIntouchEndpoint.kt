/*
 * Holds endpoint strings for the InTouch side as lateinit fields to be set after construction.
 */
package com.hp.marykay.config

class MKCIntouchEndpoint : MKCConfigurationEndpoint() {
    /**
     * Reading any field here before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var login_register_page: String
    lateinit var customer_information_card: String
    lateinit var tencent_chat_register_and_update_im_profile: String;
    lateinit var events_plannings_s3_api: String
    lateinit var rcmanager_register: String
    lateinit var chat_avatar_action: String
}
