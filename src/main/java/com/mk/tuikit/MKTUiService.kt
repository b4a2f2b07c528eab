/*
 * Logs the app's signed-in customer into the IM SDK and keeps the SDK session tied to that
 * customer. initTUiKit is the entry point. It first drops any state left by another account, then
 * either initializes the SDK (whose onConnected listener calls apiLogin) or calls apiLogin
 * directly. apiLogin reuses a sign cached in SharedPreferences for each environment and customer,
 * or requests a new one, and tUiKitLogin runs the SDK login, pushes profile data and reports to
 * both callbacks. loginState and signSuccess are shared by every path: LOGGING_IN blocks
 * overlapping attempts, and a reply that arrives after the customer changed is discarded.
 */
package com.mk.tuikit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.hp.marykay.config.EnvironmentEnum
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.TUiKitSignResponse
import com.hp.marykay.model.dashboard.ECardResponse
import com.hp.marykay.model.login.ProfileRequest
import com.hp.marykay.model.tuikit.IMContactIds
import com.hp.marykay.model.tuikit.IMContactResponse
import com.hp.marykay.model.tuikit.TUiKitHistoryData
import com.hp.marykay.model.user.ProfileBean
import com.hp.marykay.model.user.ProfileResponse
import com.hp.marykay.net.EcardService
import com.hp.marykay.net.HttpMessageApi
import com.hp.marykay.net.LoginService
import com.hp.marykay.net.TencentChatService
import com.hp.marykay.service.CObserver
import com.hp.marykay.service.SessionValueService
import com.hp.marykay.service.request
import com.mk.tuikit.thirdpush.ThirdPushTokenMgr
import com.mk.tuikit.utils.OfflineMessageDispatcher
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.legacy.LegacyHistoryRepository
import com.tencent.qcloud.tim.uikit.modules.chat.legacy.LegacyHistoryResponse
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlin.LazyThreadSafetyMode
import kotlin.collections.firstOrNull

class MKTUiService {
    /**
     * IDLE means no attempt is running or the last one was abandoned. LOGGING_IN is set before any
     * async sign request or SDK login. SUCCESS follows a confirmed login. FAILED follows an error,
     * and apiLogin then throws away the cached sign instead of reusing it.
     */
    private enum class ImLoginState {
        IDLE,
        LOGGING_IN,
        SUCCESS,
        FAILED
    }

    /**
     * Replaced on every initTUiKit call, so an attempt already in flight reports to the newest
     * caller. callBackGlobal is notified alongside it on every success and failure.
     */
    var callBack: TUiLoginCallBack?=null
    var callBackGlobal: TUiLoginCallBack?=null
    /**
     * Holds the customer id the SDK was last confirmed logged in as, or null. It is cleared on any
     * account mismatch, logout or failure.
     */
    var signSuccess: String?=null
    private var loginState = ImLoginState.IDLE
    /**
     * Set only by onConnected and cleared on force-offline. While it is false, initTUiKit runs the
     * SDK init instead of logging in directly.
     */
    var isInit = false

    fun initTUiKit(call: TUiLoginCallBack) {
        callBack = call
        // Without an app session, only the per-call callback hears the failure; callBackGlobal is
        // not told.
        if (!AppConfig.tokenManager.isLoggedIn()) {
            callBack?.failed()
            return
        }
        val customerId = currentCustomerId()
        if (customerId.isEmpty()) {
            initFailed()
            return
        }
        val loggedInUser = V2TIMManager.getInstance().loginUser
        // Either kind of mismatch resets to IDLE. Example: signSuccess is "A" but the profile now
        // says "B"; without the reset, a stale SUCCESS or LOGGING_IN left by "A" would block or
        // skip the login for "B".
        if (signSuccess != null && signSuccess != customerId) {
            signSuccess = null
            loginState = ImLoginState.IDLE
        }
        if (!loggedInUser.isNullOrEmpty() && loggedInUser != customerId) {
            signSuccess = null
            loginState = ImLoginState.IDLE
        }
        // The SDK is already logged in as this customer, so success is reported with no network
        // call.
        if (isSdkLoggedInAs(customerId)) {
            signSuccess = customerId
            loginState = ImLoginState.SUCCESS
            initSuccess()
            return
        }
        // An attempt is already running, and its result will reach the callback that was just
        // stored.
        if (loginState == ImLoginState.LOGGING_IN) return
        // Before the first onConnected, the listener is registered and the SDK is initialized, and
        // the login then starts from onConnected. After that, apiLogin is called directly.
        if (!isInit) {
            TUIKit.addIMEventListener(mIMEventListener)
            initIM()
        } else {
            apiLogin()
        }
    }




