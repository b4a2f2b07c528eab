/*
 * Fetches the signed-in user's profile, stores it in ProfileBean storage and on the application
 * instance, and then asks the activity to set up push. Nothing happens for a logged-out user.
 * Outside debug builds the profile comes ready-made from HttpUserApi. In debug builds initView
 * fetches it through LoginService and maps the response fields into a new ProfileBean itself. Both
 * paths cast the given activity to DashboardActivity before calling initPush.
 */
package com.hp.marykay.viewmodel

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.hp.marykay.BaseApplication
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.login.ProfileRequest
import com.hp.marykay.model.user.ProfileBean
import com.hp.marykay.model.user.ProfileResponse
import com.hp.marykay.net.HttpUserApi
import com.hp.marykay.net.LoginService
import com.hp.marykay.service.CObserver
import com.hp.marykay.service.SessionValueService
import com.hp.marykay.service.request
import com.hp.marykay.ui.BootstrapActivity
import com.hp.marykay.ui.activity.DashboardActivity
import com.hp.marykay.AppConfig

class DashboardActvityViewModel : ViewModel() {

    fun initProfile(activity: BootstrapActivity) {
        if (!AppConfig.tokenManager.isLoggedIn()) {
            return
        }

        if (!AppConfig.isDebug) {
            // Requests the profile for the literal id "self".
            HttpUserApi.getProfile3("self")
                .request(object : CObserver<BaseResponse<ProfileBean>>() {
                    override fun onNext(baseResponse: BaseResponse<ProfileBean>) {
                        // Only code 200 replaces the stored profile. With any other code the
                        // previous profile stays and push is not initialised.
                        if (baseResponse.getCode() == 200) {
                            val bean = baseResponse.getData()
                            ProfileBean.clear()
                            ProfileBean.save(bean)
                            BaseApplication.getInstance().profile = bean
                            (activity as DashboardActivity).initPush()
                        }
                    }

                    // Errors are handed to CObserver's own onError, and the stored profile is left
                    // as it was.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                })
        } else {
            initView(activity)
        }

    }

    fun initView(activity: BootstrapActivity) {
        val profileRequest = ProfileRequest()
        LoginService.getProfile(profileRequest).request(object :
            CObserver<ProfileResponse>() {
            override fun onNext(baseResponse: ProfileResponse) {
                // The stored profile is cleared before the try. If mapping fails before save,
                // nothing is stored afterwards.
                ProfileBean.clear()
                val profileBean = ProfileBean()

                try {
                    // The contact id falls back from contact_id to customer_id to 0L. For example,
                    // an empty contact_id with customer_id "42" gives 42. A non-numeric id makes
                    // toLong throw, and control goes to the catch below.
                    if (baseResponse.contact_id.isNullOrEmpty()) {
                        if (baseResponse.customer_id.isNullOrEmpty()) {
                            profileBean.setContact_id(0L)
                        } else {
                            profileBean.setContact_id(baseResponse.customer_id.toLong())
                        }
                    } else {

                        profileBean.setContact_id(baseResponse.contact_id.toLong())
                    }
                    // Both oauth_customer_id and customer_id get the raw customer_id string, so
                    // they match.
                    profileBean.oauth_customer_id = baseResponse.customer_id
                    profileBean.setCustomer_id(profileBean.oauth_customer_id)
                    profileBean.setUnit_id(baseResponse.union_id)
                    profileBean.setMobile_phone_number(baseResponse.mobile)
                    profileBean.setFirst_name(baseResponse.nick_name)

                    ProfileBean.save(profileBean)


                    BaseApplication.getInstance().profile = profileBean

                    // The raw response is kept as JSON under the "userProfile" session key, not
                    // the mapped bean.
                    val profileJson = Gson().toJson(baseResponse)
                    SessionValueService.getInstance().setSessionValue("userProfile", profileJson)

                    SessionValueService.getInstance().getSessionValue("userProfile")


                    (activity as DashboardActivity).initPush()
                } catch (e: Exception) {
                    // Any exception in mapping, saving or initPush clears the token held by
                    // AppConfig.tokenManager.
                    AppConfig.tokenManager.clear()
                    e.printStackTrace()
                }
            }
        }, activity)
    }
}
