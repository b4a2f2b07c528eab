/*
 * Runs the startup sequence and ends by routing to the dashboard. onCreate either forwards a link
 * straight on, or lays out the logo and calls nextStep. nextStep can show environment and test
 * dialogs before showPrivacyAgreement, which runs getAppInfo after consent or when no consent is
 * needed. getAppInfo waits for the first system-gate result; Allow or Error leads to
 * checkDeviceAndUpgrade, which registers or updates the device and calls startApp. The
 * updateFlowStarted flag keeps that device step to one run.
 */
package com.hp.marykay.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseActivity
import com.hp.marykay.BaseApplication
import com.hp.marykay.MKCSpec
import com.hp.marykay.basebusiness.ui.splash.SplashViewModel
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.databinding.ActivitySplashBinding
import com.hp.marykay.db.AppDatabase
import com.hp.marykay.dialog.PrivacyAgreementDialog
import com.hp.marykay.event.model.DeviceEventResponse
import com.hp.marykay.event.viewmodel.EventViewModel
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.utils.JwtUtil
import com.hp.marykay.utils.OneKeyLoginUtil
import com.hp.marykay.utils.PreferencesUtil
import com.hp.marykay.utils.PrivacyUtils
import com.hp.marykay.utils.SelectEnvironmentDialogUtil
import com.hp.marykay.utils.SystemGateManager
import com.hp.marykay.utils.SystemGateResult
import com.hp.marykay.utils.ToastUtils
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil
import com.umeng.umcrash.customlog.UAPMCustomLog
import kotlinx.coroutines.flow.filterNotNull

class SplashActivity : BaseActivity() {

    lateinit var splashViewModel: SplashViewModel

    /**
     * Set on the first Allow or Error result, so later emissions from the gate flow don't repeat
     * the device and launch step.
     */
    private var updateFlowStarted = false


    private lateinit var binding: ActivitySplashBinding
    override fun initActionBar() {
        // The action bar id comes from the push module's resources.
        actionBarLayout = findViewById(com.mk.push.R.id.action_bar)

    }

    override fun initWidget() {
    }

 override fun initListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val uri = intent.data

        val activityStack = BaseApplication.instance.activityStack
        // With other activities already on the stack and a data URI on the intent, the splash is
        // skipped and the URI goes to the dashboard with the notification action; returning here
        // means the binding is never inflated.
        if (activityStack != null && activityStack.size > 1 && uri != null) {
            startApp(false, "com.dashboard.notification")
            return
        }else{
            BaseApplication.instance.setCurrentActivity(this)
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView(true)
        val layoutParams = binding.logoView.layoutParams as RelativeLayout.LayoutParams
        // The top margin is 53.2% of screen width; for example, 1080 px wide gives 574 px.
        layoutParams.topMargin = (ScreenUtil.getScreenWidth(this) * 0.532).toInt()
        binding.logoView.layoutParams = layoutParams
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)
        nextStep()

        val intentString: String? = intent?.toString()
        intent?.let { MKCSpec.handleIntent(it) }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * check device_id，register or update device
     */
    fun checkDeviceAndUpgrade() {
        // Observers are registered before the request is sent. A response launches the app only
        // once a device id has been stored in settings.
        EventViewModel.responseBean.observe(this, Observer<DeviceEventResponse> {
            if (MKCSettings.deviceId.length > 0) {
                splashViewModel.updateDeviceId(MKCSettings.deviceId)
                startApp(true)
            }
        })
        // Any device request error shows a toast and does not continue the launch.
        EventViewModel.throwable.observe(this, Observer<Throwable> {
            ToastUtils.showToast(
                this,
                cn.com.marykayebiz.rcapp.R.string.error_device_id
            )
        })
        // With a stored id, the update request is sent and the launch goes ahead at once without
        // waiting for the reply; without one, the launch waits for the observer above.
        if (MKCSettings.deviceId.length > 0) {
            //update device
            EventViewModel.updateDevice(
                AppConfig.baseEndpoint.update_device.replace("\${appName}", MKCSettings.appName).replace("\${deviceId}", MKCSettings.deviceId)
            )
            splashViewModel.updateDeviceId(MKCSettings.deviceId)
            startApp(true)
        } else {
            //register device
            EventViewModel.createDevice(
                AppConfig.baseEndpoint.register_device.replace("\${appName}", MKCSettings.appName)
            )
        }
    }

