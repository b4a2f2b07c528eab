/*
 * Sends the auth code as a WechatAccountRequest through CardApi.bindWeChatAccount and handles the
 * answer on the main thread. Each answer goes to bindCallback, which is read only when the
 * response arrives, so a null callback drops the result.
 */
package com.hp.marykay.cus.jsbridge

import android.content.Context
import com.hp.marykay.model.user.WeChatJsBindingResponse
import com.hp.marykay.model.user.WechatAccountRequest
import com.hp.marykay.net.CardApi
import com.hp.marykay.service.CObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

/** Binds the signed-in account to WeChat with the code WeChat's auth gave, for a page. */
class WeChatBindingViewModel {

    interface BindingCallBack {
        fun bindSuccess(response: WeChatJsBindingResponse.DataBean?)
    }

    var mContext: Context? = null
    var bindCallback: BindingCallBack? = null

    fun loginByWeiChat(code: String) {
        val request = WechatAccountRequest()
        request.code = code
        CardApi.bindWeChatAccount(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CObserver<Response<WeChatJsBindingResponse>>() {
                override fun onNext(response: Response<WeChatJsBindingResponse>) {
                    // Retrofit gives a null body() for a non-2xx response, so bindSuccess can
                    // receive null.
                    bindCallback?.bindSuccess(response.body()?.data)
                }
            })
    }
}
