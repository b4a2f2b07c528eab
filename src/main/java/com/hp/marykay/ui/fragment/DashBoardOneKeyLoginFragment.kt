/*
 * Runs a sign-in screen that offers carrier one-key login, SMS-code login and WeChat authorization
 * with a later phone-binding step, and it signs the user out of push, tokens and stored profile
 * each time its view is created. Taps go through one shared click listener to
 * LoginOneKeyViewModel, and results come back through the LiveData observers registered in initAb,
 * which report success to the token manager. A WeChat authorization result arrives in callBack and
 * is kept in wxCode. While wxCode is non-empty, the SMS login button binds the phone to that
 * WeChat account instead of logging in directly. The agreement checkbox must be ticked before
 * one-key or WeChat login starts.
 */
package com.hp.marykay.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.com.marykayebiz.rcapp.R
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NotificationUtils
import com.hp.eos.android.page.LuaService
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseActivity
import com.hp.marykay.BaseApplication
import com.hp.marykay.MKCSpec
import com.hp.marykay.databinding.FragmentOneKeyLoginBinding
import com.hp.marykay.db.AppDatabase
import com.hp.marykay.event.MKAppLoginEventType
import com.hp.marykay.extension.hideView
import com.hp.marykay.extension.resString
import com.hp.marykay.extension.showView
import com.hp.marykay.model.login.WeChatLoginResponse
import com.hp.marykay.service.ShareValueService
import com.hp.marykay.service.WeixinService
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.ui.BasePage
import com.hp.marykay.ui.activity.DashboardActivity
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.DealNavUtil
import com.hp.marykay.utils.OneKeyLoginUtil
import com.hp.marykay.utils.StringUtils
import com.hp.marykay.utils.ToastUtils
import com.hp.marykay.viewmodel.fragment.LoginOneKeyViewModel
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import login.LoginEvent
import login.LoginResult
import org.jetbrains.anko.textColor
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.HashMap

/**
 * Implements WeixinService.WeiXinPayCallBack so that WeChat authorization results are delivered to
 * callBack. BasePage provides the page id and the onFront and canResume hooks.
 */
class DashBoardOneKeyLoginFragment : BaseNativeFragment(), WeixinService.WeiXinPayCallBack, BasePage {
    /**
     * Toggled only by the img_check tap and false for every new instance. One-key and WeChat login
     * show the agreement toast and stop while it is false.
     */
    private var isSelectAgreement: Boolean = false
    var loginViewModel: LoginOneKeyViewModel? = null

    /**
     * isPhoneCode and isWritePhone are written by the two TextWatchers in initView, and
     * btnOneKeyLogin gets the selected style only while both are true.
     */
    var isPhoneCode = false
    var isWritePhone = false
    /**
     * Fixed by newInstance. When false, login() shows a disconnected-network dialog instead of
     * requesting SMS login.
     */
    var network: Boolean = true

    /**
     * An empty value means plain SMS login. callBack fills it with the WeChat authorization code,
     * and img_close resets it.
     */
    var wxCode: String = ""

    /**
     * Created on the first showCodeView call and restarted on later calls. It is cancelled on
     * close and in onDestroy.
     */
    var timer: CountDownTimer? = null
    var mBinding: FragmentOneKeyLoginBinding? = null
    /**
     * When true, the phone-number watcher also requires the input to start with "1".
     */
    private var isPhoneUI = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Session teardown runs in order: notifications, push logout, push shutdown, tokens, then
        // stored profile. It is wrapped so that any failure is only printed and the view is still
        // inflated.
        try {
            NotificationUtils.cancelAll()
            MKCSpec.stopPushAndLogout()
            MKCSpec.destroyPush()
            AppConfig.tokenManager.clear()
            AppDatabase.getInstance().profileDao().clearAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BaseApplication.isBackgrounded = true
        var view: View?
        if (mBinding == null) {
            view =
                inflater.inflate(R.layout.fragment_one_key_login, container, false)
            mBinding = DataBindingUtil.bind(view)
            loginViewModel = ViewModelProviders.of(this).get(LoginOneKeyViewModel::class.java)
            loginViewModel?.init(activity, this)
            initView()
        } else {
            view = mBinding?.root
            // A view can have only one parent, so the reused root is detached from its previous
            // container before being returned; otherwise attaching it again would throw
            // IllegalStateException.
            mBinding?.root?.let { it ->
                if (it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(view)
                }
                // Observers are registered again against the reused view model.
                initAb()
            }
        }

        return view
    }