    private fun getAppInfo(){
        UAPMCustomLog.i("ENV",MKCSettings.environmentCode)
        UAPMCustomLog.i("BuildVersion",MKCSettings.getAppVersionName())
        // The environment is set before polling starts, so the gate is checked against the current
        // environment.
        SystemGateManager.setEnvironment(MKCSettings.environmentCode)
        SystemGateManager.startPollingIfReady()
        // 统一在 lifecycleScope 收集一次，再分发
        lifecycleScope.launchWhenStarted {
            SystemGateManager.firstResult.filterNotNull().collect { result ->
                if (updateFlowStarted) return@collect

                when (result) {
                    is SystemGateResult.Allow,
                    is SystemGateResult.Error -> {
                        updateFlowStarted = true
                        checkDeviceAndUpgrade()
                    }

                    is SystemGateResult.Block -> {
                        // 被拦截时不在此启动 App
                    }

                    else -> { /* 其他状态忽略 */
                    }
                }
            }
        }
        initTingyun()
        MKCSpec.onStartup()

        //切换环境清除信息
        if (SelectEnvironmentDialogUtil.envChanged){
            AppConfig.tokenManager.clear()
            AppDatabase.getInstance().profileDao().clearAll()
            JwtUtil.refreshJwtToken(MKCSettings.environmentCode)
        }

        //埋点上报启动
        MKCBehaviorLogService.start()
        // Records a launch event once the behaviour log service has started.
        MKCBehaviorLogService.put("", "", BehaviorTypes.SYSTEM_BEHAVIORS_LAUNCH)
    }

    private fun initOneKeyLogin() {
        OneKeyLoginUtil.initOneKeySdk(applicationContext)
    }

    private fun initTingyun() {
    }

    private fun nextStep() {
        // Single-environment builds go straight to privacy; otherwise the environment picker comes
        // first, then the test options, and dismissing those continues to privacy.
        if (!MKCSettings.multi) {
            showPrivacyAgreement()
        } else {
            //选择环境
            try {
                SelectEnvironmentDialogUtil().showSelectDialog(this)
                    .setOnDismissListener(DialogInterface.OnDismissListener {

                        val builder = AlertDialog.Builder(this)
                        builder.setTitle("测试环境设置")
                        val items = arrayOf<CharSequence>("是否需要测试静默更新检查", "是否打开调试模式")
                        // Index 0 toggles the background-upgrade test. Index 1 toggles debug and
                        // opens the SDK input dialog on every change, checked or unchecked.
                        builder.setMultiChoiceItems(items, null) { dialog, which, isChecked ->
                            when (which) {
                                0 -> MKCSettings.testBackgroundUpgrade = isChecked
                                1 ->{
                                    MKCSettings.debug = isChecked
                                    showInputDialog()
                                }
                            }
                        }
                        builder.setOnDismissListener{
                            showPrivacyAgreement()
                        }
                        builder.setPositiveButton("确定") { mdialog, which -> mdialog.dismiss() }
                        builder.show()

                    })
            } catch (e: Exception) {
                // If showing the picker throws, the exception is printed and the sequence stops
                // here.
                e.printStackTrace()
            }
        }
    }

    private fun showInputDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("输入整数，与设备本身不同的设备SDK API，测试device更新API ")
        val input =   EditText(this)
        input.inputType = android.text.InputType.TYPE_CLASS_TEXT
        // The field is prefilled with 35. Because the input type is plain text, non-numeric
        // entries are possible; toIntOrNull turns them into null, so nothing is saved.
        input.setText("35")
        builder.setView(input)
        builder.setPositiveButton("确定") { dialog, which ->
            input.text.toString().toIntOrNull()?.let {
                PreferencesUtil.saveDataToPreferences("device_sdk", it)
            }
        }
        builder.setNegativeButton("取消") { dialog, which -> }
        builder.show()
    }

    private fun showPrivacyAgreement() {
        // Agreeing records consent and continues startup; rejecting finishes the activity, which
        // ends startup.
        if (PrivacyUtils.needShowPrivacyInSplash()) {
            val builder: PrivacyAgreementDialog.Builder = PrivacyAgreementDialog.Builder(this)
            builder.agreeClick = View.OnClickListener {
                PrivacyUtils.agreeInSplash()
                getAppInfo()
            }
            builder.rejectClick = View.OnClickListener {
                finish()
            }
            builder.create()
        } else {
            getAppInfo()
        }
    }

    /**
     * Passes the launch URI (possibly null), the login state, the ad flag and the action to the
     * dashboard route, with no transition and request code -1. finish() removes the splash so back
     * never returns to it.
     */
    fun startApp(showAd: Boolean, action: String = "com.dashboard.launch") {
        // Marks the first launch as done before leaving the splash.
        BaseApplication.instance.firstLaunch = false
        val build = ARouter.getInstance().build("/main/DashboardActivity")
        build
            .withString("uriString", intent.data?.toString())
            .withBoolean("isLogin", AppConfig.tokenManager.isLoggedIn())
            .withBoolean("showAd", showAd)
            .withAction(action)
            .withTransition(0, 0).navigation(this, -1)
        finish()
    }
}
