/*
 * Holds app-wide settings in one object: keys, ids, the token manager and getter functions for the
 * endpoints. Each endpoint property calls its getter on every read, so it returns whatever the
 * getter yields at that moment. buildUrl combines the base endpoint with the current access token.
 */
package com.hp.marykay

import com.hp.marykay.config.MKCBaseEndpoint
import com.hp.marykay.config.MKCECollegeEndpoint
import com.hp.marykay.config.MKCIntouchEndpoint
import com.hp.marykay.config.MKCRCAppEndpoint
import com.hp.marykay.service.ITokenManager

object AppConfig {
    /**
     * 当前是否 Debug App
     */
    var isDebug = false


    // APP配置
    lateinit var appKey: String
    var appVersion = 0
    lateinit var DEVICE_APP_NAME: String
    lateinit var APP_NAME: String
    lateinit var MK_ZONE: String

    /**
     * Must be assigned before baseEndpoint or buildUrl is read, because reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var endpointGetter: () -> MKCBaseEndpoint

    /**
     * Optional, and the matching endpoint property is null while no getter is set.
     */
    var collegeEndpointGetter: (() -> MKCECollegeEndpoint)? = null
    val collegeEndpoint: MKCECollegeEndpoint?
        get() {
            return collegeEndpointGetter?.invoke()
        }
    var intouchEndpointGetter: (() -> MKCIntouchEndpoint)? = null
    val intouchEndpoint: MKCIntouchEndpoint?
        get() {
            return intouchEndpointGetter?.invoke()
        }
    var rcAppEndpointGetter: (() -> MKCRCAppEndpoint)? =
        null
    val rcAppEndpoint: MKCRCAppEndpoint?
        get() {
            return rcAppEndpointGetter?.invoke()
        }

    lateinit var appId: String
    lateinit var TX_WEIXIN_APP_ID: String
    lateinit var ALI_PAY_APP_ID: String

    // TokenManager
    lateinit var tokenManager: ITokenManager

    /**
     * Reads through tokenManager, so tokenManager must be assigned first.
     */
    val contactId2: String?
        get() = tokenManager.contactId
    val baseEndpoint: MKCBaseEndpoint
        get() {
            return endpointGetter()
        }

    lateinit var resetGetter: () -> Unit

    private var retryCount: Int = 1


    /**
     * Resolves url against the base endpoint, then replaces every case-sensitive ONE_TIME_TOKEN in
     * it with a synchronously fetched access token. When no token comes back, the URL is returned
     * with the placeholder intact.
     */
    fun buildUrl(url: String): String {

        val absoluteUrl = baseEndpoint.buildURLString(url)
        return if (absoluteUrl.contains("ONE_TIME_TOKEN",   false)) {
            tokenManager.syncGetAccessToken()?.let {
                absoluteUrl.replace("ONE_TIME_TOKEN", it)
            } ?: absoluteUrl
        } else {
            absoluteUrl
        }
    }
}
