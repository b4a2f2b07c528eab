/*
 * Adds device, app and user fields to a caller's parameter map and posts the map to the jwt_track
 * endpoint through one Retrofit service. The three builders differ only in which keys they write.
 * trace and traceNew send the share variants on the IO scheduler and ignore the reply.
 */
package com.hp.marykay.trace

import com.hp.marykay.AppConfig
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.model.live.BrokerTokenResponse
import com.hp.marykay.net.BaseApi
import com.hp.marykay.service.CObserver
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.HashMap

object HttpLiveTraceApi : BaseApi() {

    /**
     * Created once, on first access to the object.
     */
    private val service =
        getRetrofitBuilder(AppConfig.baseEndpoint.jwt_track, null)
            .build()
            .create(HttpLiveTraceService::class.java)


    /**
     * Writes into params in place, so the caller's map keeps the added keys, and any value the
     * caller set for these keys is replaced.
     */
    fun liveTrace(params: HashMap<String, Any?>): Observable<Response<BrokerTokenResponse>> {

        params["AppId"] = "LiveShow_eShowCase"
        params["DeviceId"] = MKCSettings.deviceId
        // UserId is set only when contactId2 is non-null; otherwise any UserId already in params
        // is sent as given.
        AppConfig.contactId2?.let {
            params["UserId"] = it
        }
        params["UnionId"] = ""
        params["DeviceType"] = "android_phone"
        params["UserType"] = ""
        params["ENV"] = MKCSettings.environmentCode
        params["Project"] = "eShowcase"

        return service.liveTrace(AppConfig.baseEndpoint.jwt_track, params)

    }

    /**
     * Like liveTrace, but AppId comes from AppConfig.APP_NAME and AppVersion is added; UnionId,
     * UserType, ENV and Project are not set.
     */
    fun shareTrace(params: HashMap<String, Any?>): Observable<Response<BrokerTokenResponse>> {

        params["AppId"] = AppConfig.APP_NAME
        params["DeviceId"] = MKCSettings.deviceId
        AppConfig.contactId2?.let {
            params["UserId"] = it
        }

        params["AppVersion"] = MKCSettings.getAppVersionName()
        params["DeviceType"] = "android_phone"

        return service.liveTrace(AppConfig.baseEndpoint.jwt_track, params)

    }

    /**
     * Writes snake_case user_id, app_version and device_type, sends no DeviceId, and still sets
     * ENV.
     */
    fun shareTraceNew(params: HashMap<String, Any?>): Observable<Response<BrokerTokenResponse>> {

        params["AppId"] = AppConfig.APP_NAME

        AppConfig.contactId2?.let {
            params["user_id"] = it
        }

        params["app_version"] = MKCSettings.getAppVersionName()
        params["device_type"] = "android_phone"
        params["ENV"] = MKCSettings.environmentCode

        return service.liveTrace(AppConfig.baseEndpoint.jwt_track, params)

    }

    /**
     * Fire-and-forget: the request is subscribed on Schedulers.io(), this returns at once, and
     * onNext drops the response.
     */
    fun trace(params: HashMap<String, Any?>) {
        shareTrace(params)
            .subscribeOn(Schedulers.io())
            .subscribe(object : CObserver<Response<BrokerTokenResponse>>() {
                override fun onNext(brokerTokenResponseResponse: Response<BrokerTokenResponse>) {
                    // 不做业务处理
                }
            })
    }
    /**
     * Same as trace, but sends through shareTraceNew.
     */
    fun traceNew(params: HashMap<String, Any?>) {
        shareTraceNew(params)
            .subscribeOn(Schedulers.io())
            .subscribe(object : CObserver<Response<BrokerTokenResponse>>() {
                override fun onNext(brokerTokenResponseResponse: Response<BrokerTokenResponse>) {
                    // 不做业务处理
                }
            })
    }

}