    private fun initView() {
        // Reading resources in setPrivacyText needs an attached context, so setup is skipped
        // without one.
        if (context == null) {
            return
        }
        setPrivacyText()
        initAb()
        MessageListAdapter.clearChatHistory()

        mBinding?.btnOneKeyLogin?.setOnClickListener(clickListener)
        mBinding?.imgCheck?.setOnClickListener(clickListener)
        mBinding?.tvPrivacyPolicy?.setOnClickListener(clickListener)
        mBinding?.tvLoginWechat?.setOnClickListener(clickListener)
        mBinding?.tvCode?.setOnClickListener(clickListener)
        mBinding?.btnLogin?.setOnClickListener(clickListener)

        mBinding?.layoutQuickLogin?.btnSure?.setOnClickListener(clickListener)
        mBinding?.layoutQuickLogin?.imgClose?.setOnClickListener(clickListener)
        mBinding?.layoutQuickLogin?.changePhoneOneKeyLogin?.setOnClickListener(clickListener)
        mBinding?.layoutQuickLogin?.tvMobileNo?.setText(OneKeyLoginUtil.prefetchModel?.number)

        mBinding?.edPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Example: "1381234" has 7 chars and gives false, while "13812345678" has 11 and
                // gives true. In phone-UI mode, "23812345678" also gives false because it does not
                // start with "1".
                var isWritePhone =
                    if (s?.length == 0) false else s?.length!! >= 11
                if (isPhoneUI) {
                    isWritePhone =
                        if (s?.length == 0) false else s?.length!! >= 11 && s.toString().startsWith("1")
                }
                this@DashBoardOneKeyLoginFragment.isWritePhone = isWritePhone
                if (this@DashBoardOneKeyLoginFragment.isWritePhone && isPhoneCode) {
                    mBinding?.btnOneKeyLogin?.setBackgroundResource(R.drawable.shape_login_btn_select)
                    mBinding?.btnOneKeyLogin?.isClickable = true
                } else {
                    mBinding?.btnOneKeyLogin?.setBackgroundResource(R.drawable.shape_login_btn_unselect)
                    mBinding?.btnOneKeyLogin?.isClickable = false
                }
            }

        })
        mBinding?.edPhoneCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty code counts as entered, so a single digit "5" gives true.
                var isPhoneCode = if (s?.length == 0) false else s?.length!! >= 0
                this@DashBoardOneKeyLoginFragment.isPhoneCode = isPhoneCode
                if (this@DashBoardOneKeyLoginFragment.isPhoneCode && isWritePhone) {
                    mBinding?.btnOneKeyLogin?.setBackgroundResource(R.drawable.shape_login_btn_select)
                    mBinding?.btnOneKeyLogin?.isClickable = true
                } else {
                    mBinding?.btnOneKeyLogin?.setBackgroundResource(R.drawable.shape_login_btn_unselect)
                    mBinding?.btnOneKeyLogin?.isClickable = false
                }
            }

        })
    }

    /**
     * Builds one string from five parts in this order: lead text, operator terms, "and", customer
     * notice, "and", policy. Spans are placed using a running offset. Example: with lengths 5, 10,
     * 1 and 8, the operator link covers 5–15, the first "and" 15–16, the notice 16–24 and the
     * second "and" 24–25. Reordering the concatenation without moving the offset steps would put
     * the links on the wrong text.
     */
    private fun setPrivacyText() {
        var strBefore = resources.getString(com.mk.tuikit.R.string.agreement_agree)
        val operator =
            String.format(
                resources.getString(R.string.register_operator_name),
                OneKeyLoginUtil.prefetchModel?.protocolName
            )

        val registerNotice =
            resources.getString(R.string.register_custom_agree)
        val and = resources.getString(R.string.mk_privacy_policy_and)
        val policy = resources.getString(R.string.mk_privacy_policy)

        val ss =
            SpannableString(strBefore + operator + and + registerNotice + and + policy)


        // The lead text is grey at 14dp, since the true flag makes AbsoluteSizeSpan use dip units.
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(com.mk.tuikit.R.color.cl_666666)),
            0, strBefore.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ss.setSpan(
            AbsoluteSizeSpan(14, true),
            0, strBefore.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        var offsetOne = strBefore.length
        // Opens the carrier protocol URL from the prefetched one-key model through DealNavUtil.
        // The !! throws if that model or URL is absent when the link is tapped.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                val url =
                    OneKeyLoginUtil
                        .prefetchModel?.protocolUrl!!


                DealNavUtil.dealNav(url)
            }

            // Drops the default underline and link colour, and sets the size to 14 × density in
            // pixels so the link matches the 14dp spans around it.
            override fun updateDrawState(ds: TextPaint) {
                ds.clearShadowLayer()
                ds.bgColor = resources.getColor(com.mk.tuikit.R.color.white)
                ds.isUnderlineText = false
                ds.color = resources.getColor(com.mk.tuikit.R.color.color_e24585)
                ds.textSize = 14 * ds.density
            }
        }, offsetOne, offsetOne + operator.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        offsetOne += operator.length
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(com.mk.tuikit.R.color.cl_666666)),
            offsetOne, offsetOne + and.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ss.setSpan(
            AbsoluteSizeSpan(14, true),
            offsetOne, offsetOne + and.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        offsetOne += and.length
        // The target URL is percent-encoded before being put in the url= query of the in-app
        // WebView route. This keeps its own ? and & from being read as parameters of the outer
        // route.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                val url =
                    "mk:///WebView?url=" + URLEncoder
                        .encode(AppConfig.rcAppEndpoint?.register_customer_policy)
                DealNavUtil.dealNav(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.clearShadowLayer()
                ds.bgColor = resources.getColor(com.mk.tuikit.R.color.white)
                ds.isUnderlineText = false
                ds.color = resources.getColor(com.mk.tuikit.R.color.color_e24585)
                ds.textSize = 14 * ds.density
            }
        }, offsetOne, offsetOne + registerNotice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        offsetOne += registerNotice.length
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(com.mk.tuikit.R.color.cl_666666)),
            offsetOne, offsetOne + and.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ss.setSpan(
            AbsoluteSizeSpan(14, true),
            offsetOne, offsetOne + and.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        offsetOne += and.length
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                val navUrl =
                    "mk:///WebView?url=" + URLEncoder
                        .encode(AppConfig.baseEndpoint.privacy_policy)
                DealNavUtil.dealNav(navUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.bgColor = resources.getColor(com.mk.tuikit.R.color.white)
                ds.clearShadowLayer()
                ds.isUnderlineText = false
                ds.color = resources.getColor(com.mk.tuikit.R.color.color_e24585)
                ds.textSize = 14 * ds.density

            }
        }, offsetOne, offsetOne + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding?.tvAgreement?.setText(ss)
        // ClickableSpan receives taps only when the TextView uses a movement method such as
        // LinkMovementMethod.
        mBinding?.tvAgreement?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Both observers set the LiveData back to null after handling a value. Because of the null
     * checks, a re-delivered or cleared value is then ignored rather than processed twice.
     */
    private fun initAb() {
        loginViewModel?.let { viewModel ->

            viewModel.stateLiveData.observe(this, Observer<LoginEvent> { e ->
                if (e == null) return@Observer
                viewModel.stateLiveData.value = null
            })
            viewModel.resultLiveData.observe(this, Observer<LoginResult> {
                if (it == null)
                    return@Observer
                viewModel.dismissDialog()
                // Only a result carrying data logs the login behaviour and tells the token manager
                // that login succeeded. A result without data just closes the progress dialog.
                it.data?.let {
                    MKCBehaviorLogService.put("", "", BehaviorTypes.SYSTEM_BEHAVIORS_LOGIN)

                    AppConfig.tokenManager.notifyLoginResult(true)
                }

                viewModel.resultLiveData.value = null
            })

        }

    }


    var clickListener: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.btnOneKeyLogin -> {
                if (!isSelectAgreement) {
                    ToastUtils.showAutoToast(activity, com.mk.module.dashboard.R.string.agreement_tip)
                    return@OnClickListener
                }
                // layoutBindPhone is visible only after weChatBindingMobile. In that case the
                // token fetch is tagged as WeChat login; otherwise it is tagged as mobile quick
                // sign. Both paths then call fetchOneKeyToken.
                if (mBinding?.layoutBindPhone?.root?.visibility == View.VISIBLE) {
                    loginViewModel?.let { viewModel ->
                        viewModel.loginType = MKAppLoginEventType.WECHAT_APP.toString()
                    }
                } else {

                    loginViewModel?.let { viewModel ->
                        viewModel.loginType = MKAppLoginEventType.MOBILE_QUICK_SIGN.toString()
                    }
                }
                loginViewModel?.fetchOneKeyToken(this)
            }
            // Ticking darkens the agreement text and swaps the icon. Unticking swaps only the
            // icon.
            com.mk.module.dashboard.R.id.img_check -> {

                isSelectAgreement = !isSelectAgreement
                if (isSelectAgreement) {
                    mBinding?.imgCheck?.setImageResource(com.mk.module.dashboard.R.drawable.checkbox_selected)
                    mBinding?.tvAgreement?.setTextColor(resources.getColor(com.mk.tuikit.R.color.cl_000000))
                } else {
                    mBinding?.imgCheck?.setImageResource(com.mk.module.dashboard.R.drawable.checkbox_default)
                }
            }


            com.mk.module.dashboard.R.id.tv_privacy_policy -> {
                val navUrl =
                    "mk:///WebView?url=" + URLEncoder.encode(AppConfig.rcAppEndpoint?.register_customer_policy)
                DealNavUtil.dealNav(navUrl)
            }
            R.id.tv_login_wechat -> {
                if (!isSelectAgreement) {
                    ToastUtils.showAutoToast(activity, com.mk.module.dashboard.R.string.agreement_tip)
                    return@OnClickListener
                }
                // The progress dialog is shown before the install check and dismissed again if
                // WeChat is not available, so no auth request is sent.
                loginViewModel?.showDialog()
                val instance = WeixinService.getService()
                if (loginViewModel?.isWeChatInstalled(context, instance.getApi()) == false) {
                    loginViewModel?.dismissDialog()
                    return@OnClickListener
                }
                val authMap: MutableMap<String, String> = HashMap()
                authMap["scope"] = "snsapi_userinfo"
                // The state is the prefix followed by a SecureRandom long, which may be negative.
                // For example, nextLong() returning -42 gives "mkcommunity-42".
                authMap["state"] = "mkcommunity" + SecureRandom().nextLong()
                instance.auth(authMap)
                instance.setCallBack(this)
            }
            // Closing stops the code countdown, hides the keyboard and clears wxCode so a later
            // open starts in plain SMS mode. closeFragment also wipes token and profile data.
            R.id.img_close -> {
                //取消验证码倒计时
                if (timer != null) {
                    timer?.cancel()
                }
                hideInput(activity?.window?.decorView?.windowToken)
                wxCode = ""
                closeFragment()
            }
            R.id.tv_code -> {
                // The number must be exactly 11 characters after trimming, so "138 1234 567" with
                // spaces inside fails. The text sent to sendSmsCode is the untrimmed field value.
                if (mBinding?.edPhone?.text.toString().trim().length != 11) {
                    ToastUtils.showAutoToast(activity, com.mk.module.dashboard.R.string.login_phone_no_length)
                    return@OnClickListener
                }
                loginViewModel?.sendSmsCode(mBinding?.edPhone?.text.toString())
            }
            com.mk.module.dashboard.R.id.btn_login -> {
                if (mBinding?.edPhone?.text.toString().trim().length != 11) {
                    ToastUtils.showAutoToast(activity, com.mk.module.dashboard.R.string.login_phone_no_length)
                    return@OnClickListener
                }
                // An empty wxCode means ordinary SMS login. A stored WeChat code means the phone
                // and SMS code are bound to that WeChat account.
                if (TextUtils.isEmpty(wxCode)) {
                    login()
                } else {
                    loginViewModel?.bindMobileLogin(
                        mBinding?.edPhone?.text.toString(),
                        mBinding?.edPhoneCode?.text.toString(),
                        this
                    )
                }
            }
            R.id.changePhoneOneKeyLogin -> {
                // In binding mode, the quick-login panel is replaced by manual phone input plus
                // the action button. Otherwise the host activity shows its login page.
                if (mBinding?.layoutBindPhone?.root?.visibility == View.VISIBLE) {
                    hideView(mBinding?.layoutQuickLogin?.root)
                    showView(mBinding?.layoutPhoneInput)
                    showView(mBinding?.btnOneKeyLogin)
                } else {
                    showLoginPage()
                }

            }


        }

    }

    var code: String = ""

    /**
     * Requires the current activity to be a DashboardActivity; any other activity, or none, makes
     * the cast throw.
     */
    fun showLoginPage() {
        var activity: BaseActivity? = BaseApplication.getInstance().currentActivity
        (activity as DashboardActivity).showLoginPage(false)
    }

    private fun login() {
        if (network) {
            loginViewModel?.loginBySms(
                mBinding?.edPhone?.text.toString(),
                mBinding?.edPhoneCode?.text.toString(), this
            )
        } else {
            context?.let {
                AppUtils.showTipsDialog(
                    it,
                    getString(com.mk.tuikit.R.string.net_disconnect)
                )
            }
        }
    }

    companion object {

        /**
         * Creates the fragment with the network state it will keep for its whole life.
         */
        fun newInstance(network: Boolean): DashBoardOneKeyLoginFragment {
            val loginFragment = DashBoardOneKeyLoginFragment()
            loginFragment.network = network
            return loginFragment
        }
    }

    /**
     * Needs an attached activity, because a null system service result makes the cast to
     * InputMethodManager throw.
     */
    override fun hideInput(token: IBinder?) {
        val imm: InputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }

    /**
     * Disables the code button for a 60 s countdown with 1 s ticks. Each tick shows whole seconds
     * left, so 59 400 ms shows 59. onFinish re-enables the button and restores the pink request
     * text. Calling start() on an existing timer restarts it from 60 s.
     */
    fun showCodeView() {
        mBinding?.tvCode?.isClickable = false
        if (timer == null) {
            timer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onFinish() {
                    //重新给Button设置文字
                    mBinding?.tvCode?.isClickable = true
                    mBinding?.tvCode?.textColor = resources.getColor(com.mk.tuikit.R.color.color_e24585)
                    mBinding?.tvCode?.text = getString(R.string.request_phone_code)
                }

                override fun onTick(millisUntilFinished: Long) {
                    mBinding?.tvCode?.text = "${millisUntilFinished / 1000}s后重新获取"
                    mBinding?.tvCode?.textColor = resources.getColor(com.mk.tuikit.R.color.light_gray_999999)
                }
            }.start()
        } else {
            timer?.start()
        }
    }

    override fun setPageId(pageId: String?) {
    }

    override fun setBackend() {

    }

    override fun beginRequest() {

    }

    /**
     * The response must contain "code", because a missing key makes the !! throw. A blank code
     * cancels the dialog. Otherwise the code is stored in wxCode and WeChat login is requested
     * after 500 ms.
     */
    override fun callBack(response: HashMap<String, Any>) {

        loginViewModel?.dismissDialog()
        val code = response["code"]?.toString()!!
        wxCode = code
        if (StringUtils.isBlank(code)) {
            loginViewModel?.cancelDialog()
        } else {
            // Handler() without arguments posts to the looper of the thread running callBack.
            Handler().postDelayed({
                loginViewModel?.weChatLogin(code, this)

            }, 500)
        }

    }

    override fun canResume(): Boolean {
        return true
    }


    /**
     * After the base close, the access token is set to empty and then token and profile storage
     * are cleared, matching the teardown done in onCreateView.
     */
    override fun closeFragment() {
        super.closeFragment()
        //清除登录信息
        AppConfig.tokenManager.notifyNewAccessToken("")
        AppConfig.tokenManager.clear()
        AppDatabase.getInstance().profileDao().clearAll()
    }

    /**
     * Cancelling stops pending ticks from writing to the code button after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        timer?.cancel()

    }

    /**
     * A non-empty stored login user name is cleared each time this page comes to the front.
     */
    override fun onFront() {
        val shareValueService = ShareValueService.getInstance()
        if (!TextUtils.isEmpty(shareValueService?.loginUserName) && shareValueService != null) {
            shareValueService.loginUserName = null
        }
    }

    override fun getPageId(): String {
        return "loginPage"
    }

    override fun getStackFlag(): String {
        return ""
    }

    /**
     * Asks the shared LuaService, if one exists, to reapply its style on every resume.
     */
    override fun onResume() {
        super.onResume()
        val service: LuaService? = BaseApplication.luaService
        service?.reSetStyle()
    }

    /**
     * Opens the WeChat binding screen with the phone number and the "oneKeyLogin" origin. Request
     * code 101 returns the result to the activity's onActivityResult.
     */
    fun mobileBindingWeChat(mobile: String) {
        //微信登录绑定手机号逻辑
        ARouter.getInstance()
            .build("/dashboard/WeChatBindingActivity")
            .withString("userPhone", mobile)
            .withString("userFrom", "oneKeyLogin")
            .navigation(activity, 101)

    }

    /**
     * Switches the page into binding mode by retitling the header and button, hiding the other
     * login containers and the WeChat entry, and showing layoutBindPhone. The btnOneKeyLogin and
     * changePhoneOneKeyLogin branches test that layout's visibility to choose their behaviour.
     */
    fun weChatBindingMobile(data: WeChatLoginResponse) {
        ToastUtils.showAutoToast(activity, com.mk.module.dashboard.R.string.please_bind_phone)
        mBinding?.apply {
            tvLoginOneKey.text = resString(com.mk.module.dashboard.R.string.register)
            btnOneKeyLogin.text = resString(com.mk.componentpublish.R.string.complete)
            hideView(container1)
            hideView(container2)
            hideView(container3)
            hideView(tvLoginWechat)
            hideView(container4)
            showView(layoutBindPhone.root)

        }
    }
}
