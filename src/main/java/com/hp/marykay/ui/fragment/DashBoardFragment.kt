/*
 * Hosts the dashboard screen: on creation it pads for the status bar, gets the view model,
 * navigates to the welcome page, loads the dashboard list and, when the "showAd" argument is true,
 * opens AdActivity with no transition. After setHomeComplete or analysisCommand, a delayed
 * clipboard read sends suitable text to requestPassPhrase. The listener registered in init
 * receives the reply, stores the contact id and shared link data through analysisData, then builds
 * a PassPhraseDialog through createDialog. homeComplete gates the clipboard reads and the
 * TopWebFragment resume in onFront. The application-wide flags isClickPassLogin and
 * isClickPassBack carry a pass-phrase login round trip into onFront.
 */
package com.hp.marykay.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import cn.com.marykayebiz.rcapp.R

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.hp.marykay.BaseFragment
import com.hp.marykay.MKCSpec
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.databinding.FragmentDashboardRcBinding
import com.hp.marykay.dialog.PassPhraseDialog
import com.hp.marykay.model.dashboard.PassPhraseResponse
import com.hp.marykay.service.SessionValueService
import com.hp.marykay.service.ShareValueService
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.ui.BasePage
import com.hp.marykay.ui.MKCPageDispatchManager
import com.hp.marykay.ui.TopWebFragment
import com.hp.marykay.ui.activity.AdActivity
import com.hp.marykay.utils.AndroidBug5497Workaround
import com.hp.marykay.utils.AndroidBug5497WorkaroundJs
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.SPUtil
import com.hp.marykay.viewmodel.fragment.NewDashBoardFragmentViewModel

import java.util.UUID

class DashBoardFragment : BaseFragment(), BasePage {
    var count = 0
    /**
     * Stays false until setHomeComplete; analysisCommand and the last part of onFront do nothing
     * while it is false.
     */
    var homeComplete: Boolean = false
    var mBinding: FragmentDashboardRcBinding? = null
    var mViewModel: NewDashBoardFragmentViewModel? = null
    var redirect_url: String? = null
    /**
     * The pass-phrase dialog currently in use; each new reply dismisses and replaces it.
     */
    var builder: PassPhraseDialog.Builder? = null

