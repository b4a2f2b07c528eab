/*
 * Exposes user, device and customer calls over a UserApi service. The service is created once, on
 * first use, with ServiceCallAdapterFactory added to the BaseApi Retrofit setup. Methods fill
 * endpoint templates from AppConfig and return Observables or Calls. fetchCustomerInfo instead
 * subscribes and passes a flattened list to a callback.
 */
package com.hp.marykay.net

import calladapter.ServiceCallAdapterFactory
import com.hp.marykay.AppConfig
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.device.CheckUpdateRequest
import com.hp.marykay.model.user.CustomerInfoResponse
import com.hp.marykay.model.user.ProfileBean
import com.hp.marykay.model.user.SetUserLanguageResponse
import com.hp.marykay.service.CObserver
import com.hp.marykay.service.request
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import io.reactivex.Observable
import retrofit2.Call

object HttpUserApi : BaseApi() {

    /**
     * SYNCHRONIZED means ServiceProvider runs at most once, even when several threads request the
     * service at the same time.
     */
    private val service by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceProvider)


    fun getProfile3(contact_id: String, isMD5: Boolean = false): Observable<BaseResponse<ProfileBean>> {
        MKCBehaviorLogService.put("", "", BehaviorTypes.SYSTEM_BEHAVIORS_PROFILE)
        // Writes a behavior log entry, then replaces the ${contactId} placeholder (ignoring case)
        // with the id.
        return service.getProfile(
            AppConfig.baseEndpoint.user_profile.replace(
                "\${contactId}",
                contact_id,
                true
            ), isMD5
        )
    }

    //设置用户语言
    fun setUserLanguage2(headerMap: HashMap<String, Any>, lang: String): Observable<SetUserLanguageResponse> {
        return service.setUserLanguage(
            AppConfig.collegeEndpoint?.api_user_language?.replace("langCode",
                lang), headerMap)
    }

    fun getAppUpgrade(
        app_version: String
        , os_name: String
        , os_version: String
        , build_number: String
        , manufacturer: String
        , user_id: String
        , device_id: String
        , market: String
    ): Call<BaseResponse<*>> {
        MKCBehaviorLogService.put("", "", BehaviorTypes.SYSTEM_BEHAVIORS_PROFILE)
        return service.appUpgrade(
            AppConfig.baseEndpoint.app_upgrade,
            app_version,
            os_name,
            os_version,
            build_number,
            manufacturer,
            user_id,
            device_id,
            market
        )
    }

    //更新设备
    fun updateDevice2(updateRequest: CheckUpdateRequest?, device_id: String): Call<BaseResponse<*>> {
        // The URL starts with devices_api, which is in the ignore list, so the interceptor adds no
        // access token.
        return service.updateDevice(
            AppConfig.baseEndpoint.devices_api + "/$device_id",
            json2RequestBody(updateRequest)
        )
    }

    fun getCustomerInfo2(ids:List<String>): Observable<CustomerInfoResponse> {
        return service.getCustomerInfo(
            AppConfig.rcAppEndpoint?.customer_information_nickname_headimg_batch_get,
            json2RequestBody(mapOf("user_ids" to ids)))
    }

    fun fetchCustomerInfo(ids:List<String>, callback: (List<Map<String, String>>) -> Unit) {
        request(getCustomerInfo2(ids), CustomerInfoCallback(callback))
    }

    /**
     * Maps each customer to the keys userID, title and faceUrl, using empty strings for nulls. For
     * example, user_id u1 with no nick_name and head_image_url h gives {userID=u1, title=,
     * faceUrl=h}. If there are no customers, the list is empty.
     */
    class CustomerInfoCallback(private val callback: (List<Map<String, String>>) -> Unit): CObserver<CustomerInfoResponse>() {
        override fun onNext(t: CustomerInfoResponse) {
            val retList = ArrayList<Map<String, String>>()
            t.customers?.forEach {
                retList.add(mutableMapOf("userID" to (it.user_id ?: ""))
                    .apply {
                        put("title", it.nick_name ?: "")
                        put("faceUrl", it.head_image_url ?: "")
                    })
            }
            callback(retList)
        }

        /**
         * The callback still runs on failure, with an empty list.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            callback(ArrayList<Map<String, String>>())
        }
    }

    private object ServiceProvider : () -> UserApi {
        override fun invoke(): UserApi {
            return getRetrofitBuilder().run {
                // Retrofit tries this factory only when ResponseCallAdapterFactory returns no
                // adapter for the return type.
                addCallAdapterFactory(ServiceCallAdapterFactory.create())
                build()
                    .create(UserApi::class.java)
            }
        }
    }
}
