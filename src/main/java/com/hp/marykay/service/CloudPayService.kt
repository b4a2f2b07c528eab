package com.hp.marykay.service

import android.content.Intent
import com.hp.marykay.BaseApplication

/**
 * Cloud pay (UnionPay and Alipay through it): the payer answers through the activity result
 * (extra "pay_result": "success", "fail" or "cancel"), which goes to the pay callback set for the
 * payment under way.
 */
class CloudPayService private constructor() {

    interface CloudPayCallBack {
        fun beginRequest()

        fun callBack(map: HashMap<String, Any>)
    }

    companion object {
        private val service = CloudPayService()

        fun getInstance(): CloudPayService = service
    }

    /** Set before a payment starts: it hears that payment's result. */
    var payCallBack: CloudPayCallBack? = null
        set(value) {
            field = value
            if (value != null) {
                value.beginRequest()
                BaseApplication.getInstance().callbackHolder =
                    BaseApplication.CallbackHolder { _, _, data -> onPayResult(data) }
            }
        }

    fun onPayResult(data: Intent?) {
        val callBack = payCallBack ?: return
        payCallBack = null
        val map = HashMap<String, Any>()
        map["pay_result"] = data?.getStringExtra("pay_result") ?: "cancel"
        data?.getStringExtra("result_data")?.let { map["result_data"] = it }
        callBack.callBack(map)
    }
}
