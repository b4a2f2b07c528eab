/*
 * Builds a non-cancelable AlertDialog that shows a privacy page in an embedded WebView, with agree
 * and reject buttons. The outer class only passes its arguments to Dialog; the nested Builder does
 * the work. Its create() inflates and binds the layout, shows the dialog, sizes it, and then calls
 * initView(), which configures the WebView and loads the page. Links tapped inside the page open
 * on a separate routed screen instead of loading in place. privacy_url must be set before
 * create(), because it is read only once, during that call.
 */
package com.hp.marykay.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import cn.com.marykayebiz.rcapp.R
import com.alibaba.android.arouter.launcher.ARouter
import com.hp.marykay.AppConfig
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.databinding.DialogPrivacyAgreementBinding
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.DensityUtil
import java.lang.reflect.InvocationTargetException
import java.net.URLDecoder

class PrivacyAgreementDialog(context: Context,
                             themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Serves as the click listener for both buttons; onClick tells them apart by view id.
     */
    class Builder(private val context: Context) : View.OnClickListener {
        private var webView: WebView? = null
        /**
         * When null, initView picks a URL from AppConfig.baseEndpoint, using the debug flag to
         * choose which one.
         */
        var privacy_url: String? =null

        var rootView: View? = null

        var mBinding: DialogPrivacyAgreementBinding? = null


        /**
         * Read at click time, so it can be set before or after create(); when null, the button
         * only dismisses the dialog.
         */
        var agreeClick: View.OnClickListener?=null
        var rejectClick: View.OnClickListener?=null

        private var dialog: AlertDialog? = null



        private fun initView() {

            webView = mBinding?.webView
            mBinding?.txtAgree?.setOnClickListener(this)
            mBinding?.txtReject?.setOnClickListener(this)

            // The new agent is the old agent, a space, and then the channel and the app agent
            // joined with no separator: "A" + " " + "C" + "U" gives "A CU".
            val oldUserAgent = webView?.settings?.userAgentString
            val appChannel = MKCSettings.userAgent
            val appUserAgent = AppUtils.getAppUserAgent()
            val userAgent = "$oldUserAgent $appChannel$appUserAgent"
            webView?.settings?.userAgentString = userAgent
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.defaultTextEncodingName = "utf-8"
            webView?.settings?.domStorageEnabled = true
            // Each of the four caught reflection exceptions is printed, and setup continues with
            // the remaining steps.
            try {
                val settings = webView?.settings!!
                val m = settings.javaClass.getMethod("setAllowUniversalAccessFromFileURLs", java.lang.Boolean.TYPE)
                m.invoke(webView?.settings, false)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
            if (privacy_url == null) {
                if (AppConfig.isDebug) {
                    val warmlyRemindUrl = AppConfig.baseEndpoint.warmly_remind
                    webView?.loadUrl(warmlyRemindUrl)
                } else {
                    val privacyPolicyUrl = AppConfig.baseEndpoint.privacy_policy
                    webView?.loadUrl(privacyPolicyUrl)
                }
            } else {
                webView?.loadUrl(privacy_url!!)
            }
            // Links open in PrivacyAgreementActivity instead of this WebView
            webView?.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url!=null){
                        try {
                            // The single-argument decode turns percent-escapes into plain
                            // characters before the flag is appended.
                            val decode = URLDecoder.decode(url)
                            val urlParam = "$decode&isPrivacy=true"
                            ARouter.getInstance()
                                    .build("/main/PrivacyAgreementActivity")
                                    .withString("urlParam", urlParam)
                                    .withTransition(0, 0)
                                    .navigation()
                        }catch (e:Exception){
                            e.printStackTrace()
                            return false
                        }


                    }
                    return true
                }
            }

        }

        fun create(): AlertDialog? {
            val builder = AlertDialog.Builder(context)
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_agreement, null)
            mBinding = DataBindingUtil.bind(rootView!!)
            dialog = builder.create()
            // Showing first creates the window, so its background and decor padding can be
            // changed. setContentView below then replaces the AlertDialog's default content with
            // the inflated layout.
            dialog?.show()
            dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val params = mBinding?.contentLayout?.layoutParams
            rootView?.resources?.displayMetrics?.let {
                // The content area is 60% of screen height, for example 2000 px gives 1200 px.
                params?.height = (it.heightPixels * 0.6).toInt()
                mBinding?.contentLayout?.layoutParams = params
            }

            val padding = DensityUtil.dp2px(context, 10f)
            dialog?.window!!.decorView.setPadding(padding, 0, padding, 0)
            // Back and outside taps do not close the dialog; only the two buttons call dismiss.
            dialog?.setCancelable(false)
            dialog?.setContentView(rootView!!)
            // Must run after binding, because initView reads mBinding for the WebView and the
            // buttons.
            initView()
            return dialog
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.txt_agree -> {
                    agreeClick?.onClick(v)
                    dialog?.dismiss()
                }
                R.id.txt_reject  -> {
                    rejectClick?.onClick(v)
                    dialog?.dismiss()
                }

            }
        }
    }
}
