/*
 * Handles the WeChat binding step after a phone login. onCreate reads userPhone and userFrom from
 * the intent. initActionBar then wires the click handlers and starts observing the ViewModel's
 * state. Two views (g, a) start WeChat authorization through WeixinService. Its result arrives in
 * callBack, which passes the authorization code to loginWithWeChat. Two other views (j, c) instead
 * call fetchProfile with the current access token, using a loginType chosen from userFrom.
 * Whichever path puts non-null data into state, the observer logs a login behavior and login()
 * reports success to the token manager and closes the screen.
 */
package com.hp.marykay.ui.activity

import android.graphics.Paint
import android.os.Bundle
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import cn.com.marykayebiz.rcapp.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseActivity
import com.hp.marykay.databinding.ActivityWechatLoginBinding
import com.hp.marykay.event.MKAppLoginEventType
import com.hp.marykay.service.WeixinService
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.StringUtils
import com.hp.marykay.viewmodel.BindWeChatViewModel
import java.security.SecureRandom

@Route(path = "/dashboard/WeChatBindingActivity")
class WeChatBindingActivity : BaseActivity(), WeixinService.WeiXinPayCallBack {
    var mBinding: ActivityWechatLoginBinding? = null
    var bindWeChatViewModel: BindWeChatViewModel? = null

    var userPhone = ""

    // 登录来源，如 oneKeyLogin
    var userFrom = ""


    override fun initListener() {
    }

    override fun initWidget() {
    }

    override fun initActionBar() {
        initView()
        initData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wechat_login)
        bindWeChatViewModel = ViewModelProviders.of(this).get(BindWeChatViewModel::class.java)
        bindWeChatViewModel?.setContext(this)
        // A missing "userPhone" extra throws a NullPointerException here.
        userPhone = intent.getStringExtra("userPhone")!!
        // A missing extra becomes the text "null". Any value other than "oneKeyLogin" selects
        // MOBILE_SMS below.
        userFrom = intent.getStringExtra("userFrom").toString()
        initView(true)
    }

    private fun initData() {

        mBinding?.k?.setText(AppUtils.getParsePhonne(userPhone))
        // 下划线设置
        mBinding?.j?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding?.j?.paint?.isAntiAlias = true
        // This observer is added only when initActionBar runs initData.
        bindWeChatViewModel?.let { viewModel ->
            viewModel.state.observe(this, androidx.lifecycle.Observer { result ->
                if (result == null) return@Observer
                if (result.data != null) {
                    MKCBehaviorLogService.put("", "", BehaviorTypes.SYSTEM_BEHAVIORS_LOGIN)
                    login()
                }
                // Resetting state to null makes the observer ignore the value on its next
                // delivery, so one result does not trigger a second login.
                viewModel.state.value = null
            })
        }
    }

    fun initView() {
        mBinding?.g?.setOnClickListener { weChatBind() }
        mBinding?.a?.setOnClickListener { weChatBind() }
        mBinding?.j?.setOnClickListener {
            bindWeChatViewModel?.showDialog()
            // The same loginType choice and fetchProfile call are repeated in the c handler below.
            if (userFrom == "oneKeyLogin"){
                bindWeChatViewModel?.loginType = MKAppLoginEventType.MOBILE_QUICK_SIGN.toString()
            }else{
                bindWeChatViewModel?.loginType = MKAppLoginEventType.MOBILE_SMS.toString()
            }
            bindWeChatViewModel?.fetchProfile(AppConfig.tokenManager.syncGetAccessToken(false),this)
        }
        mBinding?.c?.setOnClickListener {
            bindWeChatViewModel?.showDialog()
            if (userFrom == "oneKeyLogin"){
                bindWeChatViewModel?.loginType = MKAppLoginEventType.MOBILE_QUICK_SIGN.toString()
            }else{
                bindWeChatViewModel?.loginType = MKAppLoginEventType.MOBILE_SMS.toString()
            }
            bindWeChatViewModel?.fetchProfile(AppConfig.tokenManager.syncGetAccessToken(false),this)
        }
    }

    override fun beginRequest() {

    }

    override fun callBack(map: HashMap<String, Any>) {
        bindWeChatViewModel?.dismissDialog()

        // The check passes only when the map holds an Int equal to 0. Other codes just leave the
        // dialog dismissed.
        val errCode = map["errCode"]
        // 拿到授权 code 后开始登录
        if (errCode == 0) {
            val string = map["code"]
            val toString = string?.toString()
            // A blank or missing code cancels the dialog instead of attempting a login.
            if (StringUtils.isBlank(toString)) {
                bindWeChatViewModel?.cancelDialog()
            } else {
                bindWeChatViewModel?.loginWithWeChat(toString!!, this)
            }

        }
    }

    fun login() {

        // The token manager is told that login succeeded before the activity finishes.
        AppConfig.tokenManager.notifyLoginResult(true)
        finish()
    }


    /**
     * 调用微信登录授权
     */
    fun weChatBind() {
        bindWeChatViewModel?.showDialog()
        val weixinInstance = WeixinService.getService()
        val weChatInstalled = bindWeChatViewModel?.isWeChatInstalled(this, weixinInstance.getApi())
        // If the ViewModel is null, weChatInstalled is null and authorization still proceeds. Only
        // an explicit false stops it.
        if (weChatInstalled != null && !weChatInstalled) {
            bindWeChatViewModel?.dismissDialog()
            return
        }
        val random = SecureRandom()
        // nextLong can be negative, so the state may look like "mkcommunity-42". Each call creates
        // a new value.
        val uniqueId = "mkcommunity" + random.nextLong()
        val hashMap: MutableMap<String, Any> = HashMap()
        hashMap["scope"] = "snsapi_userinfo"
        hashMap["state"] = uniqueId
        weixinInstance.auth(hashMap)
        // Registers this activity so that callBack receives the authorization result.
        weixinInstance.setCallBack(this)
    }

    private fun hideInput(windowToken: IBinder?) {
        //获取InputMethodManager，隐藏软键盘
        val mInputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        mInputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

}
