/*
 * Talks to chat endpoints to register advisers and users, fetch message history and fetch user
 * signatures. All of these go through one Retrofit TuiKitApi built on first use. Its client is
 * created with a Content-Type: application/json header map, while the other services in this
 * package pass null.
 */
package com.hp.marykay.net

import com.hp.marykay.AppConfig
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.TUiKitSignResponse
import com.hp.marykay.model.tuikit.ImUserRegRequest
import com.hp.marykay.model.tuikit.TUiKitHistoryData
import io.reactivex.Observable

object TencentChatService : BaseApi() {

    private val api: TuiKitApi

    init {
        val headerMap = hashMapOf("Content-Type" to "application/json")
        val retrofit = getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, headerMap)
                .build()
        api = retrofit.create(TuiKitApi::class.java)
    }

    fun registerAdviser(userid: String): Observable<TUiKitSignResponse> {
        val imUserRegRequest = ImUserRegRequest()
        imUserRegRequest.user_id = userid

        // Both intouchEndpoint and the template are read null-safely, so missing config hands null
        // to adviser_reg instead of throwing; "{customerId}" is replaced by the user id.
        val trace = AppConfig.intouchEndpoint?.tencent_chat_register_and_update_im_profile?.replace("{customerId}", userid)

        return api.adviser_reg(trace)
    }

    fun getUnionIdHistory(operatorAccount: String, peerAccount: String, lastMsgKey: String, maxTime: String): Observable<BaseResponse<TUiKitHistoryData>> {
        // An empty lastMsgKey or maxTime is converted to null before the call, so callers pass ""
        // when they have no key or time to send.
        return api.unionIdHistory(AppConfig.baseEndpoint.tencent_chat_unionid_history, operatorAccount, peerAccount,
                if (lastMsgKey.isNotEmpty())
                    lastMsgKey
                else null,
                if (maxTime.isNotEmpty())
                    maxTime
                else null
        )
    }

    fun registerUser(userid: String?): Observable<TUiKitSignResponse> {
        val imUserRegRequest = ImUserRegRequest()
        // userid may be null and is stored in the request body as given.
        imUserRegRequest.user_id = userid

        return api.user_reg(AppConfig.baseEndpoint.tencent_chat_wx_users, imUserRegRequest)
    }

    fun getUserSigns(): Observable<TUiKitSignResponse> {
        return api.user_signs(AppConfig.baseEndpoint.tencent_chat_user_sign_v2)
    }

}