    fun logout(){
        // Both outcomes reset to IDLE, so even a failed SDK logout lets the next initTUiKit start
        // over. isInit and the cached sign are left as they are.
        TUIKit.logout(object :IUIKitCallBack{
            override fun onSuccess(data: Any?) {
                signSuccess=null
                loginState = ImLoginState.IDLE
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                signSuccess=null
                loginState = ImLoginState.IDLE
            }

        })
    }

    /**
     * 批量获取用户信息
     */
    @SuppressLint("CheckResult")
    fun batchHead(contactId: String) {
        // Looks up this one contact id and writes the result into the SDK's own profile.
        val mIMContactIds = IMContactIds()
        mIMContactIds.contact_ids.add(contactId)
        val apiObservable = HttpMessageApi.getContactsInfo(mIMContactIds)
        apiObservable?.let {
            request(it,object :CObserver<IMContactResponse>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: IMContactResponse) {
                    val contacts = t.consultants
                    // An empty or null consultant list gives a null contact, so the default avatar
                    // and the app profile's first name are used.
                    val imContact = contacts?.firstOrNull()
                    val v2TIMUserFullInfo = V2TIMUserFullInfo()
                    if(!TextUtils.isEmpty(imContact?.head_image_url)) {
                        v2TIMUserFullInfo.faceUrl = imContact?.head_image_url
                    }else{
                        v2TIMUserFullInfo.faceUrl = "https://cdn.example/client/rc/common/customer_default.png"
                    }
                    v2TIMUserFullInfo.nickname= if(TextUtils.isEmpty(imContact?.nick_name) ) BaseApplication.getInstance().profile.first_name else imContact?.nick_name
                    setSelfInfo(v2TIMUserFullInfo)
                }
            })
        }


    }

    /**
     * Chooses between the cached sign and a fresh one, then logs in through tUiKitLogin.
     */
    fun apiLogin() {
        val customerId = currentCustomerId()
        if (customerId.isEmpty()) {
            initFailed()
            return
        }
        // Both the remembered id and the SDK's live status must match before the login is skipped.
        if (signSuccess == customerId && isSdkLoggedInAs(customerId)) {
            loginState = ImLoginState.SUCCESS
            initSuccess()
            return
        }
        if (loginState == ImLoginState.LOGGING_IN) return

        // Cleared before any re-login so that nothing treats this customer as logged in while the
        // attempt runs.
        signSuccess = null
        val cachedUserId = getCachedUserId(customerId)
        val cachedUserSig = getCachedUserSig(customerId)
        val accountMatched = cachedUserId == customerId
        val retryAfterFailure = loginState == ImLoginState.FAILED
        // The cache is used only when the stored id equals the customer and the previous attempt
        // did not fail. Example: after onForceOffline the state is FAILED, so even a matching
        // cached sign is removed and a new one is requested.
        if (!retryAfterFailure && accountMatched && cachedUserSig.isNotEmpty()) {
            loginState = ImLoginState.LOGGING_IN
            ensureCustomerAccount(customerId) {
                tUiKitLogin(cachedUserSig, customerId)
            }
            return
        }
        // Removes both keys for this customer when nothing matching is cached or the last attempt
        // failed, so a rejected sign is never read again.
        if (!accountMatched || retryAfterFailure) {
            clearCachedSign(customerId)
        }

        requestNewSign(customerId)
        return
    }

    private fun requestNewSign(customerId: String) {
        // Set before the possible logout and the network call, so a second apiLogin in the
        // meantime returns early.
        loginState = ImLoginState.LOGGING_IN
        ensureCustomerAccount(customerId) {
            request(TencentChatService.getUserSigns(), object: CObserver<TUiKitSignResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // If the customer changed during the request, the state goes back to IDLE with
                    // no callback, leaving the new account free to start its own login.
                    if (currentCustomerId() != customerId) {
                        loginState = ImLoginState.IDLE
                        return
                    }
                    loginState = ImLoginState.FAILED
                    initFailed()
                }

                override fun onNext(response: TUiKitSignResponse) {
                    // Locking on the class object serializes concurrent reply handling.
                    synchronized(MKTUiService::class.java) {
                        val data = response.data
                        // The account changed while the sign was being requested
                        if (currentCustomerId() != customerId) {
                            loginState = ImLoginState.IDLE
                            return
                        }
                        // The sign is cached and used only when the reply names this same customer
                        // and the sign is non-empty. Any other reply counts as a failed login.
                        if (data != null && data.user_id == customerId && !data.user_sig.isNullOrEmpty()) {
                            cacheSign(customerId, data.user_sig)
                            tUiKitLogin(data.user_sig, customerId)
                        } else {
                            loginState = ImLoginState.FAILED
                            initFailed()
                        }
                    }
                }
            })
        }
    }

    /**
     * Builds fresh SDK, face and general configs on each call. Read receipts are shown only when
     * the environment code equals the production code. No login happens here; it waits for
     * onConnected.
     */
    fun initIM() {
        configureLegacyHistoryProvider()
        val configs = TUIKit.getConfigs()
        configs.sdkConfig = V2TIMSDKConfig()
        configs.customFaceConfig = CustomFaceConfig()
        configs.generalConfig = GeneralConfig()
        configs.generalConfig.setShowRead(MKCSettings.environmentCode == EnvironmentEnum.PROD.environmentCode())
        TUIKit.init(BaseApplication.getInstance(), MKTUiConfig.TUI_APPID, configs)
    }

    private fun configureLegacyHistoryProvider() {
        // Non-debug builds reset the provider. Debug builds load older history pages from the chat
        // service through the provider below.
        if (!AppConfig.isDebug) {
            LegacyHistoryRepository.resetProvider()
            return
        }
        LegacyHistoryRepository.setProvider(object : LegacyHistoryRepository.Provider {
            // The history service pages by key and time only, so count is not sent; the signed-in
            // customer is the operator and the conversation's peer the other account.
            override fun load(
                conversationId: String,
                lastMsgKey: String,
                lastMsgTime: String,
                count: String,
                callback: LegacyHistoryRepository.Callback
            ) {
                request(
                    TencentChatService.getUnionIdHistory(
                        currentCustomerId(),
                        conversationId,
                        lastMsgKey,
                        lastMsgTime
                    ),
                    object : CObserver<BaseResponse<TUiKitHistoryData>>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // Network errors reach the callback as code -1 with the exception's
                            // message, or a fixed text when that message is null.
                            callback.onError(-1, e.localizedMessage ?: "历史消息查询失败")
                        }

                        override fun onNext(t: BaseResponse<TUiKitHistoryData>) {
                            // Copies code, message and every data field into the SDK's response
                            // type. Null data stays null.
                            val response = LegacyHistoryResponse()
                            response.code = t.code
                            response.message = t.message
                            response.data = t.data?.let {
                                LegacyHistoryResponse.Data().apply {
                                    ActionStatus = it.ActionStatus
                                    ErrorCode = it.ErrorCode
                                    ErrorInfo = it.ErrorInfo
                                    MsgCnt = it.MsgCnt
                                    MsgList = it.MsgList
                                    Complete = it.Complete
                                    LastMsgKey = it.LastMsgKey
                                    LastMsgTime = it.LastMsgTime
                                }
                            }
                            callback.onSuccess(response)
                        }
                    }
                )
            }
        })
    }


    /**
     * Registered by initTUiKit before the SDK init, and removed again on force-offline.
     */
    val mIMEventListener: IMEventListener = object : IMEventListener() {
        override fun onConnected() {
            // The SDK is connected, so login can proceed, and later initTUiKit calls skip the
            // init.
            isInit = true
            apiLogin()
        }

        override fun onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录")
            signSuccess=null
            // FAILED makes the next apiLogin discard the cached sign and fetch a new one. Clearing
            // isInit makes initTUiKit re-register the listener and re-run TUIKit.init, so the
            // listener is removed first rather than registered twice.
            loginState = ImLoginState.FAILED
            isInit=false
            TUIKit.removeIMEventListener(this)
            // No automatic re-login happens here. Callers are told the login was lost and the next
            // initTUiKit starts a new one.
            initFailed()
        }
    }

    /**
     * Either callback may be null; each one that is set is told.
     */
    fun initSuccess() {
        callBack?.success()
        callBackGlobal?.success()
    }

    fun initFailed() {
        callBack?.failed()
        callBackGlobal?.failed()
    }

    /**
     * Used in debug builds after login. Replaces the stored ProfileBean and the app's in-memory
     * profile, then saves the raw response as JSON under the session key "userProfile".
     */
    fun setProfileRc() {
        val request = ProfileRequest()
        request(LoginService.getProfile(request),object : CObserver<ProfileResponse>() {
            override fun onNext(profileResponse: ProfileResponse) {
                ProfileBean.clear()
                val profile = ProfileBean()
                profile.oauth_customer_id = profileResponse.customer_id
                profile.unit_id=profileResponse.union_id
                profile.mobile_phone_number = profileResponse.mobile
                profile.first_name = profileResponse.nick_name


                ProfileBean.save(profile)
                BaseApplication.getInstance().profile=profile
                val userProfileResponse = profileResponse
                val userProfileResponseStr = Gson().toJson(userProfileResponse)
                SessionValueService.getInstance().setSessionValue("userProfile", userProfileResponseStr)

                val profileD = SessionValueService.getInstance().getSessionValue("userProfile")

                // With no contact id, the avatar and nickname come from the response itself,
                // falling back to a default image and the oauth nickname. Otherwise batchHead
                // looks them up by contact id.
                if(TextUtils.isEmpty(profileResponse.contact_id)) {
                    val v2TIMUserFullInfo = V2TIMUserFullInfo()
                    if(!TextUtils.isEmpty(profileResponse.oauth_head_img_url)) {
                        v2TIMUserFullInfo.faceUrl = profileResponse.oauth_head_img_url
                    }else{
                        v2TIMUserFullInfo.faceUrl = "https://cdn.example/client/rc/common/customer_default.png"
                    }

                    v2TIMUserFullInfo.nickname= if(TextUtils.isEmpty(profileResponse.nick_name)) profileResponse.oauth_nick_name else profileResponse.nick_name
                    setSelfInfo(v2TIMUserFullInfo)
                }else{
                    batchHead(profileResponse.contact_id)
                }

            }
        })

    }

    @SuppressLint("CheckResult")
    fun setProfile() {
        val apiObservable = EcardService.getDashboardEcards(false)
        request(apiObservable,object : CObserver<ECardResponse>(){
            override fun onNext(t: ECardResponse) {
                try {
                    val v2TIMUserFullInfo = V2TIMUserFullInfo()
                    if (!TextUtils.isEmpty(t.ecardBaseInfo.headImageUrl)) {
                        v2TIMUserFullInfo.faceUrl = t.ecardBaseInfo.headImageUrl
                    } else {
                        v2TIMUserFullInfo.faceUrl = "https://cdn.example/client/rc/common/contact_default.png"
                    }
                    // The fallback nickname is the profile's last name followed directly by its
                    // first name, with no separator.
                    v2TIMUserFullInfo.nickname = if (!TextUtils.isEmpty(t.ecardBaseInfo.nickName)) t.ecardBaseInfo.nickName else BaseApplication.getInstance().profile.last_name+BaseApplication.getInstance().profile.first_name
                    v2TIMUserFullInfo.selfSignature = t.ecardBaseInfo.signature
                    setSelfInfo(v2TIMUserFullInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    }


    /**
     * A successful update does nothing further, and a failed one only shows a toast.
     */
    fun setSelfInfo(v2TIMUserFullInfo: V2TIMUserFullInfo) {
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, object : V2TIMCallback {
            override fun onSuccess() {
            }

            override fun onError(code: Int, desc: String?) {
                ToastUtil.toastLongMessage("设置个人信息失败")
            }
        })
    }


    fun tUiKitLogin(sign: String, user_id: String) {
        val customerId = currentCustomerId()
        // Refuses a sign issued for any account other than the current customer, and marks the
        // attempt FAILED.
        if (customerId.isEmpty() || user_id != customerId) {
            signSuccess = null
            loginState = ImLoginState.FAILED
            initFailed()
            return
        }
        if (signSuccess == customerId && isSdkLoggedInAs(customerId)) {
            loginState = ImLoginState.SUCCESS
            initSuccess()
            return
        }
        // Cleared and set to LOGGING_IN before the async SDK login.
        signSuccess = null
        loginState = ImLoginState.LOGGING_IN
        TUIKit.login(user_id, sign, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                // Rechecks both the app customer and the SDK user, because either can change while
                // the login runs. Only then are file paths set up, the profile pushed, and the
                // push token and message listener registered.
                if (currentCustomerId() == customerId && isSdkLoggedInAs(customerId)) {
                    FileUtil.initPath()
                    if(AppConfig.isDebug){
                        setProfileRc()
                    }else {
                        setProfile()
                    }

                    GroupChatManagerKit.getInstance()
                    // The state is stored before initSuccess, so a callback that calls initTUiKit
                    // again sees SUCCESS and returns at once.
                    signSuccess = customerId
                    loginState = ImLoginState.SUCCESS
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                    MKCTUiModule.addMsgListener(user_id)
                    initSuccess()
                } else {
                    signSuccess = null
                    loginState = ImLoginState.FAILED
                    initFailed()
                }
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                signSuccess = null
                loginState = ImLoginState.FAILED
                initFailed()
            }
        })
    }



    fun tUiKitLogout() {
        // Both outcomes reset to IDLE. The cached sign and isInit are kept.
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                signSuccess=null
                loginState = ImLoginState.IDLE
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                signSuccess=null
                loginState = ImLoginState.IDLE
            }
        })
    }

    companion object {
        private const val TAG = "MKTUiService"
        /**
         * Created lazily once, with synchronized initialization.
         */
        val instence: MKTUiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MKTUiService()
        }
        /**
         * Name of the SharedPreferences file that holds the cached sign.
         */
        private const val IM_SIGN_CACHE = "mk_im_sign_cache"

        fun dealImPush(intent: Intent?, mSchemeUri: Uri?) {
            // Redirects only when the intent or scheme URI parses into an offline message.
            val parseOfflineMessage =
                OfflineMessageDispatcher.parseOfflineMessage(intent, mSchemeUri)
            if (parseOfflineMessage != null) {
                OfflineMessageDispatcher.redirect(parseOfflineMessage)
            }

        }

        /**
         * 插入历史消息清空提示消息
         */
        @JvmStatic
        fun insertMessageHistoryClearedMessage(conversationId: String?) {
            // The custom message body is JSON holding only a type field. It is written into local
            // storage for the given C2C conversation, with the SDK's configured user as sender,
            // and is not sent to the server. The null callback means the result is not observed.
            val params: MutableMap<String, String> = HashMap()
            params["type"] = "block_and_history_cleared"
            val timMessage =
                Gson().toJson(params)?.let { MessageInfoUtil.buildCustomMessage(it).timMessage }
            val userId = TUIKitConfigs.getConfigs().generalConfig.userId
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(timMessage,conversationId,userId,null)
        }
    }

    /**
     * Reports the outcome of a login attempt.
     */
    interface TUiLoginCallBack {
        fun success()
        fun failed()
    }

    /**
     * Returns an empty string when there is no profile, no id, or any exception. Every caller
     * treats empty as "no customer".
     */
    private fun currentCustomerId(): String {
        return try {
            BaseApplication.getInstance().profile?.oauth_customer_id?.toString()?.takeIf { it.isNotEmpty() } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A missing key yields an empty string, which never equals a real customer id.
     */
    private fun getCachedUserId(customerId: String): String {
        return signCache().getString(userIdCacheKey(customerId), "") ?: ""
    }

    private fun getCachedUserSig(customerId: String): String {
        return signCache().getString(userSigCacheKey(customerId), "") ?: ""
    }

    /**
     * Both keys are written in one edit, and apply writes them asynchronously.
     */
    private fun cacheSign(customerId: String, sign: String) {
        signCache().edit()
            .putString(userIdCacheKey(customerId), customerId)
            .putString(userSigCacheKey(customerId), sign)
            .apply()
    }

    private fun clearCachedSign(customerId: String) {
        signCache().edit()
            .remove(userIdCacheKey(customerId))
            .remove(userSigCacheKey(customerId))
            .apply()
    }

    private fun signCache(): SharedPreferences = BaseApplication.getInstance()
        .getSharedPreferences(IM_SIGN_CACHE, Context.MODE_PRIVATE)

    /**
     * Example: customer "12345" gives "userId_<environment code>_12345", so each environment and
     * customer has its own entry.
     */
    private fun userIdCacheKey(customerId: String): String {
        return "userId_${MKCSettings.environmentCode}_$customerId"
    }

    private fun userSigCacheKey(customerId: String): String {
        return "userSig_${MKCSettings.environmentCode}_$customerId"
    }

    /**
     * True only when the SDK reports a logged-in status and its current user equals customerId.
     */
    private fun isSdkLoggedInAs(customerId: String?): Boolean {
        return V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED &&
            V2TIMManager.getInstance().loginUser == customerId
    }

    // Masks an account id, keeping only its first and last two characters
    private fun accountForLog(customerId: String): String {
        if (customerId.length <= 4) return "***"
        return customerId.take(2) + "***" + customerId.takeLast(2)
    }

    /**
     * If the SDK holds a different user, that user is logged out first, and ready runs whether the
     * logout succeeds or fails. Otherwise ready runs immediately.
     */
    private fun ensureCustomerAccount(customerId: String, ready: () -> Unit) {
        val loggedInUser = V2TIMManager.getInstance().loginUser
        if (loggedInUser.isNullOrEmpty() || loggedInUser == customerId) {
            ready()
            return
        }
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                ready()
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                ready()
            }
        })
    }
}
