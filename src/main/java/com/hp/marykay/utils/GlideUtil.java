/*
 * Wraps Glide calls that fill an ImageView from a URL, resource id, file or other model, plus one
 * that maps a path to a file name under the SD card. Every loadNetwork overload fills in defaults
 * and ends in setRequestOptions and the private loadNetwork at the end, which trims string models,
 * checks the Context and starts the request; loadResource, loadGif and loadGifRunOneTime build
 * their own options with disk caching off. A width or height of 0 means no size override, and -1
 * for error or placeholder means the app default drawable.
 */
package com.hp.marykay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

import AppResources.ImageDefaults;
import AppResources.ImageResources;

public class GlideUtil {

    /**
     * Prefix for the URL text assembled in the String-model branches.
     */
    private static final String TAG = "GlideUtil";

    public static String getLocalPath(String path) {
        // The key is the SHA-256 hex digest of the path's bytes in the platform default charset
        // plus ".0", placed under SDCardUtil.getSDPath() + "MaryKay/image/"; any exception,
        // including one from a null path, gives null.
        String key = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(path.getBytes());
            key = Util.sha256BytesToHex(messageDigest.digest()) + ".0";
            return SDCardUtil.getSDPath() + "MaryKay/image/" + key;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * context is valid
     *
     * @return true --> is valid <br/> false --> is not valid
     */
    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // Glide.with on a destroyed Activity throws, so such a context is refused; other contexts,
        // such as the Application, pass.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return false;
        }
        return true;
    }

    public static void loadCircleImage(Context context, String url, int argDefaultRes, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // RESOURCE caches the transformed, circle-cropped result on disk; argDefaultRes shows
        // while loading and ImageDefaults.defaultImage on failure.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .placeholder(argDefaultRes)
                .circleCrop()
                .error(ImageDefaults.defaultImage);
        Glide.with(context).setDefaultRequestOptions(options).load(url).into(imageView);
    }

    /**
     * Load a GIF
     */
    public static void loadGif(Context context, ImageView imageView, Object url) {
        if (url instanceof String) {
            // Only String models are trimmed; resource ids, files and other models reach Glide
            // unchanged.
            url = ((String) url).trim();
            StringBuilder builder = new StringBuilder();
            builder.append(TAG).append(" -> loadNetwork -> url : ").append(url);
        }

        RequestOptions options = new RequestOptions();
        // NONE keeps the GIF out of the disk cache, so each load fetches it again unless the
        // memory cache still holds it.
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(ImageDefaults.defaultImage)
                .error(ImageDefaults.defaultImage)
                .skipMemoryCache(false);

        // The check comes right before Glide.with, so an invalid context just leaves the ImageView
        // untouched.
        if (!isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .asGif()
                .apply(options)
                .load(url)
                .into(imageView);
    }

    /**
     * Just play one time
     */
    public static void loadGifRunOneTime(Context context, ImageView imageView, Object url) {
        if (url instanceof String) {
            url = ((String) url).trim();
            StringBuilder builder = new StringBuilder();
            builder.append(TAG).append(" -> loadNetwork -> url : ").append(url);
        }

        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(ImageDefaults.defaultImage)
                .error(ImageDefaults.defaultImage)
                .skipMemoryCache(false);

        if (!isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .asGif()
                .apply(options)
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The listener runs before the drawable reaches the ImageView, so the loop
                        // count of one is set before playback starts and the GIF stops after a
                        // single pass.
                        resource.setLoopCount(1);
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadNetwork(Context context, ImageView imageView, Object url) {
        // Passes 0x0 for no override, -1 for the default placeholder and error, and false, which
        // selects centerCrop further down.
        loadNetwork(context, imageView, url, 0, 0, -1, false);
    }

    public static void loadResource(Context context, ImageView imageView, Object url) {
        // 0x0 means no override; the two false values keep the memory cache on and choose
        // centerCrop.
        loadResource(context, imageView, url, 0, 0, false, false);
    }

    @SuppressLint("CheckResult")
    public static RequestOptions setRequestOptions(boolean diskCacheStrategy, int width, int height, int error, int placeholder, boolean fitCenter) {
        RequestOptions options = new RequestOptions();
        if (diskCacheStrategy) {
            // DATA stores the downloaded bytes before decoding, so later loads at other sizes can
            // reuse them.
            options.diskCacheStrategy(DiskCacheStrategy.DATA); //缓存原始数据
        } else {
            options.diskCacheStrategy(DiskCacheStrategy.NONE); //加载成功之后不进行缓存
        }
        // Both sizes must be positive to override; e.g. 200x0 leaves Glide to size the image to
        // the ImageView.
        if (width > 0 && height > 0) {
            options.override(width, height);
        }
        // -1 selects ImageResources.errorImage; any other value is used as a drawable resource id.
        if (error != -1) {
            options.error(error);
        } else {
            options.error(ImageResources.errorImage);
        }
        if (placeholder != -1) {
            options.placeholder(placeholder); //设置加载前的占位图
        } else {
            options.placeholder(ImageResources.placeholderImage);
        }

        if (fitCenter) {
            options.fitCenter(); //缩放图像
        } else {
            options.centerCrop();
        }
        return options;
    }

    /**
     * @param context
     * @param url id，file,byte[],url
     */
    public static void loadNetwork(Context context, ImageView imageView, Object url, RequestListener<Drawable> requestListener) {
        loadNetwork(context, imageView, url, 0, 0, -1, false, requestListener);
    }

    public static void loadResource(Context context, ImageView imageView, Object url, boolean isFitCenter) {
        loadResource(context, imageView, url, 0, 0, false, isFitCenter);
    }

    public static void loadNetwork(Context context, ImageView imageView, Object url, int loadError, RequestListener<Drawable> requestListener) {
        // loadError is passed on as the placeholder argument, so it serves as both the error and
        // the placeholder drawable.
        loadNetwork(context, imageView, url, 0, 0, loadError, false, requestListener);
    }

    public static void loadResource(Context context, ImageView imageView, Object url, int w, int h) {
        loadResource(context, imageView, url, w, h, false, false);
    }

    public static void loadNetwork(Context context, ImageView imageView, Object url, int placeholder) {
        int w = 0;
        int h = 0;
        boolean skipMemoryCache = false;
        RequestListener<Drawable> requestListener = null;
        // This false reaches setRequestOptions as its fitCenter argument, so this overload
        // center-crops.
        loadNetwork(context, imageView, url, w, h, placeholder, skipMemoryCache, requestListener);
    }

    public static void loadResource(Context context, ImageView imageView, Object url, int w, int h, boolean skipMemoryCache) {
        loadResource(context, imageView, url, w, h, skipMemoryCache, false);
    }

    public static void loadNetwork(Context context, ImageView imageView, Object url, int placeholder, boolean fitCenter) {
        int w = 0;
        int h = 0;
        RequestListener<Drawable> requestListener = null;
        // fitCenter travels through the eight-argument overload's skipMemoryCache slot into
        // setRequestOptions' fitCenter argument, so true selects fitCenter.
        loadNetwork(context, imageView, url, w, h, placeholder, fitCenter, requestListener);
    }

    public static void loadResource(Context context, ImageView imageView, Object url, int w, int h, boolean skipMemoryCache, boolean isFitCenter) {
        if (url instanceof String) {
            url = ((String) url).trim();
            StringBuilder builder = new StringBuilder();
            builder.append(TAG).append(" -> loadNetwork -> url : ").append(url);
        }

        RequestOptions options = new RequestOptions();
        // Unlike the loadNetwork chain, the disk cache is always off and placeholder and error are
        // always ImageDefaults.defaultImage; here skipMemoryCache does switch Glide's memory
        // cache.
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(ImageDefaults.defaultImage)
                .error(ImageDefaults.defaultImage)
                .skipMemoryCache(skipMemoryCache);
        if (w > 0 && h > 0) {
            options.override(w, h);
        }
        if (isFitCenter) {
            options.fitCenter();
        } else {
            options.centerCrop();
        }

        if (!isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(url)
                .into(imageView);
    }

    public static void loadNetwork(Context context, ImageView imageView, Object url, int w, int h, int placeholder) {
        loadNetwork(context, imageView, url, w, h, placeholder, false);
    }

    public static void loadNetwork(Context context, ImageView imageView, Object url, int w, int h, boolean diskCacheStrategy, RequestListener<Drawable> requestListener) {
        // Error and placeholder use the -1 defaults, and the image is center-cropped.
        loadNetwork(context, imageView, url, requestListener, setRequestOptions(diskCacheStrategy, w, h, -1, -1, false));
    }

    /**
     * 网络图片加载
     *
     * @param context
     * @param imageView
     * @param url
     * @param w
     * @param h
     * @param placeholder
     * @param skipMemoryCache
     */
    public static void loadNetwork(Context context, ImageView imageView, Object url, int w, int h, int placeholder, boolean skipMemoryCache) {
        loadNetwork(context, imageView, url, w, h, placeholder, skipMemoryCache, null);
    }

    public static void loadNetwork(Context context, ImageView imageView, Object url, int w, int h, int placeholder, boolean skipMemoryCache, RequestListener<Drawable> requestListener) {
        // One placeholder value fills both error and placeholder, so -1 yields
        // ImageResources.errorImage and placeholderImage; the skipMemoryCache argument picks
        // fitCenter over centerCrop, and disk caching is always DATA.
        RequestOptions options = setRequestOptions(true, w, h, placeholder, placeholder, skipMemoryCache);
        loadNetwork(context, imageView, url, requestListener, options);
    }

    /**
     * Every loadNetwork overload ends here with fully built options; the listener is attached only
     * when one was given.
     */
    private static void loadNetwork(Context context, ImageView imageView, Object url, RequestListener<Drawable> requestListener, RequestOptions options) {
        if (url instanceof String) {
            url = ((String) url).trim();
            StringBuilder builder = new StringBuilder();
            builder.append(TAG).append(" -> loadNetwork -> url : ").append(url);
        }
        if (!isContextValid(context)) {
            return;
        }
        if (requestListener != null) {
            Glide.with(context)
                    .setDefaultRequestOptions(options)
                    .load(url)
                    .listener(requestListener)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .setDefaultRequestOptions(options)
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * Load a resource image cropped to a circle
     *
     * @param context
     * @param frameUrl
     * @param imageView
     */
    public static void loadCircleImage(Context context, int frameUrl, ImageView imageView) {
        // frameUrl is an int, so Glide loads it as a drawable resource id; there is no
        // placeholder, only the error image.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter() //缩放图像
                .circleCrop()
                .error(ImageDefaults.defaultImage);
        Glide.with(context).setDefaultRequestOptions(options).load(frameUrl).into(imageView);
    }

}
