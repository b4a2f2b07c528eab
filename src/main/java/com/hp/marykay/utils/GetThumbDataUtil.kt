/*
 * Renders a share card off-screen into a bitmap and turns it into compressed image bytes for a
 * WeChat mini-program message. getThumbDatTa picks one of two card layouts by name length, fills
 * in text and an avatar bitmap, and may load a remote image with Glide. It then captures the card
 * with getViewBitmap, copies it through drawWXMiniBitmap and compresses it with
 * createBitmapThumbnail before passing the bytes to a ThumbnailCallBack. The shared main-looper
 * handler runs the delayed captures after Glide finishes. sendWeChatApplet uses the same capture,
 * copy and compress steps, but puts the bytes into a mini-program message and sends it through the
 * WeChat API once the app is reported installed.
 */
package com.hp.marykay.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.hp.marykay.R
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.db.AppDatabase
import com.hp.marykay.service.WeixinService
import com.mk.live.view.CircleImageView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.io.ByteArrayOutputStream

object GetThumbDataUtil {
    /**
     * Bound to the main looper, so the delayed captures in the Glide callbacks, and the
     * thumbnailSuccess calls they make, run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Returns at once: all work happens in a runnable handed to BaseApplication's post, and the
     * result arrives only through backThumbNail. A null backThumbNail still builds and captures
     * the card but delivers nothing.
     */
    fun getThumbDatTa(context: Context?, name: String, info: String, quesImg: String?,
                      directSellerId: String?, myAvator: Bitmap?,
                      shareUrl: String?, uerName: String,
                      path: String, backThumbNail: ThumbnailCallBack?
    ) {
        // Declared outside the listeners so the Glide callbacks, which fire later, capture the
        // same inflated card.
        var thumbView : View ?=null
        BaseApplication.getInstance().post(Runnable {
            // length counts UTF-16 chars: "Lipstick" (8) takes the _b layout, while "Gift" (4)
            // takes the plain one.
            if(name.length>4){
                // With a non-null root, inflate attaches the layout to that new ConstraintLayout
                // and returns the ConstraintLayout, so thumbView is the container and is never
                // placed on screen. A null context throws here, inside the posted runnable rather
                // than in the caller.
                thumbView = LayoutInflater.from(context).inflate(R.layout.sellsite_share_item_b, ConstraintLayout(context!!))
                thumbView?.findViewById<TextView>(R.id.itemText_tv)?.text = name
                if (!TextUtils.isEmpty(info)) {
                    thumbView?.findViewById<TextView>(R.id.itemPrice_tv)?.text = info
                }
                val layoutParams = thumbView?.findViewById<ImageView>(R.id.itemImg_b)?.layoutParams
                var height = 160
                // toByteArray encodes as UTF-8, so non-ASCII text grows faster than its length:
                // ten Latin letters are 10 bytes and keep 160, while nine Chinese characters are
                // 27 bytes and switch to 220. The height is in pixels.
                if (name.toByteArray().size > 26) {
                    height = 220
                }
                layoutParams?.height = height
                thumbView?.findViewById<ImageView>(R.id.itemImg_b)?.layoutParams = layoutParams
                // myAvator fills itemImg, while quesImg goes into the CircleImageView whose id is
                // myAvator.
                if (myAvator != null) {
                    thumbView?.findViewById<ImageView>(R.id.itemImg)?.setImageBitmap(myAvator)}
                // A blank quesImg skips Glide, and the card is captured straight away in the else
                // branch.
                if (!StringUtils.isBlank(quesImg)) {
                    thumbView?.findViewById<CircleImageView>(R.id.myAvator)?.run {

                        // Glide loads asynchronously, so the capture has to wait for one of the
                        // two listener callbacks. A capture taken right after into() would draw
                        // the CircleImageView before its image is set.
                        Glide.with(this.context).load(quesImg)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // On failure the icon fills the slot, and the capture still
                                    // runs, so the caller gets a thumbnail either way. Here
                                    // context is the method parameter, not the view's own context.
                                    val defaultDrawable = context?.getDrawable(R.drawable.ic_statusbar_icon)
                                    setImageDrawable(defaultDrawable)
                                    // The capture is posted to the main-looper handler to run 300
                                    // ms later, rather than inside the callback.
                                    handler.postDelayed({
                                        thumbView?.let {
                                            val bitmap = getViewBitmap(it)
                                            bitmap?.let { bitmapShot ->
                                                val thumb = drawWXMiniBitmap(bitmapShot, bitmap.width, bitmap.height)
                                                thumb?.let {
                                                    if (backThumbNail != null) {
                                                        backThumbNail.thumbnailSuccess(createBitmapThumbnail(it, 128))
                                                    }
                                                }
                                            }
                                        }
                                    }, 300)
                                    // Returning false lets Glide go on to notify the target as
                                    // usual, so the view's normal handling also runs.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Set explicitly so the drawable is already in the view when
                                    // the delayed capture measures and draws the card. The capture
                                    // chain below matches the one in onLoadFailed.
                                    setImageDrawable(resource)
                                    handler.postDelayed({
                                        thumbView?.let {
                                            val bitmap = getViewBitmap(it)
                                            bitmap?.let { bitmapShot ->
                                                val thumb = drawWXMiniBitmap(bitmapShot, bitmap.width, bitmap.height)
                                                thumb?.let {
                                                    if (backThumbNail != null) {
                                                        backThumbNail.thumbnailSuccess(createBitmapThumbnail(it, 128))
                                                    }
                                                }
                                            }
                                        }
                                    }, 300)
                                    return false
                                }
                            }).into(this)
                    }
                } else {
                    // With no remote image nothing is pending, so the card is captured
                    // synchronously inside the runnable and the callback fires from there.
                    thumbView?.let {
                        val bitmap = getViewBitmap(it)
                        bitmap?.let { bitmapShot ->
                            val thumb = drawWXMiniBitmap(bitmapShot, bitmap.width, bitmap.height)
                            thumb?.let {
                                if (backThumbNail != null) {
                                    backThumbNail.thumbnailSuccess(createBitmapThumbnail(it, 128))
                                }
                            }
                        }
                    }
                }}else{
                // The short-name layout. Unlike the long-name branch, no image height is set here,
                // so the layout's own sizes apply.
                thumbView = LayoutInflater.from(context).inflate(R.layout.sellsite_share_item, ConstraintLayout(context!!))
                thumbView?.findViewById<TextView>(R.id.itemText_tv)?.text = name
                if (!TextUtils.isEmpty(info)) {
                    thumbView?.findViewById<TextView>(R.id.itemPrice_tv)?.text = info }
                if (myAvator != null) {
                    thumbView?.findViewById<ImageView>(R.id.itemImg)?.setImageBitmap(myAvator)}
                if (!StringUtils.isBlank(quesImg)) {
                    thumbView?.findViewById<CircleImageView>(R.id.myAvator)?.run {

                        // Same Glide flow as the long-name branch: the fallback icon on failure or
                        // the loaded drawable on success, then a capture 300 ms later.
                        Glide.with(this.context).load(quesImg)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    val defaultDrawable = context?.getDrawable(R.drawable.ic_statusbar_icon)
                                    setImageDrawable(defaultDrawable)
                                    handler.postDelayed({
                                        thumbView?.let {
                                            val bitmap = getViewBitmap(it)
                                            bitmap?.let { bitmapShot ->
                                                val thumb = drawWXMiniBitmap(bitmapShot, bitmap.width, bitmap.height)
                                                thumb?.let {
                                                    if (backThumbNail != null) {
                                                        backThumbNail.thumbnailSuccess(createBitmapThumbnail(it, 128))
                                                    }
                                                }
                                            }
                                        }
                                    }, 300)
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    setImageDrawable(resource)
                                    handler.postDelayed({
                                        thumbView?.let {
                                            val bitmap = getViewBitmap(it)
                                            bitmap?.let { bitmapShot ->
                                                val thumb = drawWXMiniBitmap(bitmapShot, bitmap.width, bitmap.height)
                                                thumb?.let {
                                                    if (backThumbNail != null) {
                                                        backThumbNail.thumbnailSuccess(createBitmapThumbnail(it, 128))
                                                    }
                                                }
                                            }
                                        }
                                    }, 300)
                                    return false
                                }
                            }).into(this)
                    }
                } else {
                    thumbView?.let {
                        val bitmap = getViewBitmap(it)
                        bitmap?.let { bitmapShot ->
                            val thumb = drawWXMiniBitmap(bitmapShot, bitmap.width, bitmap.height)
                            thumb?.let {
                                if (backThumbNail != null) {
                                    backThumbNail.thumbnailSuccess(createBitmapThumbnail(it, 128))
                                }
                            }
                        }
                    }
                }}}
        )}


    /**
     * Renders a detached view. UNSPECIFIED in both directions lets the view take its natural
     * wrap-content size, and layout places it at 0,0 with that size so the drawing cache has
     * dimensions to draw into. A card that measures 600×400 px yields a 600×400 bitmap.
     */
    private fun getViewBitmap(addViewContent: View): Bitmap? {
        addViewContent.isDrawingCacheEnabled = true
        addViewContent.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        addViewContent.layout(
            0, 0, addViewContent.measuredWidth,
            addViewContent.measuredHeight
        )
        // The order matters: measure, then layout, then buildDrawingCache, because the cache is
        // drawn at the laid-out size.
        addViewContent.buildDrawingCache()
        return Bitmap.createBitmap(addViewContent.drawingCache)
    }


    /**
     * Only isWXAppInstalled is consulted. A null api returns false with no toast. A false result
     * shows the install prompt when a context is given, and true passes through.
     */
    private fun isWXAppInstalledAndSupported(context: Context?,iwxapi: IWXAPI?): Boolean {
        var flag = iwxapi?.isWXAppInstalled
        if (flag != null && !flag && context!=null) {
            Toast.makeText(context, R.string.please_install_wechat, Toast.LENGTH_SHORT).show()
        }
        if (flag == null) {
            return false
        }
        return flag
    }

    /**
     * Runs the same capture, copy and compress steps as getThumbDatTa, but synchronously. The
     * bytes go into a mini-program message sent to a WeChat chat session instead of to a callback.
     * A null wxBitmap gives a message with no thumbnail.
     */
    private fun sendWeChatApplet(wxBitmap: View?,webpageUrl: String?,context: Context?,
                                 userName: String?, path: String?){
        var bitmap :Bitmap? = wxBitmap?.let { getViewBitmap(it) }
        // Registers the app ID with the service before getApi is read on the next line.
        WeixinService.getService().apply {
            this.registerAppId(AppConfig.TX_WEIXIN_APP_ID)
        }
        val api = WeixinService.getService().getApi()
        val miniProgramObj = WXMiniProgramObject()
        // The profile is read from the database on the calling thread.
        val profile = AppDatabase.getInstance().profileDao().getProfile()
        EncodeUtils.encode(profile?.direct_seller_id)
        //待跳转的微信小程序【官方创建原始Id】
        miniProgramObj.userName = userName
        //小程序页面的路径
        miniProgramObj.path = path
        //链接
        miniProgramObj.webpageUrl = webpageUrl
        if (MKCSettings.debug) { //正式版:0，测试版:1，体验版:2
            miniProgramObj.miniprogramType =2;
        } else {
            miniProgramObj.miniprogramType = 0;
        }
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = "欢迎来到悦颜商城"// 小程序消息title
        msg.description = "快来看看吧！"// 小程序消息desc
        var thumb: Bitmap?
        thumb = bitmap?.let {
            drawWXMiniBitmap(it, it.width, bitmap.height)
        }
        // A null thumb leaves thumbData null, and the message is still sent if WeChat is
        // installed.
        if (thumb != null) {
            msg.thumbData = createBitmapThumbnail(thumb, 128)
        } else {
            msg.thumbData = null
        }
        // Recycled only after drawWXMiniBitmap has drawn it into a new bitmap and the bytes have
        // been taken, so the message keeps nothing that points to it.
        bitmap?.recycle()
        val req = SendMessageToWX.Req()


        req.message = msg
        // The request is fully built before this check, but sendReq is called only when WeChat is
        // reported installed. Otherwise the toast from the check is the only visible effect.
        if(isWXAppInstalledAndSupported(context, api)) {
            req.scene = SendMessageToWX.Req.WXSceneSession
            println("req.scene === [" + SendMessageToWX.Req.WXSceneSession + "]")
            api?.sendReq(req)
        }
    }

    /**
     * Produces the share thumbnail bytes within maxKilobytes. The first attempt is a lossless PNG.
     * While the output is larger than the limit, it re-encodes as JPEG at quality 100, 90, … down
     * to 20, so there are at most nine JPEG attempts. The loop stops when options reaches 10, so the returned array can still exceed the
     * limit, and it is never null.
     */
    fun createBitmapThumbnail(bitmap: Bitmap, maxKilobytes: Int): ByteArray? {
        // With a limit of 128 the threshold is 131,072 bytes. A 200,000-byte PNG triggers JPEG at
        // quality 100. If that gives 150,000 bytes, it retries at 90. If that gives 100,000, the
        // loop ends and returns the quality-90 bytes.
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        var options = 100
        // The limit of 128 used by every caller is read as 128 KB.
        while (output.toByteArray().size > maxKilobytes * 1024) {  //循环判断如果压缩后图片是否大于需要压缩大小,大于继续压缩
            // Checked before compressing, so this is reached only after the pass at quality 20 has
            // lowered options to 10.
            if (options == 10) {
                break
            }
            // compress appends to the stream, so without reset each attempt would add to the
            // previous bytes and the size could never fall below the limit.
            output.reset() //重置output即清空output
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output)
            //这里压缩options%，把压缩后的数据存放到output中
            options -= 10
        }
        return output.toByteArray()
    }

    /**
     * 按给定宽高绘制新的bitmap，原图居中
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @return
     */
    fun drawWXMiniBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        //创建画布
        val bmWXMini = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        // The offsets are (newWidth − bitmap.width)/2 and the same for height: a 300×200 bitmap on
        // a 500×400 canvas is drawn at (100, 100). A bitmap larger than the canvas gets negative
        // offsets and is cropped equally on both sides. Every caller in this file passes the
        // bitmap's own size, so the offsets are 0 and the result is a same-size ARGB_8888 copy.
        val canvas = Canvas(bmWXMini)
        //创建画笔
        val paint = Paint()
        canvas.drawBitmap(bmWXMini, 0f, 0f, paint)
        //在bmWXMini上面画上bitmap
        //居中显示
        canvas.drawBitmap(
            bitmap, (newWidth - bitmap.width) / 2.toFloat(),
            (newHeight - bitmap.height) / 2.toFloat(), paint
        )
        canvas.save()
        canvas.restore()
        // Always a fresh bitmap, never null despite the nullable return type. The input bitmap is
        // left untouched for the caller to recycle.
        return bmWXMini
    }

    /**
     * Receives the compressed card bytes. In getThumbDatTa the call comes either from the
     * main-looper handler after a Glide load, or from inside the posted runnable when there is no
     * remote image.
     */
    interface ThumbnailCallBack {
        fun thumbnailSuccess(byteArray: ByteArray?)
    }
}
