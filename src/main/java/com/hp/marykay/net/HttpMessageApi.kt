package com.hp.marykay.net

import com.hp.marykay.AppConfig
import com.hp.marykay.model.tuikit.IMContactIds
import com.hp.marykay.model.tuikit.IMContactResponse
import io.reactivex.Observable

/**
 * The chat contacts calls (ImMessageApi): nick names and avatars of the consultants behind chat
 * ids. Null when the endpoint config is not loaded.
 */
object HttpMessageApi : BaseApi() {

    private val api by lazy {
        getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null).build().create(ImMessageApi::class.java)
    }

    /** The consultants of the conversation list. */
    fun getContacts(ids: IMContactIds): Observable<IMContactResponse>? {
        val url = AppConfig.rcAppEndpoint?.tencent_message_index ?: return null
        return api.conversationList(url, json2RequestBody(ids))
    }

    /** The profile (nick name, avatar) of the given consultants. */
    fun getContactsInfo(ids: IMContactIds): Observable<IMContactResponse>? {
        val url = AppConfig.rcAppEndpoint?.bc_profile ?: return null
        return api.conversationList(url, json2RequestBody(ids))
    }
}
