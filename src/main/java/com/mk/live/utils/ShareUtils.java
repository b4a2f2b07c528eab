/*
 * Sends live-session shares to WeChat and the clipboard, with the bitmap helpers they need.
 * shareWx checks that WeChat is installed, works out the live id and source page for tracking from
 * the LiveBean under "params", and starts shareUrl or shareImage. Each of those downloads an image
 * on its own thread, flattens it onto white with changeColor, makes a JPEG thumbnail with
 * bmpToByteArray and sends the request. copyToClipBoard puts the title and link on the clipboard
 * and records the copy.
 */
package com.mk.live.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.hp.marykay.model.live.LiveBean;
import com.hp.marykay.service.LivePlayerTrackService;
import com.hp.marykay.utils.StringUtils;
import com.hp.marykay.utils.ToastUtils;
import com.hp.marykay.AppConfig;
import com.mk.live.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

/**
 * Describe : 分享工具类
 */
public class ShareUtils {

    /**
     * Returns a new opaque bitmap in which each pixel is blended onto white by its alpha; null in
     * gives null out. Pixels are read with getPixel in row-major order, the layout createBitmap
     * expects for a stride equal to the width. JPEG, which bmpToByteArray writes, has no alpha
     * channel.
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) return null;
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        int[] pixels = new int[width * height];
        int n = 0;
        for (int row = 0; row < height; row++) {
            for (int colum = 0; colum < width; colum++) {
                int color = oldBitmap.getPixel(colum, row);
                pixels[n++] = getMixtureWhite(color);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    /**
     * Blends each colour channel separately and drops alpha, since Color.rgb always sets alpha to
     * 255.
     */
    private static int getMixtureWhite(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = getSingleMixtureWhite(red, alpha);
        green = getSingleMixtureWhite(green, alpha);
        blue = getSingleMixtureWhite(blue, alpha);
        return Color.rgb(red, green, blue);
    }

    /**
     * Alpha over white for one channel: color*alpha/255 + (255 - alpha), with integer division.
     * For color 100 and alpha 128: 12800/255 = 50, then 255 + 50 - 128 = 177. Alpha 255 keeps the
     * channel, and alpha 0 gives 255, pure white.
     */
    private static int getSingleMixtureWhite(int color, int alpha) {
        int newColor = 255 + color * alpha / 255 - alpha;
        if (newColor > 255) {
            newColor = 255;
        }
        return newColor;
    }

    /**
     * 获取网络图片
     *
     * @param src 图片路径
     * @return
     */
    public static Bitmap getLocalOrNetBitmap(String src) {
        if (StringUtils.isBlank(src)) {
            return null;
        }
        // Opens whatever java.net.URL can open and blocks on I/O, so it belongs off the main
        // thread. A malformed URL or read failure is an IOException and returns null. Bytes that
        // don't decode as an image also give null from the decoder.
        try {
            URL url = new URL(src);
            BufferedInputStream in = new BufferedInputStream(url.openStream(), 1024);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedOutputStream os = new BufferedOutputStream(out, 1024);
            try {
                // The input stream is closed in finally even if copy throws. os must be flushed
                // before toByteArray, or up to 1024 buffered bytes would be missing from the
                // result.
                copy(in, os);
            } finally {
                in.close();
            }
            os.flush();
            byte[] bytes = out.toByteArray();
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes,0, bytes.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the len bytes actually read.
     */
    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] mBuffer = new byte[1024];
        int len;
        while ((len = is.read(mBuffer)) != -1) {
            os.write(mBuffer, 0, len);
        }
    }

