/*
 * Runs a login screen that takes a phone number and an SMS code, with WeChat authorization and
 * one-key login as other routes, by switching one inflated layout between a phone-input state and
 * a code-entry state. Each time onCreateView runs it clears stored tokens and profile data. Only
 * the first run binds the layout, creates LoginViewNewModel and routes the clickable views to the
 * shared clickListener. The flags isCodePage, isPhoneCode, isWritePhone and wxCode are shared by
 * the text watcher, the click handler and the show/hide methods, and together they decide what a
 * button press does. The fragment passes itself to each view-model call and exposes showCodeView,
 * weChatBindingMobile, doReLogin and mobileBindingWeChat as public steps of the flow.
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
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.hp.marykay.MKCSpec
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.databinding.FragmentLoginPhoneBinding
import com.hp.marykay.db.AppDatabase
import com.hp.marykay.event.MKAppLoginEventType
import com.hp.marykay.extension.hide
import com.hp.marykay.extension.resString
import com.hp.marykay.extension.show
import com.hp.marykay.model.BaseResponse
import com.hp.marykay.model.login.AuthTokenBean
import com.hp.marykay.model.login.RefreshTokenRequest
import com.hp.marykay.model.login.WeChatLoginResponse
import com.hp.marykay.net.CardApi
import com.hp.marykay.service.ShareValueService
import com.hp.marykay.service.WeixinService
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.ui.BasePage
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.DealNavUtil
import com.hp.marykay.utils.OneKeyLoginUtil
import com.hp.marykay.utils.StringUtils
import com.hp.marykay.utils.ToastUtils
import com.hp.marykay.viewmodel.fragment.LoginViewNewModel
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter

import java.net.URLEncoder
import java.security.SecureRandom

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashBoardLoginFragment : BaseNativeFragment(), WeixinService.WeiXinPayCallBack, BasePage {

    /**
     * Code digits last reported by the verification view; showSmsCodeView, hideSmsCodeView and
     * clearPhoneCodeInput reset it to "".
     */
    private var phoneCode = ""
    /**
     * Kept across view recreation: onCreateView inflates and runs initView only while this is
     * null, so listeners are wired once per fragment instance.
     */
    var mBinding: FragmentLoginPhoneBinding? = null
    /**
     * Created on the first showCodeView call and reused after that; cancelled when leaving the
     * code page, when closing and in onDestroy.
     */
    var timer: CountDownTimer? = null
    /**
     * Set by newInstance; when false, login() shows a disconnect tip instead of sending the
     * request.
     */
    var network = true
    /**
     * Set by newInstance; true selects the close icon and the plain privacy text, false selects
     * the return icon, the one-key privacy text and the one-key panel in weChatBindingMobile.
     */
    var isClose = true
    /**
     * WeChat authorization code stored by callBack; while non-empty, submitLogin binds the phone
     * to WeChat instead of logging in; cleared when the screen closes.
     */
    var wxCode = ""
    /**
     * True once the verification view reports a complete code; btn_login refuses to submit on the
     * code page while it is false.
     */
    var isPhoneCode = false
    var code = ""
    var loginViewModel: LoginViewNewModel? = null
    /**
     * Result of the text watcher's length rule; hideSmsCodeView reuses it to restore the login
     * button state.
     */
    var isWritePhone = false
    /**
     * Toggled by img_check; btn_login and WeChat login stop with an agreement toast while it is
     * false.
     */
    private var isSelectAgreement = false
    /**
     * Starts false; when true, the text watcher also requires the number to begin with "1".
     */
    private var isPhoneUI = false
    /**
     * True between showSmsCodeView and hideSmsCodeView; decides whether btn_login requests a code
     * or submits, and whether img_close goes back or closes the screen.
     */
    private var isCodePage = false

    /**
     * Empties the entered code and its flag but stays on the code page, unlike hideSmsCodeView.
     */
    fun clearPhoneCodeInput() {
        phoneCode = ""
        isPhoneCode = false
        mBinding?.smsCodeLayout?.verificationView?.clear()
    }

    /**
     * Returns from code entry to phone input: stops the countdown, drops the entered code and
     * swaps the visible views. The login button is set from isWritePhone here because the text
     * watcher only runs when the phone text changes.
     */
    private fun hideSmsCodeView() {
        timer?.cancel()
        isCodePage = false
        phoneCode = ""
        isPhoneCode = false
        mBinding?.apply {
            imgClose.setImageResource(if (isClose) R.mipmap.close else R.mipmap.login_return)
            show(layoutPhoneInput)
            show(btnLogin)
            show(tvPhoneHint)
            show(layoutOneKey)
            show(layoutPassword)
            show(tvSwitchLogin)
            hide(smsCodeLayout.root)

            btnLogin.isClickable = isWritePhone
            btnLogin.setBackgroundResource(if (isWritePhone) R.drawable.shape_login_btn_select else R.drawable.shape_login_btn_unselect)

        }
    }


    /**
     * Subscribes to the view model's two LiveData streams with the fragment as lifecycle owner.
     * Each observer writes null back after handling, so a value is handled once; the null check
     * skips that reset emission. It runs again when onCreateView reuses the existing binding.
     */
    private fun initAb() {
        loginViewModel?.apply {
            loginStateLiveData.observe(this@DashBoardLoginFragment, Observer {
                if (it == null) {
                    return@Observer
                }
                loginStateLiveData.value = null
            })

            loginResultLiveData.observe(this@DashBoardLoginFragment, Observer {
                if (it == null) {
                    return@Observer
                }
                hideDialog()
                // A login only counts as successful when the result carries data. Any other
                // result just closes the dialog.
                if (it.data != null) {
                    // Successful login: records the login behavior and reports success to the
                    // token manager.
                    MKCBehaviorLogService.put("", "", BehaviorTypes.SYSTEM_BEHAVIORS_LOGIN)
                    AppConfig.tokenManager.notifyLoginResult(true)
                }
                loginResultLiveData.value = null
            })
        }
    }

    /**
     * Runs only on first binding and returns early with no context. It wires the controls, sets
     * the privacy text variant and installs the phone text watcher.
     */
    private fun initView() {
        context ?: return
        initAb()
        MessageListAdapter.clearChatHistory()
        mBinding?.apply {

            btnLogin.setOnClickListener(clickListener)
            imgCheck.setOnClickListener(clickListener)
            imgClose.setOnClickListener(clickListener)
            tvSwitchLogin.setOnClickListener(clickListener)
            tvOtherLogin.setOnClickListener(clickListener)
            smsCodeLayout.tvResendCode.setOnClickListener(clickListener)
            tvLoginWechat.setOnClickListener(clickListener)
            // The verification view reports the code and whether it is complete; a complete code
            // submits at once, with no button press needed.
            smsCodeLayout.verificationView.setListener { smsCode, result ->
                phoneCode = smsCode
                isPhoneCode = result
                if (result) {
                    submitLogin()
                }
            }
        }

        mBinding?.apply {
            quickLoginLayout.changePhoneOneKeyLogin.setOnClickListener(clickListener)
            quickLoginLayout.btnOneKeyLogin.setOnClickListener(clickListener)
        }
        if (isClose) {
            setPrivacyText()
            mBinding?.imgClose?.setImageResource(R.mipmap.close)
        } else {
            setOneKeyPrivacyText()
            mBinding?.imgClose?.setImageResource(R.mipmap.login_return)
        }

        // Recomputes isWritePhone on every edit. Example: "1234567890" (10 chars) gives false;
        // "12345678901" gives true in both modes; "22345678901" gives true only while isPhoneUI is
        // false.
        mBinding?.etPhone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (isPhoneUI) {
                    if (s?.length == 0) {
                        isWritePhone = false;
                    } else if (s!!.length >= 11 && s.toString().startsWith("1")) {
                        isWritePhone = true;
                    } else {
                        isWritePhone = false;
                    }
                } else {
                    if (s?.length == 0) {
                        isWritePhone = false;
                    } else if (s!!.length >= 11) {
                        isWritePhone = true;
                    } else {
                        isWritePhone = false;
                    }
                }

                // The button is enabled only for a valid number and when either the phone-input
                // page is showing or a complete code has been entered.
                if (isWritePhone && (!isCodePage || isPhoneCode)) {
                    mBinding?.btnLogin?.setBackgroundResource(R.drawable.shape_login_btn_select)
                    mBinding?.btnLogin?.isClickable = true
                } else {
                    mBinding?.btnLogin?.setBackgroundResource(R.drawable.shape_login_btn_unselect)
                    mBinding?.btnLogin?.isClickable = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


    }

    /**
     * Sends the trimmed-free phone text and the stored phoneCode; with network false it only shows
     * the tip, and with no context it does nothing.
     */
    private fun login() {
        if (network) {
            loginViewModel?.loginWithSms(mBinding?.etPhone?.text.toString(), phoneCode, this)
        } else {
            val ctx = context ?: return
            AppUtils.showTipsDialog(ctx, getString(com.mk.tuikit.R.string.net_disconnect))
        }
    }

    /**
     * Reached from both the verification listener and btn_login, so both paths honour a pending
     * WeChat code.
     */
    private fun submitLogin() {
        if (TextUtils.isEmpty(wxCode)) {
            login()
        } else {
            // 已有微信授权码时,短信登录同时绑定微信
            loginViewModel?.bindPhoneWithWeChat(mBinding?.etPhone?.text.toString(), phoneCode, this)
        }
    }

    /**
     * One listener dispatches on view id. Some ids come from the app's R and some from the
     * dashboard module's R, so each case must use the id that the inflated layout actually
     * carries.
     */
    var clickListener: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            // Leaves the one-key panel for manual phone entry inside the WeChat bind layout,
            // keeping the WeChat login type.
            R.id.changePhoneOneKeyLogin -> {
                loginViewModel?.loginType = MKAppLoginEventType.WECHAT_APP.toString()
                mBinding?.apply {
                    show(weChatBindLayout.root)
                    hide(quickLoginLayout.root)
                    hide(layoutOneKey)
                    show(btnLogin)
                    show(layoutPhoneInput)
                    hide(smsCodeLayout.root)
                }
                isCodePage = false
            }

            R.id.btnOneKeyLogin -> {
                loginViewModel?.loginType = MKAppLoginEventType.WECHAT_APP.toString()
                loginViewModel?.startOneKeyLogin(this@DashBoardLoginFragment)
            }

            // While on the code page this acts as back. Otherwise it stops the timer, hides the
            // keyboard, forgets the WeChat code and closes, and closeFragment also clears tokens.
            R.id.img_close -> {
                if (isCodePage) {
                    hideSmsCodeView()
                } else {
                    timer?.cancel()
                    hideInput(activity?.window?.decorView?.windowToken)
                    wxCode = ""
                    closeFragment()
                }
            }

            // Resend requires exactly 11 characters after trimming, which is stricter than the
            // watcher's at-least-11 rule.
            R.id.tv_resend_code -> {
                if (mBinding?.etPhone?.text.toString().trim().length != 11) {
                    ToastUtils.showAutoToast(
                        activity,
                        com.mk.module.dashboard.R.string.login_phone_no_length
                    )
                    return@OnClickListener
                }
                loginViewModel?.sendSmsCode(mBinding?.etPhone?.text.toString())
            }

            // Runs three checks in order: agreement ticked, then exactly 11 trimmed characters.
            // Off the code page it only requests an SMS code and does not switch pages itself. On
            // the code page it needs a complete code before submitting.
            com.mk.module.dashboard.R.id.btn_login -> {
                if (!isSelectAgreement) {
                    ToastUtils.showAutoToast(
                        activity,
                        com.mk.module.dashboard.R.string.agreement_tip
                    )
                    return@OnClickListener
                }

                val phone = mBinding?.etPhone?.text.toString().trim()
                if (phone.length != 11) {
                    ToastUtils.showAutoToast(
                        activity,
                        com.mk.module.dashboard.R.string.login_phone_no_length
                    )
                    return@OnClickListener
                }

                if (!isCodePage) {
                    loginViewModel?.sendSmsCode(mBinding?.etPhone?.text.toString())
                    return@OnClickListener
                }

                if (!isPhoneCode) {
                    ToastUtils.showAutoToast(activity, R.string.please_input_code)
                    return@OnClickListener
                }
                submitLogin()
            }


            // Flips the agreement flag and its checkbox image; only the checked branch also
            // changes the agreement text colour.
            com.mk.module.dashboard.R.id.img_check -> {
                isSelectAgreement = !isSelectAgreement
                if (isSelectAgreement) {
                    mBinding?.imgCheck?.setImageResource(com.mk.module.dashboard.R.drawable.checkbox_selected)
                    mBinding?.tvAgreement?.setTextColor(resources.getColor(com.mk.tuikit.R.color.cl_000000))
                } else {
                    mBinding?.imgCheck?.setImageResource(com.mk.module.dashboard.R.drawable.checkbox_default)
                }

            }

            // WeChat login needs the agreement first. The dialog shows before the install check,
            // so a false result must hide it again. A null result, when there is no view model,
            // still proceeds to authorization.
            R.id.tv_login_wechat -> {
                if (!isSelectAgreement) {
                    ToastUtils.showAutoToast(
                        activity,
                        com.mk.module.dashboard.R.string.agreement_tip
                    )
                    return@OnClickListener
                }
                loginViewModel?.showDialog()
                val weChat = WeixinService.getService()
                val ret = loginViewModel?.checkWeChatInstalled(context, weChat.getApi())
                if (ret != null && !ret) {
                    loginViewModel?.hideDialog()
                    return@OnClickListener
                }
                val map = HashMap<String, Any>()
                map["scope"] = "snsapi_userinfo"
                // A fixed prefix plus a SecureRandom long, so each authorization request carries a
                // different state value.
                map["state"] = "mkcommunity" + SecureRandom().nextLong()
                weChat.auth(map)
                // The authorization result arrives later through callBack, which this registration
                // routes to this fragment.
                weChat.setCallBack(this)

            }
            // Tapping the frame hides the keyboard only while codes are being entered.
            R.id.clFrame -> {
                if (isCodePage) {
                    hideInput(mBinding?.getRoot()?.getWindowToken())
                }
            }

            // Opens the customer policy page through the in-app WebView route with the URL encoded
            // as a query value.
            com.mk.module.dashboard.R.id.tv_privacy_policy -> {
                val h5Url = "mk:///WebView?url=" + URLEncoder.encode(
                    AppConfig.rcAppEndpoint?.register_customer_policy
                )
                DealNavUtil.dealNav(h5Url)
            }
        }
    }

    /**
     * Builds the one-key agreement text as first + name + and + custom + and + policy and styles
     * each segment by running offsets. For example, with first 4, name 6 and "and" 1 chars long,
     * the operator link covers [4,10), the grey connector [10,11) and the customer-policy link
     * starts at 11.
     */
    private fun setOneKeyPrivacyText() {
        val first =
            resources.getString(com.mk.tuikit.R.string.agreement_agree)
        // The operator segment is formatted with the protocol name from the prefetched one-key
        // model.
        val name = String.format(
            resources.getString(R.string.register_operator_name),
            OneKeyLoginUtil.prefetchModel?.protocolName
        )
        val custom =
            resources.getString(R.string.register_custom_agree)
        val and =
            resources.getString(R.string.mk_privacy_policy_and)
        val policy = resources.getString(R.string.mk_privacy_policy)
        val spannableStringBuilder =
            SpannableString(first + name + and + custom + and + policy)
        //可以设置不同颜色
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(com.mk.tuikit.R.color.cl_666666)),
            0,
            first.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(14, true),
            0,
            first.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // start and end walk the concatenated string, so the segment order here must match the
        // concatenation order above.
        var start: Int
        var end: Int
        start = first.length
        end = start + name.length
        spannableStringBuilder.setSpan(
            //可以设置一部分,也可以全部
            object : ClickableSpan() {
                override fun onClick(p0: View) {
                    val links =
                        OneKeyLoginUtil.prefetchModel?.protocolUrl
                    DealNavUtil.dealNav(links!!)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.clearShadowLayer()

                    ds.bgColor = resources.getColor(com.mk.tuikit.R.color.white)
                    ds.isUnderlineText = false
                    ds.color =
                        resources.getColor(com.mk.tuikit.R.color.color_e24585)
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(com.mk.tuikit.R.color.cl_666666)),
            end,
            end + and.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(14, true),
            end,
            end + and.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Each link starts right after the preceding connector, so connector length is added
        // before the next segment.
        start = end + and.length
        end = start + custom.length

        spannableStringBuilder.setSpan(
            //可以设置一部分,也可以全部
            object : ClickableSpan() {
                override fun onClick(p0: View) {
                    val h5Url = "mk:///WebView?url=" + URLEncoder.encode(
                        AppConfig.rcAppEndpoint?.register_customer_policy
                    )
                    DealNavUtil.dealNav(h5Url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.clearShadowLayer()

                    ds.bgColor = resources.getColor(com.mk.tuikit.R.color.white)
                    ds.isUnderlineText = false
                    ds.color =
                        resources.getColor(com.mk.tuikit.R.color.color_e24585)
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(com.mk.tuikit.R.color.cl_666666)),
            end,
            end + and.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(14, true),
            end,
            end + and.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        start = end + and.length
        end = start + policy.length

        spannableStringBuilder.setSpan(
            //可以设置一部分,也可以全部
            object : ClickableSpan() {
                override fun onClick(p0: View) {
                    val h5Url = "mk:///WebView?url=" + URLEncoder.encode(
                        AppConfig.baseEndpoint.privacy_policy
                    )
                    DealNavUtil.dealNav(h5Url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.bgColor = resources.getColor(com.mk.tuikit.R.color.white)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = false
                    ds.color =
                        resources.getColor(com.mk.tuikit.R.color.color_e24585)
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding?.tvAgreement?.text = spannableStringBuilder
        //让文字中的ClickableSpan可以点击
        mBinding?.tvAgreement?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Same scheme as setOneKeyPrivacyText but without the operator segment. For example, with
     * first 5, custom 6, "and" 1 and policy 4 chars long, the links cover [5,11) and [12,16), with
     * the connector at [11,12).
     */
    private fun setPrivacyText() {
        val first =
            resources.getString(com.mk.tuikit.R.string.agreement_agree)
        val custom =
            resources.getString(R.string.register_custom_agree)
        val and =
            resources.getString(R.string.mk_privacy_policy_and)
        val policy = resources.getString(R.string.mk_privacy_policy)
        val spannableStringBuilder =
            SpannableString(first + custom + and + policy)
        //可以设置不同颜色
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(com.mk.tuikit.R.color.cl_666666)),
            0,
            first.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(14, true),
            0,
            first.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        var start: Int
        var end = first.length
        start = end
        end = end + custom.length

        spannableStringBuilder.setSpan(
            //可以设置一部分,也可以全部
            object : ClickableSpan() {
                override fun onClick(p0: View) {
                    val h5Url = "mk:///WebView?url=" + URLEncoder.encode(
                        AppConfig.rcAppEndpoint?.register_customer_policy
                    )
                    DealNavUtil.dealNav(h5Url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.clearShadowLayer()

                    ds.bgColor = resources.getColor(com.mk.tuikit.R.color.white)
                    ds.isUnderlineText = false
                    ds.color =
                        resources.getColor(com.mk.tuikit.R.color.color_e24585)
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(com.mk.tuikit.R.color.cl_666666)),
            end,
            end + and.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(14, true),
            end,
            end + and.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        start = end + and.length
        end = start + policy.length

        spannableStringBuilder.setSpan(
            //可以设置一部分,也可以全部
            object : ClickableSpan() {
                override fun onClick(p0: View) {
                    val h5Url = "mk:///WebView?url=" + URLEncoder.encode(
                        AppConfig.baseEndpoint.privacy_policy
                    )
                    DealNavUtil.dealNav(h5Url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.bgColor = resources.getColor(com.mk.tuikit.R.color.white)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = false
                    ds.color =
                        resources.getColor(com.mk.tuikit.R.color.color_e24585)
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding?.tvAgreement?.text = spannableStringBuilder
        //让文字中的ClickableSpan可以点击
        mBinding?.tvAgreement?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Enters code entry: resets the code state, hides the phone-input views and shows the code
     * layout with the trimmed number. The verification view is cleared and given the keyboard 200
     * ms later through postDelayed, not immediately.
     */
    private fun showSmsCodeView() {
        isCodePage = true
        phoneCode = ""
        isPhoneCode = false
        mBinding?.apply {
            imgClose.setImageResource(R.mipmap.login_return)
            smsCodeLayout.tvCodeSentTo.text = "验证码已发送至"
            smsCodeLayout.tvCodePhone.text = etPhone.text.toString().trim()
            hide(layoutPhoneInput)
            hide(btnLogin)
            hide(tvPhoneHint)
            hide(layoutOneKey)
            hide(layoutPassword)
            hide(tvSwitchLogin)
            show(smsCodeLayout.root)
            smsCodeLayout.verificationView.postDelayed({
                smsCodeLayout.verificationView.clear()
                smsCodeLayout.verificationView.showKeyboard()
            }, 200)
        }
    }

    override fun beginRequest() {

    }

    //微信授权回调
    override fun callBack(map: HashMap<String, Any>) {
        // WeChat authorization result. A blank code cancels the dialog and stops. Otherwise WeChat
        // login starts 500 ms later on a Handler tied to the calling thread's looper. wxCode is
        // stored either way, so later SMS submits follow the binding path.
        loginViewModel?.hideDialog()

        val weChatCode = map["code"]?.toString()!!
        wxCode = weChatCode
        if (StringUtils.isBlank(weChatCode)) {
            loginViewModel?.cancelDialog()
            return
        }
        val handler = Handler()
        handler.postDelayed({
            loginViewModel?.loginWithWeChat(weChatCode, this)
        }, 500)
    }

    override fun setBackend() {

    }

    /**
     * 微信需要绑定手机号
     */
    fun weChatBindingMobile(data: WeChatLoginResponse) {
        // Switches the screen to registration for a WeChat account that needs a phone: new title
        // and button text, alternatives hidden, bind layout shown. With isClose false, the manual
        // input is hidden and the one-key panel shows the prefetched number.
        ToastUtils.showAutoToast(activity, com.mk.module.dashboard.R.string.please_bind_phone)
        mBinding?.apply {
            tvTitle.text = resString(com.mk.module.dashboard.R.string.register)
            btnLogin.text = resString(com.mk.componentpublish.R.string.complete)
            hide(layoutOtherLogin)
            hide(tvPhoneHint)
            hide(layoutPassword)
            hide(tvSwitchLogin)
            show(weChatBindLayout.root)
            if (!isClose) {
                hide(layoutOneKey)
                hide(btnLogin)
                hide(layoutPhoneInput)
                quickLoginLayout?.tvOneKeyPhone?.text =
                    OneKeyLoginUtil.prefetchModel?.number
                show(quickLoginLayout.root)
            }
        }
    }

    /**
     * 显示验证码
     */
    fun showCodeView() {
        // Shows the code page and blocks resend until the countdown ends. The timer runs 60000 ms
        // in 1000 ms ticks; at 59400 ms left, integer division shows "59S". Later calls restart
        // the same timer instead of creating another.
        showSmsCodeView()
        mBinding?.smsCodeLayout?.tvResendCode?.isClickable = false
        if (timer == null) {
            timer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    //显示倒计时
                    mBinding?.smsCodeLayout?.tvCountdown?.text =
                        ((millisUntilFinished / 1000).toString() + "S")
                    show(mBinding?.smsCodeLayout?.tvCountdown)
                    show(mBinding?.smsCodeLayout?.tvCountdownHint)
                    hide(mBinding?.smsCodeLayout?.tvResendCode)
                }

                // Countdown over: hides the countdown texts and shows a clickable resend link
                // again.
                override fun onFinish() {
                    //显示重新发送的textview
                    mBinding?.apply {
                        smsCodeLayout.tvResendCode.isClickable = true
                        hide(smsCodeLayout.tvCountdown)
                        hide(smsCodeLayout.tvCountdownHint)
                        show(smsCodeLayout.tvResendCode)
                    }
                }
            }
            timer?.start()
        } else {
            timer?.start()
        }
    }

    /**
     * After the parent close, clears the access token, the token manager and the stored profiles,
     * the same clearing that onCreateView performs.
     */
    override fun closeFragment() {
        super.closeFragment()
        AppConfig.tokenManager.notifyNewAccessToken("")
        AppConfig.tokenManager.clear()
        AppDatabase.getInstance().profileDao().clearAll()
    }

    override fun getPageId(): String {
        return "loginPage"
    }

    override fun setPageId(pageId: String?) {

    }

    override fun getStackFlag(): String {
        return ""
    }

    override fun canResume(): Boolean {
        return true
    }

    /**
     * When the screen comes to the front, drops any remembered login user name.
     */
    override fun onFront() {
        val value = ShareValueService.getInstance()
        if (!TextUtils.isEmpty(value?.loginUserName) && value != null) {
            value.loginUserName = null
        }
    }

    /**
     * Reapplies styling from the application's script service each time the fragment resumes, if
     * that service exists.
     */
    override fun onResume() {
        super.onResume()
        val luaService = BaseApplication.luaService
        luaService?.reSetStyle()
    }

    /**
     * 使用refresh_token重新登录
     */
    fun doReLogin(data: WeChatLoginResponse) {
        // Logs in again with the refresh token from a WeChat login response and this device's id.
        // Only HTTP 200 with non-null data saves the token, records the relogin and hands off to
        // the view model to fetch the profile. Other codes show the body message, or an empty
        // toast.
        val bean = RefreshTokenRequest()
        bean.device_id = MKCSettings.deviceId
        bean.refresh_token = data.data.refresh_token

        CardApi.refreshLogin(bean).enqueue(object : Callback<BaseResponse<AuthTokenBean>> {
            override fun onResponse(
                call: Call<BaseResponse<AuthTokenBean>>,
                response: Response<BaseResponse<AuthTokenBean>>
            ) {
                if (response.code() == 200) {
                    // A 200 response without data leaves the screen unchanged.
                    val tokenBean = response.body()?.data
                    tokenBean?.apply {
                        MKCBehaviorLogService.put(
                            "",
                            "",
                            BehaviorTypes.SYSTEM_BEHAVIORS_RELOGIN
                        )
                        AppConfig.tokenManager.saveTokenBean(tokenBean)
                        loginViewModel?.fetchProfileAndFinishLogin(tokenBean, this@DashBoardLoginFragment)
                    }
                } else {
                    context?.apply {
                        ToastUtils.showCenterToast(
                            this,
                            response.body()?.message ?: ""
                        )
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse<AuthTokenBean>>, t: Throwable) {

            }
        })
    }

    /**
     * Hides the soft keyboard for the given window token through the activity's input method
     * service.
     */
    override fun hideInput(token: IBinder?) {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            token, 0
        )
    }

    /**
     * Opens the WeChat binding screen by router path, passing the trimmed phone and "login" as the
     * source. Request code 101 makes it a start-for-result from the hosting activity.
     */
    fun mobileBindingWeChat() {
        ARouter.getInstance().build("/dashboard/WeChatBindingActivity")
            .withString("userPhone", mBinding?.etPhone?.text.toString().trim())
            .withString("userFrom", "login")
            .navigation(activity, 101)
    }

    /**
     * Stops the countdown so its ticks do not touch the binding after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every view creation logs out of push, cancels notifications and clears tokens and
        // profiles; failures are only printed so the screen still opens.
        try {
            NotificationUtils.cancelAll()
            MKCSpec.stopPushAndLogout()
            MKCSpec.destroyPush()
            AppConfig.tokenManager.clear()
            AppDatabase.getInstance().profileDao().clearAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BaseApplication.setBackgrounded(true)
        val view: View?
        if (mBinding == null) {
            view = inflater.inflate(R.layout.fragment_login_phone, container, false)
            mBinding = DataBindingUtil.bind(view)
            loginViewModel = ViewModelProviders.of(this).get(LoginViewNewModel::class.java)
            loginViewModel?.init(activity, this)
            initView()
        } else {
            // Reusing the kept binding: its root must be detached from its old parent, because a
            // view with a parent cannot be added again. Observers are then re-registered, since
            // initView is skipped.
            view = mBinding?.root
            val root = mBinding?.root
            if (root != null) {
                if (root.parent is ViewGroup) {
                    (root.parent as ViewGroup).removeView(view)
                }
                initAb()
            }
        }
        return view
    }


    companion object {
        /**
         * Sets the flags as plain fields rather than fragment arguments; without this call they
         * keep their defaults, network true and isClose true.
         */
        fun newInstance(
            network: Boolean,
            isClose: Boolean
        ): DashBoardLoginFragment {
            val fragment = DashBoardLoginFragment()
            fragment.network = network
            fragment.isClose = isClose
            return fragment
        }
    }

}
