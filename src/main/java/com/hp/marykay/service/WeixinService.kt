package com.hp.marykay.service

import android.os.Handler
import android.os.Looper
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat auth, pay, share and mini program launch through the WeChat open SDK. WeChat's replies
 * come back through onResp (an entry activity hands its intent to getApi().handleIntent(intent,
 * service)) and go to the callback set last, as a map: "type" "1" pay, "2" share, "3" auth, "4"
 * mini program, with "errCode" and the reply's fields. A request WeChat does not take (app
 * missing) is answered the same way with ERR_COMM and an empty code.
 */
class WeixinService private constructor() : IWXAPIEventHandler {

    interface WeiXinPayCallBack {
        fun beginRequest()
        fun callBack(map: HashMap<String, Any>)
    }

    private var appId: String = AppConfig.TX_WEIXIN_APP_ID
    private var api: IWXAPI = createApi(appId)
    private var callBack: WeiXinPayCallBack? = null
    private val handler = Handler(Looper.getMainLooper())

    val installed: Boolean
        get() = api.isWXAppInstalled

    fun getApi(): IWXAPI = api

    fun registerAppId(appId: String) {
        if (appId != this.appId) {
            this.appId = appId
            api = createApi(appId)
        }
    }

    fun setCallBack(callBack: WeiXinPayCallBack?) {
        this.callBack = callBack
    }

    fun auth(map: Map<String, Any?>) {
        val req = SendAuth.Req()
        req.scope = map["scope"]?.toString()
        req.state = map["state"]?.toString()
        send(req, SendAuth.Resp())
    }

    fun pay(map: Map<String, Any?>) {
        val req = PayReq()
        req.appId = appId
        req.partnerId = map["partnerId"]?.toString()
        req.prepayId = map["prepayId"]?.toString()
        req.nonceStr = map["nonceStr"]?.toString()
        req.timeStamp = map["timeStamp"]?.toString()
        req.packageValue = map["package"]?.toString()
        req.sign = map["sign"]?.toString()
        send(req, PayResp())
    }

    /**
     * Shares a web page when "url" is given, else the text; "scene" 1 is the timeline.
     */
    fun share(map: Map<String, Any?>) {
        val url = map["url"]?.toString()
        val message = WXMediaMessage(
            if (url.isNullOrEmpty()) WXTextObject((map["text"] ?: map["title"])?.toString())
            else WXWebpageObject(url)
        )
        message.title = map["title"]?.toString()
        message.description = map["description"]?.toString()
        val req = SendMessageToWX.Req()
        req.transaction = "share" + System.currentTimeMillis()
        req.message = message
        req.scene = if (map["scene"]?.toString() == "1") SendMessageToWX.Req.WXSceneTimeline
        else SendMessageToWX.Req.WXSceneSession
        send(req, SendMessageToWX.Resp())
    }

    fun launchMiniProgram(map: Map<String, Any?>) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = map["userName"]?.toString()
        req.path = map["path"]?.toString()
        req.miniprogramType = map["miniprogramType"]?.toString()?.toDoubleOrNull()?.toInt()
            ?: WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        send(req, WXLaunchMiniProgram.Resp())
    }

    /**
     * Callers set their callback right after the request, so a refused request is answered on
     * the next main loop turn.
     */
    private fun send(req: BaseReq, failure: BaseResp) {
        if (!api.sendReq(req)) {
            failure.errCode = BaseResp.ErrCode.ERR_COMM
            handler.post { onResp(failure) }
        }
    }

    override fun onReq(req: BaseReq?) {
        callBack?.beginRequest()
    }

    override fun onResp(resp: BaseResp?) {
        resp ?: return
        val map = HashMap<String, Any>()
        map["errCode"] = resp.errCode
        map["errStr"] = resp.errStr ?: ""
        when (resp) {
            is SendAuth.Resp -> {
                map["type"] = "3"
                map["code"] = resp.code ?: ""
                map["state"] = resp.state ?: ""
            }
            is PayResp -> {
                map["type"] = "1"
                map["prepayId"] = resp.prepayId ?: ""
                map["extData"] = resp.extData ?: ""
            }
            is WXLaunchMiniProgram.Resp -> {
                map["type"] = "4"
                map["extMsg"] = resp.extMsg ?: ""
            }
            else -> if (resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) map["type"] = "2"
        }
        callBack?.callBack(map)
    }

    companion object {
        private var instance: WeixinService? = null

        @JvmStatic
        @Synchronized
        fun getService(): WeixinService {
            return instance ?: WeixinService().also { instance = it }
        }

        private fun createApi(appId: String): IWXAPI {
            val api = WXAPIFactory.createWXAPI(BaseApplication.instance, appId, true)
            api.registerApp(appId)
            return api
        }
    }
}
