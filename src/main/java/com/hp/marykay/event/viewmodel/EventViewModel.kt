/*
 * Reports device registration, device updates, app launches and logins to an event endpoint, using
 * only companion functions and no instance state. createDevice stores the returned id in
 * MKCSettings.deviceId and caches the model and SDK level in preferences. updateDevice compares
 * the current model, SDK level and Harmony/ABI extension JSON against those cached values, and
 * sends an update only when something differs or the extension was never marked uploaded. Launch
 * and login requests carry a network label taken from the active connection.
 */
package com.hp.marykay.event.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.event.model.CheckUpdateRequest
import com.hp.marykay.event.model.DeviceEventResponse
import com.hp.marykay.event.model.LaunchEventRequest
import com.hp.marykay.event.model.LoginEventRequest
import com.hp.marykay.event.model.LoginEventResponse
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.service.CObserver
import com.hp.marykay.service.request
import com.hp.marykay.utils.HarmonyDetector
import com.hp.marykay.utils.PreferencesUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.HttpEventApi

@Suppress("DEPRECATION")
class EventViewModel:ViewModel() {

    companion object {
        /**
         * Shared by every instance because it lives in the companion, and only createDevice writes
         * it.
         */
        val responseBean: MutableLiveData<DeviceEventResponse> = MutableLiveData()
        /**
         * Only the createDevice failure callback writes this.
         */
        val throwable: MutableLiveData<Throwable> = MutableLiveData()
        /**
         * Defaults to false, so the first updateDevice call uploads even when the model, SDK and
         * extension already match the cached values.
         */
        private const val KEY_ARCH_UPLOADED = "device_architecture_uploaded"

        /**
         * 构建华为 HarmonyOS 相关扩展信息并加入 map：
         * - apk_in_harmony_next: Boolean
         * - apk_in_harmony_version: String?
         * - architecture: String (SUPPORTED_ABIS 全量以逗号分隔)
         */
        private fun buildHarmonyExtension(): Map<String, Any> {
            // mutableMapOf keeps insertion order, so the keys serialize in the same order every
            // run and the JSON comparison in updateDevice stays stable.
            val extension = mutableMapOf<String, Any>()
            val isHNext = HarmonyDetector.isHarmonyOSNext()
            extension["apk_in_harmony_next"] = isHNext

            val harmonyVersion = HarmonyDetector.getHarmonyVersionForTracking()
            // When the version is null the key is left out, so the JSON changes if a version later
            // appears.
            harmonyVersion?.let { extension["apk_in_harmony_version"] = it }
            // For example, ABIs arm64-v8a and armeabi-v7a become "arm64-v8a,armeabi-v7a".
            val architecture = TextUtils.join(",", Build.SUPPORTED_ABIS)
            extension["architecture"] = architecture
            return extension
        }

        /**
         * 将扩展信息转换为可比较的 JSON 字符串（优先使用 Gson）。
         */
        private fun convertExtensionToJson(extension: Map<String, Any>): String {
            // The fallback quotes every value, so a Boolean true is written as "true" in quotes.
            // It therefore never equals Gson output, and a switch between the two paths counts as
            // a change.
            return try {
                Gson().toJson(extension)
            } catch (e: Exception) {
                // 兜底简单字符串化
                "{${extension.entries.joinToString(",") { "\"${it.key}\":\"${it.value}\"" }}}"
            }
        }

        @JvmStatic
        fun createDevice(url: String){
            val request = CheckUpdateRequest()
            // The request is an empty CheckUpdateRequest, and the url is passed as the second
            // argument.
            HttpEventApi.api.createDevice(request,url).enqueue(object :
                Callback<DeviceEventResponse> {
                override fun onFailure(call: Call<DeviceEventResponse>, t: Throwable) {
                    throwable.value = t
                }

                override fun onResponse(call: Call<DeviceEventResponse>, response: Response<DeviceEventResponse>) {
                    // Persists only when the body, data and id are all present. The cached model
                    // and SDK feed updateDevice's comparison, but the extension and upload flag
                    // are not saved here, so the next updateDevice call still sends.
                    response.body()?.data?.id?.let { deviceid ->
                        PreferencesUtil.saveDataToPreferences("device_model", Build.MODEL)
                        PreferencesUtil.saveDataToPreferences("device_sdk", Build.VERSION.SDK_INT)
                        MKCSettings.deviceId = deviceid
                    }
                    // Runs even when the id or body is missing, so observers can receive null.
                    responseBean.value = response.body()
                }
            })
        }

        @SuppressLint("MissingPermission")
        fun getNetTypeNew(activity: Activity): String {
            val connectivityManager = activity.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            // Returns "UNKNOWN" when there is no active network or it reports no capabilities.
            val network = connectivityManager.activeNetwork ?: return "UNKNOWN"
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return "UNKNOWN"

            return when {
                // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular
                // transports is labeled "WIFI".
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getMobileNetworkTypeBySubtype(connectivityManager)
                else -> "UNKNOWN"
            }
        }

        @SuppressLint("MissingPermission")
        private fun getMobileNetworkTypeBySubtype(connectivityManager: ConnectivityManager): String {
            // Reads the cellular subtype through the deprecated activeNetworkInfo, which the
            // class-level suppression covers. For example, subtype LTE yields "4G", IWLAN is
            // grouped with 4G, and any unlisted subtype yields "UNKNOWN".
            val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return "UNKNOWN"
            return when (activeNetworkInfo.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM -> "2G"

                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"

                TelephonyManager.NETWORK_TYPE_LTE ,
                TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"

                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                else -> "UNKNOWN"
            }
        }

        @JvmStatic
        fun launchEvent(url: String, activity: Activity, appVersionName: String, userId: String?, userType: String, launchPage: String
                        ){
            val request = LaunchEventRequest()
            request.app_version=appVersionName
            // The network type is read synchronously when the call is made, not when the request
            // is sent.
            request.network_type= getNetTypeNew(activity)
            request.launch_page=launchPage

            // user_id keeps its default when userId is null or empty. The non-null assertion holds
            // because isEmpty has just returned false.
            if (!TextUtils.isEmpty(userId)){
                request.user_id=userId!!
            }
            request.user_type=userType

            HttpEventApi.api.launchEvent(url,request).enqueue(object : Callback<BaseResponse<*>> {
                override fun onFailure(call: Call<BaseResponse<*>>, t: Throwable) {
                }

                override fun onResponse(call: Call<BaseResponse<*>>, response: Response<BaseResponse<*>>) {
                    // onResponse fires for any server reply, including error status codes, so the
                    // flag is cleared then as well. A network failure leaves it unchanged.
                    PreferencesUtil.saveDataToPreferences("need_record_flag",false)
                }
            })
        }

        /**
         *  记录用户登录行为
         */
        @JvmStatic
        fun loginEvent(activity: Activity, url: String, appVersionName: String, listType: String?, userId: String?,
                       userType: String, memberName: String?
        ){
            val request = LoginEventRequest()
            request.app_version=appVersionName
            request.network_type= getNetTypeNew(activity)
            // Unlike launchEvent, userId is assigned as is, even when it is null or empty.
            request.user_id=userId
            request.user_type=userType
            request.login_type= listType
            request.login_name=memberName
            // Goes through the request helper with a CObserver instead of Retrofit enqueue. The
            // response body is ignored, and errors fall through to the base observer.
            request(HttpEventApi.api.loginEvent(url,request),object : CObserver<Response<BaseResponse<LoginEventResponse>>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(baseResponseResponse: Response<BaseResponse<LoginEventResponse>>) {
                }
            })
        }

        @JvmStatic
        fun updateDevice(url: String) {
            val currentModel = Build.MODEL
            val currentSdk = Build.VERSION.SDK_INT

            // 构建扩展信息并转为稳定 JSON 字符串用于比较
            val currentExtension = buildHarmonyExtension()
            val extensionUploaded = PreferencesUtil.getBooleanFromPreferences(KEY_ARCH_UPLOADED, false)
            val savedModel = PreferencesUtil.getStringFromPreferences("device_model")
            val savedSdk = PreferencesUtil.getIntFromPreferences("device_sdk")
            val savedExtensionJson = PreferencesUtil.getStringFromPreferences("device_extension")
            val currentExtensionJson = convertExtensionToJson(currentExtension)
            // Any one of the four conditions triggers an upload. For example, an unchanged model
            // with saved SDK 33 and current SDK 34 sends an update.
            if (currentModel != savedModel || currentSdk != savedSdk || 
                currentExtensionJson != savedExtensionJson || !extensionUploaded) {
                
                // 构建请求数据
                val request = CheckUpdateRequest()
                // The extension is attached as a map, while the JSON string is used only for
                // comparison and caching.
                request.extension = currentExtension
                
                HttpEventApi.api.updateDevice(request,url).enqueue(object :
                    Callback<DeviceEventResponse> {
                    override fun onFailure(call: Call<DeviceEventResponse>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<DeviceEventResponse>, response: Response<DeviceEventResponse>) {
                        // All cached values and the upload flag are written only when an id comes
                        // back. Otherwise nothing is stored, and the next call compares against
                        // the old values and retries. Failures are ignored.
                        response.body()?.data?.id?.let { deviceid ->
                            PreferencesUtil.saveDataToPreferences("device_model", currentModel)
                            PreferencesUtil.saveDataToPreferences("device_sdk", currentSdk)
                            PreferencesUtil.saveDataToPreferences("device_extension", currentExtensionJson)
                            PreferencesUtil.saveDataToPreferences(KEY_ARCH_UPLOADED, true)

                            MKCSettings.deviceId = deviceid
                        }
                    }
                })
            }
        }
    }
}
