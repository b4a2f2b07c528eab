package com.hp.marykay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.hp.marykay.config.MKCBaseEndpoint
import com.hp.marykay.config.MKCConfigurationManager
import com.hp.marykay.config.MKCECollegeEndpoint
import com.hp.marykay.config.MKCGlobal
import com.hp.marykay.config.MKCIntouchEndpoint
import com.hp.marykay.config.MKCRCAppEndpoint
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.service.TokenManager
import com.hp.marykay.ui.MKCPageDispatchManager
import com.mk.live.LivePlayerDispatch
import com.mk.live.TrainInfoDispatch
import com.mk.live.TrainSaveDispatch
import com.mk.live.VideoListDispatch
import com.mk.publish.ui.fragment.PublishFragment
import com.mk.tuikit.MKTUiService
import com.mk.tuikit.utils.OfflineMessageDispatcher
import java.net.URLEncoder

/**
 * The app's wiring: endpoint settings, the native page dispatchers, session (log in and out),
 * push state and links that arrive from outside.
 */
object MKCSpec {

    private const val KEY_ASSIGN_CONTACT_ID = "assign_contact_id"

    /** Activities between start and stop; none means the app is in the background. */
    private var startedActivities = 0

    private var pushDebug = false

    /** Push here is the app's own device registration with the back end (no vendor push SDK). */
    private var pushStarted = false

    /** The link the launcher was started with, handed to the dashboard once it is up. */
    private var pendingUri: Uri? = null

    /** Runs from MainApplication's static block, before the application exists: values only. */
    fun configureSettings(config: AppConfig) {
        config.appKey = "RCAPP"
        config.appVersion = 1
        config.DEVICE_APP_NAME = "RCAPP"
        config.APP_NAME = "RCAPP"
        config.MK_ZONE = "CN"
        config.appId = "cn.com.marykayebiz.rcapp"
        config.TX_WEIXIN_APP_ID = ""
        config.ALI_PAY_APP_ID = ""
        // Each endpoint comes from its bundled asset (or the cached copy), refreshed from api_host.
        config.endpointGetter = { MKCConfigurationManager.config<MKCBaseEndpoint>("config/base_endpoint.json") }
        config.rcAppEndpointGetter = { MKCConfigurationManager.config<MKCRCAppEndpoint>("config/rcapp_endpoint.json") }
        config.intouchEndpointGetter = { MKCConfigurationManager.config<MKCIntouchEndpoint>("config/intouch_endpoint.json") }
        config.collegeEndpointGetter = { MKCConfigurationManager.config<MKCECollegeEndpoint>("config/ecollege_endpoint.json") }
        config.tokenManager = TokenManager
        config.resetGetter = { MKCConfigurationManager.map.clear() }
    }

    fun setupNativeDispatch() {
        MKCPageDispatchManager.register(MKCPageDispatchManager.WEB, TopWebDispatchHandler)
        MKCPageDispatchManager.register("liveshow", VideoListDispatch)
        MKCPageDispatchManager.register("liveshow_detail", LivePlayerDispatch)
        MKCPageDispatchManager.register("liveshow_traininfo", TrainInfoDispatch)
        MKCPageDispatchManager.register("liveshow_trainsave", TrainSaveDispatch)
        MKCPageDispatchManager.register("publish") { _, param, map -> MKCPageDispatchManager.showNative(PublishFragment::class.java, param, map) }
    }

    fun onActivityCreated(activity: Activity) {
        startedActivities++
        BaseApplication.isBackgrounded = false
    }

    fun onActivityDestroyed(activity: Activity) {
        startedActivities--
        BaseApplication.isBackgrounded = startedActivities <= 0
    }

    /** Loads the endpoint settings at start-up, which also starts their refresh from the server. */
    fun onStartup() {
        AppConfig.baseEndpoint
        AppConfig.rcAppEndpoint
        AppConfig.intouchEndpoint
        AppConfig.collegeEndpoint
    }

    fun handleIntent(intent: Intent) {
        intent.data?.let { pendingUri = it }
    }

    /** A link the launcher received before the dashboard was up is opened once, for a signed-in user. */
    fun handleResumeIntent(intent: Intent?) {
        val uri = pendingUri ?: return
        pendingUri = null
        if (isLoggedIn() && intent?.getStringExtra("uriString") != uri.toString()) {
            dispatchPushIntent(intent, uri)
        }
    }

    /** A course link opens the course page of the e-college site; other links give null. */
    fun resolveUriString(uri: Uri): String? {
        val detail = AppConfig.collegeEndpoint?.lesson_detail ?: return null
        val url = if (uri.query.isNullOrEmpty()) detail else "$detail?${uri.query}"
        return "mk:///WebView?url=" + URLEncoder.encode(url, "UTF-8")
    }

    fun dispatchPushIntent(intent: Intent?, uri: Uri) {
        if (OfflineMessageDispatcher.parseOfflineMessage(intent, uri) != null) {
            MKTUiService.dealImPush(intent, uri)
        } else {
            MKCPageDispatchManager.dealNav(uri.toString())
        }
    }

    fun isLoggedIn(): Boolean = AppConfig.tokenManager.isLoggedIn()

    fun openLoginDashboardOnMainThread() {
        BaseApplication.getInstance().post {
            ARouter.getInstance().build("/main/DashboardActivity")
                .withAction("com.dashboard.login")
                .navigation(BaseApplication.currentActivity ?: BaseApplication.appContext)
        }
    }

    fun hasAssignContactId(): Boolean = MKCGlobal.localStorage.getString(KEY_ASSIGN_CONTACT_ID, "").isNotEmpty()

    fun saveAssignContactId(contactId: String) {
        MKCGlobal.localStorage.put(KEY_ASSIGN_CONTACT_ID, contactId)
    }

    fun initTUiKit2() {
        MKTUiService.instence.initTUiKit(object : MKTUiService.TUiLoginCallBack {
            override fun success() {}
            override fun failed() {}
        })
    }

    fun setDebugMode(debug: Boolean) {
        pushDebug = debug
    }

    fun initPushConfig2() {
        pushStarted = false
    }

    fun startPush2() {
        pushStarted = true
    }

    fun destroyPush() {
        pushStarted = false
    }

    /** Stops push, signs the IM session out and drops the profile held in memory; callers clear tokens and the stored profile. */
    fun stopPushAndLogout() {
        destroyPush()
        BaseApplication.getInstance().profile = null
        if (isLoggedIn()) MKTUiService.instence.logout()
        MKCGlobal.localStorage.remove(KEY_ASSIGN_CONTACT_ID)
    }
}