    var isFirstLoad = true
    /**
     * Created with the no-argument constructor, so the delayed clipboard reads run on the looper
     * of the thread that constructs the fragment.
     */
    var handler = Handler()
    /**
     * Generated once per instance and returned unchanged by getFragmentUUID.
     */
    var uuid = UUID.randomUUID().toString()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_rc, container, false)
        val view = mBinding?.root
        if (view != null) {
            view.setPadding(0, AppUtils.getstatusBarHeight(), 0, 0)
            count = 0
            mBinding = DataBindingUtil.bind<FragmentDashboardRcBinding>(view)
            mViewModel = ViewModelProviders.of(this).get(NewDashBoardFragmentViewModel::class.java)
            mViewModel?.mContext = activity
                isFirstLoad = false
                // initFragment runs before init, so the welcome-page navigation is dispatched
                // before the dialog listener is registered.
                initFragment()
                init()
                mViewModel?.loadDashboard(view.findViewById(R.id.dashboard_list))

            AndroidBug5497Workaround.assistActivity(activity)
            AndroidBug5497WorkaroundJs.assistActivity(activity)
            MKCBehaviorLogService.put("dashboard", "", BehaviorTypes.SYSTEM_BEHAVIORS_CREATE)
        }
        var bundle = arguments
        var isShowAd = false
        // With no arguments the ad is not shown.
        if (bundle != null) {
            isShowAd = bundle.getBoolean("showAd", false)
        }
        //判断什么时候显示广告
        if (isShowAd) {
            val intent = Intent(activity, AdActivity::class.java)
            startActivity(intent)
            activity?.overridePendingTransition(0, 0)
        }
        return view
    }

    private fun init() {
        //save push_device_id
        SPUtil.getInstance().put("push_device_id_key" + MKCSettings.environmentCode, MKCSettings.deviceId)
        // Requires the fragment's context to be an Activity; the cast throws otherwise.
        MKCSpec.handleResumeIntent((context as Activity).intent)
        if (MKCSpec.isLoggedIn()) {
            MKCSpec.initTUiKit2()
        }
        // Acts only when both the reply and its data are non-null; analysisData runs first, so
        // session and shared values are stored even when createDialog then returns without a
        // dialog.
        mViewModel?.setOnDialogDataListener(object : NewDashBoardFragmentViewModel.DialogDataListener {
            override fun onDialogData(responseBean: PassPhraseResponse?) {
                responseBean?.run {
                    data?.let {
                        analysisData(it)
                        createDialog(responseBean)
                    }
                }
            }
        })
    }

    private fun createDialog(responseBean: PassPhraseResponse?) {
        // Any dialog still showing is dismissed first, so two never stack.
        if (builder != null && builder!!.isShowDialog) {
            builder!!.dismiss()
        }
        // Both display_info and code_info are required; when either is missing no new dialog is
        // built, while the old one has already been dismissed.
        if (responseBean?.data?.display_info == null) {
            return
        }
        if (responseBean?.data?.code_info == null) {
            return
        }
        builder = PassPhraseDialog.Builder(mContext, responseBean?.data?.display_info!!)
        // Logged out: opens login, sets isClickPassLogin and stores code_info as JSON under
        // rcapp/decodeLinkData so the link data is kept for after login. Logged in: navigates to
        // redirect_url when it is non-null. The dialog is dismissed in both cases.
        builder!!.setCheckDetailClick {
            redirect_url = responseBean?.data?.redirect_url
            if (!MKCSpec.isLoggedIn()) {
                //启动登录
                MKCSpec.openLoginDashboardOnMainThread()
                BaseApplication.instance.isClickPassLogin = true
                responseBean?.run {
                    data?.code_info?.let {
                        val passPhraseData = Gson().toJson(it)
                        val map: MutableMap<String,Any?> = HashMap()
                        map["category"] = "rcapp"
                        map["key"] = "decodeLinkData"
                        map["value"] = passPhraseData
                        ShareValueService.getInstance().setSharedValue(map)
                    }
                }
            } else {
                redirect_url?.let {
                    MKCPageDispatchManager.dealNav(it)
                }
            }
            builder?.dismiss()
        }

        // Only when logged in without an assigned contact id: saves the reply's contact id (an
        // empty string when absent), reruns onFront, then clears the rcapp/decodeLinkData value by
        // setting it to null.
        builder!!.setCancelListener(DialogInterface.OnCancelListener {
            if (MKCSpec.isLoggedIn() && !MKCSpec.hasAssignContactId()) {
                val assignId = responseBean?.data?.code_info?.contact_id ?: ""
                MKCSpec.saveAssignContactId(assignId)
                onFront()
                val map: MutableMap<String,Any?> = HashMap()
                map["category"] = "rcapp"
                map["key"] = "decodeLinkData"
                map["value"] = null
                ShareValueService.getInstance().setSharedValue(map)
            }


        })
        builder!!.create()
    }



    /**
     * Text is sent only when it is non-empty, has no "null" substring and is 6 to 199 characters
     * long. For example, "ABC123" (6) is sent, while "ABC12" (5), a 200-character string and
     * "xnullx" are not.
     */
    private fun ClipBoardData() {
        val content = mViewModel?.readClipboardText()
        StringBuilder().append("content  ").append(content)
        if (!TextUtils.isEmpty(content) && !content!!.contains("null")) {
            if (!TextUtils.isEmpty(content)){
                if(content!!.length>=6&&content.length<200) {
                    mViewModel?.requestPassPhrase(content, this)
                }
            }
        }
    }



    override fun getPageId(): String? {
        return "dashboard"
    }

    override fun getStackFlag(): String {
        return ""
    }

    override fun setBackend() {

    }

    override fun canResume(): Boolean {
        return true
    }

    override fun setPageId(page: String?) {
    }

    override fun getFragmentUUID(): String {
        return uuid
    }

    /**
     * Marks the home page as loaded and schedules the first clipboard check 500 ms later.
     */
    fun setHomeComplete() {
        homeComplete = true
        handler.postDelayed({ ClipBoardData() }, 500)

    }

    /**
     * Ignored until setHomeComplete has run; otherwise the clipboard is checked again 1200 ms
     * later.
     */
    fun analysisCommand() {
        if (homeComplete) {
            handler.postDelayed({ ClipBoardData() }, 1200)
        }

    }

    private fun initFragment() {
        // Throws if rcAppEndpoint or its welcome_page is null.
        MKCPageDispatchManager.dealNav(AppConfig.rcAppEndpoint?.welcome_page!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        MKCSpec.destroyPush()
        MKCBehaviorLogService.stop()
    }

    /**
     * Forces portrait on every resume before running onFront.
     */
    override fun onResume() {
        super.onResume()
        if (context != null) {
            (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        onFront()
    }

    companion object {
        fun newInstance(): DashBoardFragment {
            return DashBoardFragment()
        }
    }


    /**
     * Returns early when logged out. When both pass-login flags are set, it returns to the welcome
     * page and resets both flags so this happens once per round trip. Only after homeComplete does
     * it call onFront on every TopWebFragment held by the current activity's fragment manager.
     */
    override fun onFront() {
        if (!AppConfig.tokenManager.isLoggedIn()) {
            return
        }
        MKCBehaviorLogService.put("dashboard", "", BehaviorTypes.USER_BEHAVIORS_VIEW)

        StringBuilder().append("stack==set=== onFront==").append(BaseApplication.instance.isClickPassLogin)
        StringBuilder().append("stack==set=== onFront== isClickPassBack==").append(BaseApplication.instance.isClickPassBack)
        if (BaseApplication.instance.isClickPassLogin&&  BaseApplication.instance.isClickPassBack){
            StringBuilder().append("stack==set=== isClickPassLogin == ").append(
                    BaseApplication.instance.isClickPassLogin)
            MKCPageDispatchManager.dealNav(AppConfig.rcAppEndpoint?.welcome_page!!)
            //重置
            BaseApplication.instance.isClickPassLogin =false
            BaseApplication.instance.isClickPassBack =false
        }

        if (!homeComplete) {
            return
        }

        //Resume TopWebFragment
        var supportFragmentManager = BaseApplication.currentActivity?.supportFragmentManager
        var fragments = supportFragmentManager?.fragments
        fragments?.let {
            for(f in it) {
                if (f is TopWebFragment) {
                    f.onFront()
                }
            }
        }
    }

    /**
     * Shows labels on every item and turns shifting off item by item. Any exception inside the
     * loop is swallowed, so an unexpected child type leaves the earlier items changed and the
     * later ones untouched.
     */
    @SuppressLint("RestrictedApi")
    fun disableShiftMode(view: BottomNavigationView) {
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            menuView.labelVisibilityMode=BottomNavigationView.LABEL_VISIBILITY_LABELED
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
            }
        } catch (e: Exception) {
        }
    }

    fun refreshMessageCount() {
    }

    fun refreshPage() {
    }
    /**
     * The contact id is stored in the session as storageContactId when logged out, or when logged
     * in without an assigned contact id. When logged in, code_info is also shared as JSON under
     * rcapp/decodeLinkData. The clipboard is cleared at the end so the next delayed read does not
     * find the same text.
     */
    fun analysisData(responseBean: PassPhraseResponse.ResponseData?) {
        // bool 未登录
        if (!MKCSpec.isLoggedIn()) {
            SessionValueService.getInstance().setSessionValue("storageContactId",responseBean?.code_info?.contact_id)
        }
        else if (!MKCSpec.hasAssignContactId()) {
            SessionValueService.getInstance().setSessionValue("storageContactId",responseBean?.code_info?.contact_id)
        }
        if (MKCSpec.isLoggedIn()) {
            responseBean?.run {
                code_info?.let {
                    val passPhraseData = Gson().toJson(it)
                    val map: MutableMap<String,Any?> = HashMap()
                    map["category"] = "rcapp"
                    map["key"] = "decodeLinkData"
                    map["value"] = passPhraseData
                    ShareValueService.getInstance().setSharedValue(map)
                }
            }
        }
        //清除剪切板
        mViewModel?.clearClipboard()
    }

}
