/*
 * Hosts the main screen's fragments in one container and switches between the dashboard and the
 * two login pages based on the token manager's login state. Push and deep-link URIs arrive from
 * the launch intent, later intents or a `uriString` extra, and go through `dealPush`. `dealPush`
 * may record a launch event and then routes the link to in-app navigation. A locally registered
 * broadcast receiver forwards refresh and completion signals to the current `DashBoardFragment`.
 * Back presses go through `capBack`, which tries video, web, page-stack, callback and script
 * handlers before the double-press exit.
 */
package com.hp.marykay.ui.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseActivity
import com.hp.marykay.BaseApplication
import com.hp.marykay.MKCSpec
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.db.AppDatabase
import com.hp.marykay.event.viewmodel.EventViewModel
import com.hp.marykay.service.StackService
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.ui.BasePage
import com.hp.marykay.ui.BootstrapActivity
import com.hp.marykay.ui.TopWebFragment
import com.hp.marykay.ui.dialog.HintDialog
import com.hp.marykay.ui.fragment.BaseNativeFragment
import com.hp.marykay.ui.fragment.DashBoardFragment
import com.hp.marykay.ui.fragment.DashBoardLoginFragment
import com.hp.marykay.ui.fragment.DashBoardOneKeyLoginFragment
import com.hp.marykay.utils.ActivityUtil
import com.hp.marykay.utils.AndroidBug5497Workaround
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.BackPressedCallback
import com.hp.marykay.utils.DealNavUtil
import com.hp.marykay.utils.OneKeyLoginUtil
import com.hp.marykay.utils.PreferencesUtil
import com.hp.marykay.utils.ToastUtils
import com.hp.marykay.viewmodel.DashboardActvityViewModel
import com.mk.tuikit.R
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.notificationManager
import org.json.JSONObject

@Route(path = "/main/DashboardActivity")
class DashboardActivity : BootstrapActivity() {

    /**
     * The dashboard instance reused by `showNativeView`; `resetFragment` nulls it so that a fresh
     * one is built.
     */
    var dfragment: DashBoardFragment? = null
    /**
     * Set once the `home_complete` broadcast arrives; the same signal is also passed on to
     * `dfragment`.
     */
    var homeComplete = false

    /**
     * True once a token exists at startup or the login observer has fired; it gates the delayed
     * notification prompt and the back-stack depth in `capBack`.
     */
    var isLoginSucceeded = false
    /**
     * Stays true unless `checkNotificationPermission` asks for the permission in this run, which
     * keeps the delayed prompt from following the system prompt straight away.
     */
    var isFirst = true
    var isHasFocus = false
    /**
     * Read from preferences in `checkNotificationPermission`; true only when the permission was
     * asked for in an earlier run.
     */
    var isRequested = false
    var isShowed = false

    lateinit var mViewModel: DashboardActvityViewModel

    /**
     * Consulted by `capBack` only after the page stack could not be popped.
     */
    private var mBackPressedCallback: BackPressedCallback? = null

    fun setOnBackPressedCallback(backPressed: BackPressedCallback) {
        mBackPressedCallback = backPressed
    }

    @JvmField
    @Autowired(name = "showAd")
    var showAd: Boolean = false

