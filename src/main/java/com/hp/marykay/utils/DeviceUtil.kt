/*
 * Asks the server whether this app build may run or should update, sending OS version, brand, app
 * version, build number, contact id and device id. appUpgrade and updateDevice both queue a
 * Retrofit call. Each re-parses the response data into a CheckUpdateResponseBean and passes it to
 * handleUpdateResponse, which opens the UpdateUtils prompt on the current activity when an update
 * URL is present. Network failures and parsing exceptions are reported through logAppUpdateError
 * to UAPMCustomLog as AppUpdateApiError events.
 */
package com.hp.marykay.utils

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseActivity
import com.hp.marykay.BaseApplication
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.device.CheckUpdateRequest
import com.hp.marykay.model.device.CheckUpdateResponseBean
import com.hp.marykay.net.HttpUserApi
import com.umeng.umcrash.customlog.UAPMCustomLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DeviceUtil {

    /*
     * 方法介绍：调用App 升级 接口
     */
    fun appUpgrade( deviceId: String) {
        val baseApplication = BaseApplication.getInstance()
        // Demo mode skips the check and returns before appInitialized is cleared.
        if (baseApplication != null && baseApplication.isDemoMode) return

        val systemVersion = Build.VERSION.RELEASE
        val brand = Build.MANUFACTURER
        // Cleared before the request is queued; nothing in this method sets it back.
        BaseApplication.appInitialized = false

        var contactId = AppConfig.tokenManager.contactId
        // A missing contact id is sent as "0", so the request always carries that field.
        if (contactId == null) {
            contactId = "0"
        }
        val call = HttpUserApi.getAppUpgrade(
            MKCSettings.getAppVersionName(),
            "ANDROID",
            systemVersion,
            MKCSettings.buildNumber,
            brand,
            contactId,
            deviceId,
            "CN"
        )
        // The call is asynchronous: appUpgrade returns once the call is queued, and the result is
        // handled only in these callbacks.
        call.enqueue(object : Callback<BaseResponse<*>> {
            override fun onFailure(call: Call<BaseResponse<*>>, t: Throwable) {
                val errorMsg: String = t.toString()
                logAppUpdateError(MKCAppUpdateProcessEventType.AppUpdateApiError)
            }

            override fun onResponse(
                call: Call<BaseResponse<*>>,
                response: Response<BaseResponse<*>>
            ) {
                try {
                    val str = Gson().toJson(response.body())
                    val response1 = response.body()?.data
                    // The body is untyped, so data is serialized back to JSON and read by key.
                    // optString gives an empty string for a missing key, and an empty update_url
                    // makes handleUpdateResponse do nothing.
                    val str1 = Gson().toJson(response1)

                    // A null body or null data ends the callback silently, with no log entry.
                    if (response.body()?.data != null) {
                        val datas = JSONObject(str1)

                        val responseBean = CheckUpdateResponseBean().apply {
                            client_status = datas.optString("client_status")
                            update_url = datas.optString("update_url")
                            update_message = datas.optString("update_message")
                        }
                        if (responseBean.client_status == "FORBIDDEN") {
                        } else {
                        }

                        handleUpdateResponse(responseBean)

                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    val errorMsg: String = e.message.toString()

                    logAppUpdateError(MKCAppUpdateProcessEventType.AppUpdateApiError)
                }
            }
        })
    }

    fun handleUpdateResponse(data: CheckUpdateResponseBean) {
        // isEmpty is true for both null and "", so only a non-empty URL leads to a prompt.
        if (!TextUtils.isEmpty(data.update_url)) {

            // Without a current activity to host the prompt, the update is dropped silently.
            val currentActivity: BaseActivity = BaseApplication.getInstance().currentActivity
                ?: return
            val mOnCheckUpdateCallBack = object : UpdateUtils.CheckUpdateCallBack {
                override fun cancleUpdate() {

                }
            }
            UpdateUtils.checkUpdate(currentActivity, data, null, null, mOnCheckUpdateCallBack)
        }
    }

    /**
     * 日志埋点统一处理
     */
    fun logAppUpdateError(tag: MKCAppUpdateProcessEventType) {
        // Builds one line such as "OSName=Android, OSVersion=…" ending with ENV. A missing profile
        // makes UserId the text "null", because toString is applied to the nullable value.
        val log = StringBuilder()
        log.append("OSName=").append("Android").append(", ")
        log.append("OSVersion=").append(Build.VERSION.RELEASE).append(", ")
        log.append("DeviceId=").append(MKCSettings.deviceId).append(", ")
        log.append("AppVersion=").append(MKCSettings.getAppVersionName()).append(", ")
        log.append("UserId=").append(BaseApplication.instance?.profile?.contact_id.toString()).append(", ")
        log.append("UserType=").append("Consultant").append(", ")
        log.append("ENV=").append(MKCSettings.environmentCode)
        // The enum constant's toString, by default its name, becomes the log tag.
        UAPMCustomLog.e(tag.toString(), log.toString())
    }

    fun updateDevice(deviceId: String){
        // Sends a default-constructed request body with the device id; the response then goes
        // through the same parsing and prompt path as appUpgrade.
        val updateDeviceRequest = CheckUpdateRequest()
        val call = HttpUserApi.updateDevice2(updateDeviceRequest, deviceId)
        call.enqueue(object : Callback<BaseResponse<*>> {
            override fun onFailure(call: Call<BaseResponse<*>>, t: Throwable) {
                val errorMsg: String = t.toString()

                logAppUpdateError(MKCAppUpdateProcessEventType.AppUpdateApiError)
            }

            override fun onResponse(
                call: Call<BaseResponse<*>>,
                response: Response<BaseResponse<*>>
            ) {
                try {
                    val str = Gson().toJson(response.body())
                    val response1 = response.body()?.data
                    val str1 = Gson().toJson(response1)
                    if (response.body()?.data != null) {
                        val datas = JSONObject(str1)
                        val responseBean = CheckUpdateResponseBean().apply {
                            client_status = datas.optString("client_status")
                            update_url = datas.optString("update_url")
                            update_message = datas.optString("update_message")
                        }
                        if (responseBean.client_status == "FORBIDDEN") {
                        } else {
                        }

                        handleUpdateResponse(responseBean)
                    }
                }catch (e:Exception){
                    val errorMsg: String = e.message.toString()
                    logAppUpdateError(MKCAppUpdateProcessEventType.AppUpdateApiError)
                }

            }
        })
    }

}
