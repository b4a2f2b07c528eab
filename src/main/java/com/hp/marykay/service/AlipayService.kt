package com.hp.marykay.service

import android.content.Intent
import com.hp.marykay.BaseApplication

/**
 * Sharing to Alipay: text (and link) from the page's map ("title", "text", "url") handed to the
 * Alipay app; "no install" when it is missing.
 */
class AlipayService private constructor() {

    companion object {
        private const val PACKAGE = "com.eg.android.AlipayGphone"
        private val service = AlipayService()

        fun getInstance(): AlipayService = service
    }

    fun share(map: Map<*, *>, callBack: ServiceCallBack) {
        if (!com.blankj.utilcode.util.AppUtils.isAppInstalled(PACKAGE)) {
            callBack.back("no install")
            return
        }
        val text = listOfNotNull(map["title"], map["text"], map["url"]).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(PACKAGE)
            .putExtra(Intent.EXTRA_TEXT, text)
        val context = BaseApplication.getInstance().currentActivity ?: BaseApplication.getInstance()
        if (context === BaseApplication.getInstance()) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            callBack.back(true)
        } catch (e: Exception) {
            callBack.back(false)
        }
    }
}
