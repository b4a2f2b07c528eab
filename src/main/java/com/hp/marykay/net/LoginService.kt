/*
 * Sends login, binding, SMS-code and profile requests through one Retrofit LoginApi, which is
 * created in init on first use. Request models become JSON bodies via CommonApi.json2RequestBody.
 * Endpoint URLs come from AppConfig.rcAppEndpoint, which every method force-unwraps, so that
 * config must be loaded before any call. A null endpoint throws NullPointerException before any
 * request exists. loginOneKey also writes an id into BaseApplication that outlives the call.
 */
package com.hp.marykay.net

import com.hp.marykay.BaseApplication
import com.hp.marykay.AppConfig
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.login.AuthTokenBean
import com.hp.marykay.model.login.LoginRequestModel
import com.hp.marykay.model.login.OneKeyLoginRequest
import com.hp.marykay.model.login.OneKeyLoginResponse
import com.hp.marykay.model.login.ProfileRequest
import com.hp.marykay.model.login.SmsCodeRepModel
import com.hp.marykay.model.login.SmsLoginCodeModel
import com.hp.marykay.model.login.WeChatBindModel
import com.hp.marykay.model.user.ProfileResponse
import io.reactivex.Observable

object LoginService : BaseApi() {

    private val api: LoginApi

    init {
        val retrofit = getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null)
                .build()
        api = retrofit.create(LoginApi::class.java)
    }

    fun bindWeChat(model: LoginRequestModel?): Observable<BaseResponse<AuthTokenBean>> {
        return api.BindWeChat(AppConfig.rcAppEndpoint?.auth_external_mobile_login!!, CommonApi.json2RequestBody(model))
    }

    fun loginByPhone(model: LoginRequestModel?): Observable<BaseResponse<AuthTokenBean>> {
        return api.LoginPhoneService(AppConfig.rcAppEndpoint?.auth_mobile_login!!, CommonApi.json2RequestBody(model))
    }

    fun bindWeChatLogin(model: WeChatBindModel?): Observable<BaseResponse<AuthTokenBean>> {
        return api.WeChatLoginBind(AppConfig.rcAppEndpoint?.auth_validation_and_bind!!, CommonApi.json2RequestBody(model))
    }

    fun loginOneKey(request: OneKeyLoginRequest?): Observable<BaseResponse<OneKeyLoginResponse>> {
        // Each one-key login overwrites the application outIdLoginTime with "mk" followed by the
        // current time in milliseconds. That value is then sent as out_id. Two calls in the same
        // millisecond get the same id.
        BaseApplication.instance.outIdLoginTime = "mk" + System.currentTimeMillis()
        val outIdLoginTime = BaseApplication.instance.outIdLoginTime
        "outIdLoginTime=$outIdLoginTime"
        // out_id is joined to the URL by plain concatenation without encoding; the id holds only
        // "mk" and digits, so it needs none.
        return api.oneKeyLogin(AppConfig.rcAppEndpoint?.chuanglan_login!! + "?out_id=" + BaseApplication.instance.outIdLoginTime, CommonApi.json2RequestBody(request))
    }

    fun getProfile(request: ProfileRequest?): Observable<ProfileResponse> {
        // The access token is fetched when this method runs, not when the returned Observable is
        // subscribed, and goes in the access_token query parameter.
        return api.getProfile(AppConfig.rcAppEndpoint?.user_profile!! + "?access_token=" + AppConfig.tokenManager.syncGetAccessToken(false))

    }

    fun sendSmsCode(model: SmsLoginCodeModel?): Observable<BaseResponse<SmsCodeRepModel>> {
        return api.SmsCode(AppConfig.rcAppEndpoint!!.auth_customer_login_code, CommonApi.json2RequestBody(model))
    }
}