    /**
     * Encodes as JPEG at quality 90. When asked, it recycles the bitmap after compressing, so the
     * caller must not use that bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * flag "session" sends to a chat. "timeline" and any other value send to Moments. type 11
     * shares the link and type 10 shares the poster; other values only check that WeChat is
     * installed. Poster mode without a LiveBean under "params" passes no poster url, which
     * shareImage treats as a failed download.
     */
    public static void shareWx(final Context context, final String flag, final byte type, final Map shareInfo) {
        // A fresh API handle is created and registered on every call. When WeChat is missing, a
        // toast is shown and nothing is shared or tracked.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.TX_WEIXIN_APP_ID, true);
        api.registerApp(AppConfig.TX_WEIXIN_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, context.getString(R.string.wx_install_tips));
            return;
        }
        final boolean isFriend;
        String liveId = "";
        String fromPage = "";
        LiveBean bean = null;
        if (shareInfo != null && shareInfo.containsKey("params")) {
            bean = (LiveBean) shareInfo.get("params");
            if (bean != null) {
                try {
                    liveId = String.valueOf(bean.getId());
                    // live_status is compared as a number, so 0 and 0.0 both give DetailPage and
                    // anything else gives Player. If it does not parse, fromPage stays empty while
                    // liveId is already set.
                    if (Double.parseDouble(String.valueOf(bean.getLive_status())) == 0) {
                        fromPage = "DetailPage";
                    } else {
                        fromPage = "Player";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (flag.equals("session")) {
            //分享到微信好友
            isFriend = true;
        } else if (flag.equals("timeline")) {
            //分享到朋友圈
            isFriend = false;
        } else {
            isFriend = false;
        }
        // Tracking is recorded right after the send thread starts, so it logs the tap, not a
        // finished share. Type values other than 10 and 11 neither share nor track.
        if (type == 11) {
            shareUrl(context, api, isFriend, shareInfo);
            LivePlayerTrackService.trackData(liveId, "click_wechat", fromPage, "ShareLink");
        } else if (type == 10) {
            shareImage(context, api, isFriend, bean != null ? bean.getBillboard_image_url() : null);
            LivePlayerTrackService.trackData(liveId, "click_wechat", fromPage, "SharePoster");
        }
    }

    /**
     * 分享静态图片
     *
     * @param context
     * @param api
     * @param isFriend
     * @param shareUrl
     */
    private static void shareImage(final Context context, final IWXAPI api, final boolean isFriend, final String shareUrl) {
        // Runs on a new thread because getLocalOrNetBitmap does network I/O. If the download
        // fails, the request is still sent with the app icon as its thumbnail. Any exception is
        // printed and dropped, so the user gets no message.
        new Thread() {
            @Override
            public void run() {
                try {

                    Bitmap bitmapshare = getLocalOrNetBitmap(shareUrl);
                    bitmapshare = changeColor(bitmapshare);
                    WXImageObject wxImageObject = new WXImageObject(bitmapshare);
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = wxImageObject;
                    if (bitmapshare != null) {
                        // The thumbnail comes from ImageUtil.compressImage with 120, 120 and 32,
                        // then is JPEG-encoded and recycled.
                        wxMediaMessage.thumbData = bmpToByteArray(
                                ImageUtil.compressImage
                                        (bitmapshare, 120, 120, 32), true);
                    } else {
                        wxMediaMessage.thumbData = bmpToByteArray(
                                NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
                                        R.mipmap.app_icon), true);
                    }
                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    // The transaction id is the current time in milliseconds as text. In the
                    // WeChat SDK, scene 0 is a chat and 1 is Moments.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.message = wxMediaMessage;
                    request.scene = isFriend ? 0 : 1;
                    api.sendReq(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 分享URL
     *
     * @param context
     * @param api
     * @param isFriend
     * @param shareInfo
     */
    private static void shareUrl(final Context context, final IWXAPI api, final boolean isFriend, final Map shareInfo) {
        // Same threading and icon fallback as shareImage, but it sends a web page. Its url is the
        // bean's share_url, title and description come from the map's "share_title" and
        // "description" entries, and the thumbnail is built from share_image_url.
        new Thread() {
            @Override
            public void run() {
                try {
                    LiveBean params = null;
                    if (shareInfo != null && shareInfo.containsKey("params")) {
                        params = (LiveBean) shareInfo.get("params");
                    }
                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = params.getShare_url();
                    WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
                    wxMediaMessage.title = (String) shareInfo.get("share_title");
                    wxMediaMessage.description = (String) shareInfo.get("description");
                    Bitmap bitmapurl = getLocalOrNetBitmap(params.getShare_image_url());
                    bitmapurl = changeColor(bitmapurl);
                    if (bitmapurl == null) {
                        wxMediaMessage.thumbData = bmpToByteArray(
                                NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
                                        R.mipmap.app_icon), true);
                    } else {
                        wxMediaMessage.thumbData = ShareUtils.bmpToByteArray(
                                ImageUtil.compressImage(bitmapurl, 120, 120, 32), true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = wxMediaMessage;
                    req.scene = isFriend ? 0 : 1;
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Reads live id and source page as shareWx does. With a bean, the clip is share_title, two
     * spaces, then share_url, so title "Spring show" and link u give "Spring show  u"; a missing
     * title appears as the text null. A long toast confirms and the copy is tracked. Without a
     * bean, only a short failure toast appears.
     */
    public static void copyToClipBoard(Context context, Map shareInfo) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        LiveBean bean = null;
        String liveId = "";
        String fromPage = "";
        if (shareInfo != null && shareInfo.containsKey("params")) {
            bean = (LiveBean) shareInfo.get("params");
            if (bean != null) {
                try {
                    liveId = String.valueOf(bean.getId());
                    if (Double.parseDouble(String.valueOf(bean.getLive_status())) == 0) {
                        fromPage = "DetailPage";
                    } else {
                        fromPage = "Player";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bean != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("text", shareInfo.get("share_title") + "  " + bean.getShare_url()));
            ToastUtils.showLongToast(context, context.getResources().getString(R.string.copy_success_title), context.getResources().getString(R.string.copy_success_content));
            LivePlayerTrackService.trackData(liveId, "click_copy", fromPage);
        } else {
            Toast.makeText(context, "获取链接失败", Toast.LENGTH_SHORT).show();
        }
    }
}
