package cn.com.marykayebiz.rcapp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hp.marykay.service.WeixinService

/**
 * WeChat starts this with its replies (auth, share, mini program); the intent goes to
 * WeixinService, whose onResp passes the reply on.
 */
open class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WeixinService.getService().getApi().handleIntent(intent, WeixinService.getService())
        finish()
    }
}
