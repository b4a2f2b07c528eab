/*
 * Wraps one AccountApi service, built when the object is first accessed, in calls that each pick
 * their full endpoint URL from AppConfig. All requests go through the BaseApi client, so the
 * interceptor's header and token rules apply to each call.
 */
package com.hp.marykay.net

import com.hp.marykay.AppConfig
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.login.AuthTokenBean
import com.hp.marykay.model.login.LoginRequest
import com.hp.marykay.model.login.RefreshTokenRequest
import com.hp.marykay.model.login.WeChatLoginResponse
import com.hp.marykay.model.tuikit.BCInformationResponse
import com.hp.marykay.model.tuikit.UserInformationResponse
import com.hp.marykay.model.user.WeChatJsBindingResponse
import com.hp.marykay.model.user.WechatAccountRequest
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.Response

object CardApi : BaseApi() {
    private val cardService =
        getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track).build()
            .create(AccountApi::class.java)

    fun getBcInformation(contact_id: String, unique_id: String?): Observable<BCInformationResponse> {
        return cardService.bcInformationCard(
            AppConfig.rcAppEndpoint?.bc_profile_new,
            contact_id,
            unique_id
        )
    }

    //用戶信息详情
    fun getUserInformation(
        advisor_id: String?,
        user_id: String?,
        unique_id: String?,
        scene: String?,
        source: String?
    ): Observable<UserInformationResponse> {
        // Sends the subsidiary and language from MKCSettings along with unique_id and user_id.
        return cardService.informationCard(
            AppConfig.intouchEndpoint?.customer_information_card,
            MKCSettings.subsidiary,
            MKCSettings.lang,
            unique_id,
            null,
            user_id
        )
    }

    /**
     * Posts to auth_public_tokens. The interceptor matches this URL exactly and adds no access
     * token to it.
     */
    fun refreshLogin(refreshRequest: RefreshTokenRequest?): Call<BaseResponse<AuthTokenBean>> = cardService.reLoginCall(
        AppConfig.baseEndpoint.auth_public_tokens,
        json2RequestBody(refreshRequest)
    )

    fun bindWeChatAccount(request: WechatAccountRequest?): Observable<Response<WeChatJsBindingResponse>> {
        // Without an access token no request is sent. Subscribers get an Error with the message
        // "not login" through onError.
        return if (AppConfig.tokenManager.syncGetAccessToken(false) != null) {
            cardService.weChatAccount(AppConfig.baseEndpoint.auth_wechat_accounts, "CN", request)
        } else {
            Observable.error(Error("not login"))
        }
    }

    fun loginWithWeChat(request: LoginRequest?): Observable<Response<WeChatLoginResponse>> {
        return cardService.weChatLogin(AppConfig.rcAppEndpoint?.auth_wechat_code_login, request)
    }


}
