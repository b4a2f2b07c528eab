/*
 * Wraps the one-key login SDK's OneKeyLoginManager in static helpers. getPhoneInfo initializes the
 * SDK, clears its cache and prefetches the phone number; getOneKeyToken then requests a login
 * token. Results reach callers only through the two listener interfaces registered by the setters,
 * and callbacks are dropped while a listener is unset. The context given to getPhoneInfo is kept
 * in a shared field, because a failed token request reuses it to clear the cache and prefetch
 * again.
 */
package com.hp.marykay.utils

import android.content.Context
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.google.gson.Gson
import com.hp.marykay.model.login.OneKeyLoginModel
import com.hp.marykay.model.login.PrefetchOneKeyLoginModel

class OneKeyLoginUtil {
    companion object {
        var TAG = "oneKeyLogin"
        /**
         * Set only by getPhoneInfo; getOneKeyToken's failure path dereferences it with !!, so
         * getPhoneInfo must run before any token request.
         */
        var context: Context? = null

        //闪验sdk ID（applicationID）
        var oneKeyAppId: String = "YOUR_SHANYAN_APP_ID"

        /**
         * 闪验 SDK，初始化结果
         */
        var initFlag: Boolean? = false

        private var oneKeyLoginGetPhone: OneKeyLoginGetPhone? = null
        private var oneKeyLoginGetToken: OneKeyLoginGetToken? = null

        var prefetchModel: PrefetchOneKeyLoginModel? = null
        /**
         * 初始化闪验SDK
         */
        fun initOneKeySdk(context: Context) {
            OneKeyLoginManager.getInstance().setDebug(true) //SDK相关日志//若不调用则默认不打开
            // The init callback is empty, so initFlag is never updated by initialization here.
            OneKeyLoginManager.getInstance().init(context.applicationContext, oneKeyAppId
            ) { _, _ ->
            }
        }

        /**
         * 初始化闪验SDK并预取号
         */
        fun getPhoneInfo(context: Context) {
            this.context = context
            initOneKeySdk(context)
            //闪验sdk获取号码前先清除缓存
            OneKeyLoginManager.getInstance()
                .clearScripCache(this.context?.applicationContext)
            OneKeyLoginManager.getInstance().getPhoneInfo(object : GetPhoneInfoListener {
                override fun getPhoneInfoStatus(
                    code: Int,
                    result: String?
                ) {
                    result!!
                    // Code 1022 counts as success: the raw JSON goes to the listener first and is
                    // then parsed into prefetchModel; every other code goes to getPhoneInfoFail.
                    if (1022 == code) { //成功
                        oneKeyLoginGetPhone?.getPhoneInfoSuccess(result)
                        prefetchModel = Gson().fromJson(result, PrefetchOneKeyLoginModel::class.java)

                    } else {
                        oneKeyLoginGetPhone?.getPhoneInfoFail(result)
                    }
                }
            })
        }

        /**
         * 闪验SDK获取token
         */
        fun getOneKeyToken() {
            OneKeyLoginManager.getInstance()
                .loginAuth(object : LoginAuthListener {
                    override fun getLoginTokenStatus(
                        code: Int,
                        result: String?
                    ) {
                        // Code 1000 counts as success, and only the token field of the parsed
                        // result is passed on.
                        if (1000 == code) {
                            var oneKeyLoginModel:OneKeyLoginModel = Gson().fromJson(result, OneKeyLoginModel::class.java)
                            oneKeyLoginGetToken?.getTokenSuccess(oneKeyLoginModel.token)
                        } else {
                            //获取token失败
                            OneKeyLoginManager.getInstance()
                                .clearScripCache(context?.applicationContext)
                            // On failure the cache is cleared and a new prefetch starts before the
                            // listener hears of the error, so the next token attempt works from
                            // fresh phone info.
                            getPhoneInfo(context!!)
                            oneKeyLoginGetToken?.getGetTokenFail(code,result!!)
                            result!!
                        }
                    }
                })
        }

        /**
         * Each setter replaces the previous listener, so only one listener of each kind is active.
         */
        fun setOneKeyLoginGetPhoneListener(oneKeyLoginGetPhone:OneKeyLoginGetPhone){
            this.oneKeyLoginGetPhone = oneKeyLoginGetPhone
        }

        fun setOneKeyLoginGetTokenListener(oneKeyLoginGetToken:OneKeyLoginGetToken){
            this.oneKeyLoginGetToken = oneKeyLoginGetToken
        }

        interface OneKeyLoginGetPhone{
            fun getPhoneInfoSuccess(data:String)
            fun getPhoneInfoFail(data:String)
        }

        interface OneKeyLoginGetToken{
            fun getTokenSuccess(token:String)
            fun getGetTokenFail(code:Int,data:String)
        }
    }


}
