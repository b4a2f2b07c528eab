/*
 * Reads and updates one app's push preference, with the market fixed to "cn" for both reads and
 * writes. The update sends a JSON map of app_id, market_id and push, and its Observable is passed
 * through the shared request helper before it is returned.
 */
package com.hp.marykay.net

import com.hp.marykay.AppConfig
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.PushSettingResponse
import com.hp.marykay.service.request
import io.reactivex.Observable
import java.util.HashMap

object PushSettingService : BaseApi() {


    private val api = getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null)
            .build().create(PushPrefsApi::class.java)

    fun getPushPrefs(appId: String): Observable<PushSettingResponse> {
        return api.getPushPrefs(AppConfig.baseEndpoint.mkms_prefs, appId, "cn")
    }

    fun updatePushPrefs(appId: String, push: Boolean): Observable<BaseResponse<Any>> {
        val params = HashMap<String, Any>()
        params["app_id"] = appId
        params["market_id"] = "cn"
        params["push"] = push
        return request<Any>(api.updatePushPrefs(AppConfig.baseEndpoint.mkms_prefs, json2RequestBody(params)))
    }

}