    /**
     * Unlike `onCreate`, this reads `showAd` straight from the new intent, because ARouter
     * injection runs only once, in `onCreate`.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showAd = intent?.getBooleanExtra("showAd", false) ?: false
        when (intent?.action) {
            null -> {
                // A null action is treated the same as the notification action, so plain
                // relaunches that carry a `uriString` are also routed when logged in.
                if (MKCSpec.isLoggedIn() && intent != null) {
                    intent.getStringExtra("uriString")?.let {
                        val uri = Uri.parse(it)
                        intent.data = uri
                        dealPush(uri)
                    }
                }
            }

            "com.dashboard.login" -> {
                MKCSpec.stopPushAndLogout()
                // Login is requested again while a login or one-key login page is already added,
                // so push is stopped but no second page is stacked.
                if (isLoginFlowShowing()) {
                    return
                }
                showLoginView()
            }

            "com.dashboard.logout.rc" -> {
                MKCSpec.stopPushAndLogout()
                // Marks the next `dealPush` as eligible to send a launch event, and then rebuilds
                // the dashboard.
                PreferencesUtil.saveDataToPreferences("need_record_flag", true)
                resetFragment()
            }

            "com.dashboard.notification" -> {
                if (MKCSpec.isLoggedIn() && intent != null) {
                    intent.getStringExtra("uriString")?.let {
                        val uri = Uri.parse(it)
                        intent.data = uri
                        dealPush(uri)
                    }
                }
            }
        }
    }

    /**
     * Order matters here: `inject` must run before `initView` and before any read of `showAd`, and
     * the view model must exist before `addLoginListener`, whose logged-in branch calls
     * `initProfile` on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.currentActivity = this
        ARouter.getInstance().inject(this)
        setContentView(cn.com.marykayebiz.rcapp.R.layout.activity_dashboard)
        // This file only ever writes true to `need_record_flag`; `dealPush` reads it to decide
        // whether to send a launch event.
        PreferencesUtil.saveDataToPreferences("need_record_flag", true)
        initView(true)
        mViewModel = DashboardActvityViewModel()

        // The same container id returned by `getLayoutId` is handed to the script service.
        BaseApplication.instance.getLuaService()?.initCap(this, layoutId)
        addLoginListener()
        checkNotificationPermission()
        // A launch from a notification carries the link as a string extra; it is copied into
        // `intent.data` before routing.
        intent.getStringExtra("uriString")?.let {
            val uri = Uri.parse(it)
            intent.data = uri
            dealPush(uri)
        }

        val filter = IntentFilter("refresh_message_page")
        filter.addAction("refresh_message_page_2")
        filter.addAction("top_web_fragment_call_back_end")
        filter.addAction("home_complete")
        // From Android 14, a context-registered receiver must declare whether it is exported;
        // `RECEIVER_NOT_EXPORTED` limits it to broadcasts from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(commentBroadCast, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(commentBroadCast, filter)
        }

        // Ask to enable notifications at most once every two days
        Handler().postDelayed({
            // Runs 2 s after creation and needs both window focus and a completed login. Below
            // Android 13 the prompt is always eligible. On 13+ it is eligible only when the system
            // request was made in an earlier run; `isFirst` stays true then because
            // `checkNotificationPermission` skipped its branch.
            if (isHasFocus && isLoginSucceeded) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || (isRequested && isFirst)) {
                    val lastTime = PreferencesUtil.getLongFromPreferences("request_notification_time")
                    val lastTimeInt = lastTime.toInt()
                    // A stored time that reads as zero means the prompt was never shown, so it is
                    // shown at once when notifications are off.
                    if (lastTimeInt == 0 && !areNotificationsEnabled(this)) {
                        showOpenNotificationDialog()
                        PreferencesUtil.saveDataToPreferences("request_notification_time", System.currentTimeMillis())
                    } else if (lastTimeInt != 0 && (System.currentTimeMillis() - lastTime > 2 * 24 * 60 * 60 * 1000L) && !areNotificationsEnabled(this)) {
                        showOpenNotificationDialog()
                        PreferencesUtil.saveDataToPreferences("request_notification_time", System.currentTimeMillis())
                    }
                }
            }
        }, 2 * 1000L)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Cancel only closes the dialog; the settings button closes it and opens the system
     * notification settings for this app.
     */
    private fun showOpenNotificationDialog() {
        val hdNotificationOpen = HintDialog(this)
        hdNotificationOpen.setHintTitle(String.format(resources.getString(R.string.setting_notice), ActivityUtil.getAppName(this)))
            ?.setHintButtonDoubleLeft(R.string.cancel) {
                hdNotificationOpen.dismiss()
            }
            ?.setHintButtonDoubleRight(R.string.setting) {
                hdNotificationOpen.dismiss()
                ActivityUtil.jump2NotificationSettingActivity(this)
            }
            ?.show()
    }

