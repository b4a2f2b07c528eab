/*
 * Shows a URL received in the "urlParam" extra. onCreate registers the activity as current, binds
 * the layout and passes a non-empty URL to openUrl; when the URL is empty it shows a toast and
 * finishes. openUrl decodes the URL and picks one route: in-app mk and localapp links and any URL
 * containing fullscreen= go to DealNavUtil, a .pdf goes to an external viewer, and http pages load
 * in the binding's web view. Other schemes fall through to an ACTION_VIEW intent.
 */
package com.hp.marykay

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil

import cn.com.marykayebiz.rcapp.R

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.hp.marykay.databinding.ActivityPrivacyAgreementBinding
import com.hp.marykay.utils.DealNavUtil

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Opens the URL passed as "urlParam", routing in-app links through DealNavUtil.
 */
@Route(path = "/main/PrivacyAgreementActivity")
class PrivacyAgreementActivity : BaseActivity() {
    private var binding: ActivityPrivacyAgreementBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.instance.setCurrentActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_agreement)
        initView(true)
        val url = intent.getStringExtra("urlParam")
        // TextUtils.isEmpty covers both null and "", so the url!! below cannot fail.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("加载地址为空,请重试!")
            finish()
            return
        }
        openUrl(url!!)
    }

    override fun onResume() {
        super.onResume()
        // Registered again on resume so that the application's current activity points here after
        // returning from another screen.
        BaseApplication.instance.setCurrentActivity(this)
    }

    override fun initActionBar() {

    }


    override fun initListener() {

    }

    override fun initWidget() {
    }


    private fun openUrl(url: String) {
        var url = url
        // This first decode uses the platform default charset; a second UTF-8 decode happens only
        // in the web view branch.
        url = URLDecoder.decode(url)
        if (url.lowercase().startsWith("mk:///WebView".lowercase())||url.lowercase().startsWith("mk:///Intouch".lowercase())||url.lowercase().startsWith("http://localapp/Intouch".lowercase())) {
            DealNavUtil.dealNav(url)
        } else if (url.lowercase().contains("fullscreen=")) {
            DealNavUtil.dealNav(url)
        } else if (url.endsWith(".pdf")) {
            // 使用第三方pdf预览器
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse(url)
            intent.data = content_url
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            try {
                // If decoding fails, the error is printed and the URL from the first decode is
                // kept.
                url = URLDecoder.decode(url, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            // A web page is shown in this screen's web view.
            if (url.startsWith("http")) {
                binding?.webView?.webViewClient = WebViewClient()
                binding?.webView?.loadUrl(url)
            }
        }
        // A scheme other than file, content, http or the app's own mk (dispatched above) is
        // opened with ACTION_VIEW. Any exception, such as no app handling the URI, is only
        // printed.
        if (!url.startsWith("file") && !url.startsWith("content") && !url.startsWith("http") && !url.startsWith("mk:", true)) {
            try {
                val vp = Uri.parse(url)
                val startApp = Intent(Intent.ACTION_VIEW, vp)
                startActivity(startApp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



    }
}