    override fun onResume() {
        super.onResume()
        BaseApplication.currentActivity = this
        // `analysisCommand` runs only in debug builds, and only when a dashboard exists.
        if (dfragment != null && AppConfig.isDebug) {
            dfragment?.analysisCommand()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // On return from the background, a launch event is allowed again, but only when a profile
        // is loaded.
        if (BaseApplication.instance?.profile != null) {
            PreferencesUtil.saveDataToPreferences("need_record_flag", true)
        }
    }

    /**
     * Push and notification teardown is wrapped so that a failure there still lets the script
     * service be destroyed and the receiver unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        MKCBehaviorLogService.stop()
        AppUtils.timeIdMap.clear()
        try {
            notificationManager.cancelAll()
            MKCSpec.stopPushAndLogout()
            MKCSpec.destroyPush()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        BaseApplication.instance.getLuaService()?.destory()
        // This pairs with the registration in `onCreate`; it must use the same `commentBroadCast`
        // instance.
        unregisterReceiver(commentBroadCast)
    }

    /**
     * The LiveData observer is tied to this activity's lifecycle and fires on each login emission.
     * Each emission clears `showAd`, so the rebuilt dashboard never shows the ad after a login.
     */
    private fun addLoginListener() {
        AppConfig.tokenManager.loginListener.observe(this) { login ->
            showAd = false
            resetFragment()
            isLoginSucceeded = true
            mViewModel.initProfile(this)
        }

        // The dashboard is shown in both branches; only a live token marks login as done and loads
        // the profile.
        if (AppConfig.tokenManager.isLoggedIn()) {
            isLoginSucceeded = true
            showNativeView()
            mViewModel.initProfile(this)
        } else {
            showNativeView()
        }
    }

    override fun close() {
        super.finish()
    }

    /**
     * Clears push, the stored token and every cached profile row before choosing a login page.
     * Success in reading the phone info leads to the one-key page, and failure falls back to the
     * regular login page with key codes allowed.
     */
    override fun showLoginView() {
        synchronized(this) {
            try {
                notificationManager.cancelAll()
                MKCSpec.stopPushAndLogout()
                MKCSpec.destroyPush()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AppConfig.tokenManager.clear()
            AppDatabase.getInstance().profileDao().clearAll()

            OneKeyLoginUtil.setOneKeyLoginGetPhoneListener(object :
                OneKeyLoginUtil.Companion.OneKeyLoginGetPhone {
                override fun getPhoneInfoSuccess(successInfo: String) {
                    showOneKeyLoginPage()
                }

                override fun getPhoneInfoFail(failInfo: String) {
                    showLoginPage(true)
                }
            })
            OneKeyLoginUtil.getPhoneInfo(this)
        }
    }

    /**
     * Nulling `dfragment` after removing every fragment forces `showNativeView` to create a new
     * dashboard instead of re-adding the old one.
     */
    private fun resetFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        for (item in supportFragmentManager.fragments) {
            // Glide's request-manager fragment is kept so that its image lifecycle tracking stays
            // attached.
            if (item !is SupportRequestManagerFragment) {
                transaction.remove(item)
            }
        }
        transaction.commitAllowingStateLoss()
        dfragment = null
        showNativeView()
    }

    /**
     * Removal and add are committed as two separate transactions: the first clears every non-Glide
     * fragment, the second adds the dashboard under tag `dashborad` into the `page` container.
     * State-loss commits let this run after `onSaveInstanceState`.
     */
    override fun showNativeView() {
        supportFragmentManager.findFragmentByTag("dashborad")
        val ft2 = supportFragmentManager.beginTransaction()
        for (item in supportFragmentManager.fragments) {
            if (item !is SupportRequestManagerFragment) {
                ft2.remove(item)
            }
        }
        ft2.commitAllowingStateLoss()

        val transaction = supportFragmentManager.beginTransaction()
        if (dfragment == null) {
            dfragment = DashBoardFragment.newInstance()
        }
        dfragment?.run {
            // Arguments are replaced on each call so the dashboard sees the current `showAd`.
            val argumentsVar = Bundle()
            argumentsVar.putBoolean("showAd", showAd)
            arguments = argumentsVar
            transaction.add(R.id.page, this, "dashborad")
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * True when either login page is currently added, whichever one `showLoginView` chose.
     */
    private fun isLoginFlowShowing(): Boolean {
        return (supportFragmentManager.findFragmentByTag("loginFragment")?.isAdded == true ||
                supportFragmentManager.findFragmentByTag("oneKeyLoginFragment")?.isAdded == true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null && null != data.extras) {
            // Only request code 101, with an OK result and non-empty extras, rebuilds the
            // dashboard; other results are ignored here.
            if (requestCode == 101) {
                showNativeView()
            }
        }
    }

    /**
     * This is the only place `isHasFocus` is set, and the delayed notification prompt reads it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        isHasFocus = hasFocus
    }

    private fun areNotificationsEnabled(context: Context): Boolean {
        val manager = NotificationManagerCompat.from(context)
        return manager.areNotificationsEnabled()
    }

    /**
     * On Android 13+ the system permission is asked for at most once per install; the preference
     * is written before the request, so a crash or denial does not cause it to be asked again. The
     * listener callbacks do nothing.
     */
    private fun checkNotificationPermission() {
        isRequested = PreferencesUtil.getBooleanFromPreferences("request_notification")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isRequested && isFirst) {
            isFirst = false
            PreferencesUtil.saveDataToPreferences("request_notification", true)
            requestUsePermissions(object : BaseActivity.PermissionListener() {
                override fun onPermissionGranted() {
                }

                override fun onPermissionDeniedWithDoNotAskAgain() {
                }

                override fun onPermissionDenied() {
                }
            }, Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Container id into which every dashboard and login fragment is added.
     */
    override fun getLayoutId(): Int = R.id.page

    /**
     * Handlers are tried in order, and the first that consumes the press ends it: fullscreen web
     * video, script-managed web back, closing the top stacked page, the registered callback,
     * script page back, and finally the double-press exit.
     */
    override fun capBack(): Boolean {
        BaseApplication.instance.isBackPressed = true
        if (TopWebFragment.xCustomView != null && TopWebFragment.videoWebChromeclient != null) {
            TopWebFragment.videoWebChromeclient?.onHideCustomView()
            return true
        }

        if (BaseApplication.instance.getLuaService()?.dealWebviewBack() == true) {
            return true
        }

        val navStack = StackService.filter(supportFragmentManager)
        // A logged-in single-root app keeps one base page, otherwise two. For example, with login
        // done and single root, a stack of 2 pops the top; without login, a stack of 2 falls
        // through to the later handlers.
        if (navStack.size > (if (isLoginSucceeded && BaseApplication.instance.isSingleRoot) 1 else 2)) {
            val fragment = navStack.get(navStack.size - 1)
            when (fragment) {
                is TopWebFragment -> {
                    fragment.closeBackKeyFragment(null)
                    return true
                }

                is BaseNativeFragment -> {
                    fragment.closeFragment()
                    return true
                }
            }
        }

        if ((mBackPressedCallback != null) && mBackPressedCallback?.onPressedCallback() == true) {
            return true
        }

        if (BaseApplication.instance.getLuaService()?.dealPageBack(this) == true) {
            return true
        }

        // The first press shows a toast and stores the time; a second press within 2000 ms
        // finishes the activity and ends the process.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showCenterToast(applicationContext, getString(com.mk.module.dashboard.R.string.one_again_exit))
            exitTime = System.currentTimeMillis()
        } else {
            finish()
            System.exit(0)
        }
        return true
    }

    override fun initWidget() {

    }

    override fun initActionBar() {

    }

    override fun initListener() {

    }

    override fun showPersonalView() {
        DealNavUtil.dealNav("mk:///Native?module=persion")
    }

    override fun showAccountSettingsView() {
        DealNavUtil.dealNav("mk:///Native?module=mysettings")
    }

    /**
     * Registered in `onCreate` for exactly the four actions handled here; any other action is
     * ignored.
     */
    inner class CommentBroadCast : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "refresh_message_page" -> {
                    refreshMessageCount()
                }
                "top_web_fragment_call_back_end" -> {
                    TopWebFragment.callBackEnd()
                }
                "refresh_message_page_2" -> {
                    // Refreshes the page content as well as the unread count, unlike
                    // `refresh_message_page`, which only updates the count.
                    refreshPage()
                    refreshMessageCount()
                }
                "home_complete" -> {
                    homeComplete = true
                    dfragment?.setHomeComplete()
                }
            }
        }
    }

    fun refreshPage() {
        dfragment?.refreshPage()
    }

    fun refreshMessageCount() {
        dfragment?.refreshMessageCount()
    }

    /**
     * Does nothing without a token; otherwise it signs analytics in with `oauth_customer_id` and
     * starts push.
     */
    fun initPush() {
        if (AppConfig.tokenManager.isLoggedIn()) {
            MobclickAgent.onProfileSignIn(BaseApplication.instance.profile.oauth_customer_id.toString())
            MKCSpec.setDebugMode(false)
            MKCSpec.initPushConfig2()
            MKCSpec.startPush2()
        }
    }

    /**
     * Removes every page stacked above the page with the given id and brings that page to front.
     */
    fun closeFragment(pageId: Any?) {
        // A null or blank id, or one that matches no `BasePage` on the stack, leaves the stack
        // untouched.
        if (pageId != null && !TextUtils.isEmpty(pageId.toString())) {
            try {
                val fragmentManager = supportFragmentManager
                val navStack = StackService.filter(fragmentManager)
                if (!navStack.any { it is BasePage && pageId == it.pageId }) {
                    return
                }
                var page: BasePage? = null
                AndroidBug5497Workaround.setEnableResize(null)
                val transaction = fragmentManager.beginTransaction()
                // The stack is reversed so removal starts at the top. For example, [A(dashboard),
                // B, C] with id `dashboard` becomes [C, B, A]; C and B are removed and A gets
                // `onFront`.
                navStack.reverse()
                transaction.setCustomAnimations(R.anim.eos_in_from_left, R.anim.eos_out_from_right)
                for (item in navStack) {
                    if (item is BasePage && pageId == item.pageId) {
                        page = item
                        break
                    }
                    if (item !is SupportRequestManagerFragment) {
                        transaction.remove(item)
                    }
                }
                transaction.commitAllowingStateLoss()
                page?.onFront()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The single receiver instance shared by the register call in `onCreate` and the unregister
     * call in `onDestroy`.
     */
    var commentBroadCast = CommentBroadCast()

    /**
     * An earlier login fragment with the same tag is removed first so that only one stays. Outside
     * debug builds every other non-Glide fragment is removed too; debug builds stack the login
     * page over the existing pages.
     */
    fun showLoginPage(canUseKeyCode: Boolean) {
        try {
            (supportFragmentManager.findFragmentByTag("loginFragment") as DashBoardLoginFragment?)?.run {
                val ft = supportFragmentManager.beginTransaction()
                ft.remove(this)
                ft.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val loginPage = DashBoardLoginFragment.newInstance(network, canUseKeyCode)
        val loginTransaction = supportFragmentManager.beginTransaction()
        loginTransaction.setCustomAnimations(R.anim.eos_in_from_left, R.anim.eos_fragment_out_alpha)
        var has = false
        if (!AppConfig.isDebug) {
            for (item in supportFragmentManager.fragments) {
                if (loginPage == item) {
                    has = true
                    continue
                }
                if (item !is SupportRequestManagerFragment) {
                    loginTransaction.remove(item)
                }
            }
        }
        if (!has) {
            loginTransaction.add(R.id.page, loginPage, "loginFragment")
        }
        loginTransaction.commitAllowingStateLoss()
    }

    /**
     * Same replace-and-clear steps as `showLoginPage`, but for the one-key login fragment under
     * tag `oneKeyLoginFragment`.
     */
    fun showOneKeyLoginPage() {
        try {
            (supportFragmentManager.findFragmentByTag("oneKeyLoginFragment") as DashBoardOneKeyLoginFragment?)?.run {
                val ft = supportFragmentManager.beginTransaction()
                ft.remove(this)
                ft.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val loginPage = DashBoardOneKeyLoginFragment.newInstance(network)
        val loginTransaction = supportFragmentManager.beginTransaction()
        loginTransaction.setCustomAnimations(R.anim.eos_in_from_left, R.anim.eos_fragment_out_alpha)
        var has = false
        if (!AppConfig.isDebug) {
            for (item in supportFragmentManager.fragments) {
                if (loginPage == item) {
                    has = true
                    continue
                }
                if (item !is SupportRequestManagerFragment) {
                    loginTransaction.remove(item)
                }
            }
        }
        if (!has) {
            loginTransaction.add(R.id.page, loginPage, "oneKeyLoginFragment")
        }
        loginTransaction.commitAllowingStateLoss()
    }

    /**
     * First records an optional launch event, then routes the link only when logged in.
     */
    private fun dealPush(uri: Uri?) {
        val launchFlag = PreferencesUtil.getBooleanFromPreferences("need_record_flag")
        val customerId = BaseApplication.instance?.profile?.contact_id?.toString()
        val launchEvent = AppConfig.baseEndpoint.launch_event
        val appName = MKCSettings.appName
        val deviceId = MKCSettings.deviceId
        val appVersion = MKCSettings.getAppVersionName()
        // The endpoint template's `${appName}` and `${deviceId}` placeholders are filled in, and
        // `user_id` is appended only when a contact id exists.
        var url = launchEvent.replace("\${appName}", appName).replace("\${deviceId}", deviceId)
        if (!TextUtils.isEmpty(customerId)) {
            url += "?user_id=${customerId}"
        }

        // A missing URI, or one whose text is `null`, counts as a plain launch with source `self`.
        if (uri == null || uri.toString() == "null") {
            if (launchFlag) {
                EventViewModel.launchEvent(
                    url,
                    BaseApplication.instance.currentActivity,
                    appVersion,
                    customerId,
                    "CUSTOMER",
                    "self"
                )
            }
            return
        }

        val path = uri.path
        val host = uri.host
        var action: String = ""
        if (path.isNullOrEmpty() || uri.path == "/") {
            if (!host.isNullOrEmpty()) {
                action = "/${uri.host}"
            }
        } else {
            action = uri.path.toString()
        }
        // Notification details are logged with source `notification`, `/Native` and `/WebView`
        // with the full URI, and other actions send no launch event.
        if (launchFlag && "/notify_detail" == action) {
            EventViewModel.launchEvent(
                url,
                BaseApplication.instance.currentActivity,
                appVersion,
                customerId,
                "CUSTOMER",
                "notification"
            )
        }
        if ((launchFlag && "/Native" == action) || (launchFlag && "/WebView" == action)) {
            EventViewModel.launchEvent(
                url,
                BaseApplication.instance.currentActivity,
                appVersion,
                customerId,
                "CUSTOMER",
                uri.toString()
            )
        }
        if (!MKCSpec.isLoggedIn()) {
            return
        }
        if (uri.toString() == "null") {
            return
        }

        // A `CourseDetail` host is first resolved to another URI string, and navigation happens
        // only if that string is non-empty.
        if ("CourseDetail" == host) {
            MKCSpec.resolveUriString(uri).apply {
                if (!TextUtils.isEmpty(this)) {
                    DealNavUtil.dealNav(this!!)
                }
            }
            return
        }

        // The `action` query parameter is a JSON object. Its `id` is logged as a push click, and a
        // non-empty `body` JSON overrides the top-level `target_uri`. An approval notification
        // first pops back to the page with id `dashboard`. Malformed JSON is printed and skipped.
        if ("/notify_detail" == action) {
            val actionJsonString = uri.getQueryParameter("action")
            try {
                val actionObject = JSONObject(actionJsonString)
                val id = actionObject.optString("id")
                val body = actionObject.optString("body")
                val target_uri = actionObject.optString("target_uri")
                if (!TextUtils.isEmpty(id)) {
                    MKCBehaviorLogService.put("pushnotification", id, BehaviorTypes.USER_BEHAVIORS_CLICK)
                }
                if (!TextUtils.isEmpty(body)) {
                    val bodyObject = JSONObject(body)
                    val bodyTargetUri = bodyObject.optString("target_uri")
                    BaseApplication.isRecovering = bodyObject.optBoolean("is_approve_notification")
                    if (BaseApplication.isRecovering) {
                        closeFragment("dashboard")
                    }
                    if (!TextUtils.isEmpty(bodyTargetUri)) DealNavUtil.dealNav(bodyTargetUri)
                } else if (!TextUtils.isEmpty(target_uri)) {
                    DealNavUtil.dealNav(target_uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // `/Native` links go to in-app navigation; any other action is passed on with the
        // activity's current intent.
        if ("/Native" == action) {
            val uriString = uri.toString()
            if (!TextUtils.isEmpty(uriString)) {
                DealNavUtil.dealNav(uriString)
            }
        } else {
            MKCSpec.dispatchPushIntent(intent, uri)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
