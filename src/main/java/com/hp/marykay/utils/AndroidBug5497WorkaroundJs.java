/*
 * Watches layout passes of the activity's content child to tell when the soft keyboard opens or
 * closes, and reports each change to the current web view through its "androidDispatch" bridge
 * handler as JSON with a status and a height. assistActivity builds the shared instance, and
 * setEnableResize then sets the target web view and attaches or detaches the layout listener, so
 * the listener is registered only when both are called in that order. On each portrait layout, the
 * visible window height is compared with the screen height from getSize to decide whether the
 * keyboard is up. A web view tagged "destory" under RId.U clears the reference and removes the
 * listener.
 */
package com.hp.marykay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.model.ESize;

import viewres.RId;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidBug5497WorkaroundJs {

    int navBarHeight;
    /**
     * Cached screen size; after the first call getSize mutates this object in place, so anyone
     * holding it sees later updates.
     */
    ESize currentSize;
    public static AndroidBug5497WorkaroundJs androidBug5497Workaround;
    public static WVJBWebView webView;


    /**
     * Call after the activity's content view is set: the constructor reads the first child of the
     * content frame, and if that child is null no listener can ever be attached.
     */
    public static void assistActivity(Activity activity) {
        androidBug5497Workaround = new AndroidBug5497WorkaroundJs(activity);
    }

    private View mChildOfContent;
    /**
     * Height at the last dispatch; it starts at 0, so the first handled layout always reports.
     */
    private int usableHeightPrevious;

    private AndroidBug5497WorkaroundJs(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        getSize(activity);
    }

    ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Configuration mConfiguration = mChildOfContent.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // Only portrait layouts with a web view attached are handled; landscape passes leave
            // usableHeightPrevious unchanged.
            if (webView != null && ori == Configuration.ORIENTATION_PORTRAIT) {
                if ("destory".equals(webView.getTag(RId.U))) {
                    webView = null;
                    delObserver();
                } else {
                    possiblyResizeChildOfContent();
                }
            }
        }
    };

    public void delObserver() {
        if (null != mChildOfContent) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    private void addObserver() {
        if (null != mChildOfContent) {
            // Removing first keeps the listener registered at most once when setEnableResize is
            // called repeatedly.
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }


    private int computeUsableHeight() {
        Rect r = new Rect();
        // The visible display frame excludes the area the keyboard covers, so this height shrinks
        // while the keyboard is open.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private synchronized void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious is updated only after a dispatch, so if getSize returns null the
        // same change is retried on the next layout.
        if (usableHeightNow != usableHeightPrevious) {
            if (null != webView) {
                ESize size = getSize(webView.getContext());
                currentSize = size;
                if (size != null) {
                    int usableHeightSansKeyboard = (int) size.height;
                    // Example: a screen height of 2340 and a visible height of 1400 give 940,
                    // which is above 2340 / 4 = 585, so the keyboard counts as shown; the reported
                    // height also subtracts the status bar, e.g. 940 - 80 = 860.
                    int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                    // 虚拟键盘显示
                    if (heightDifference > (usableHeightSansKeyboard / 4)) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("status", "visiable");
                            json.put("height", heightDifference - AppUtils.getstatusBarHeight());
                            webView.callHandler("androidDispatch", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 键盘收起
                    else {
                        // Any smaller difference, including a negative one, reports hidden with
                        // height 0.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("status", "hidden");
                            json.put("height", 0);
                            webView.callHandler("androidDispatch", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mChildOfContent.requestLayout();
                    usableHeightPrevious = usableHeightNow;
                }
            }
        }
    }

    /**
     * 获取屏幕真实尺寸（含虚拟按键）中较大的一边，获取失败时返回0
     */
    public static int getHasVirtualKey(Context context) {
        int dpi = 0;
        // The context must be an Activity; this cast and the display lookup sit outside the try,
        // so any other context throws instead of returning 0.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // Real metrics include the navigation bar area; e.g. 1080 x 2340 yields 2340 in either
            // orientation.
            display.getRealMetrics(displayMetrics);

            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                dpi = displayMetrics.widthPixels;
            } else {
                dpi = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 获取底部虚拟按键栏的高度px
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }


    public static synchronized void setEnableResize(WVJBWebView webView) {
        // Before switching, the outgoing web view is told the keyboard is hidden, so its page is
        // left in the hidden state.
        if (null != AndroidBug5497WorkaroundJs.webView) {
            try {
                JSONObject json = new JSONObject();
                json.put("status", "hidden");
                json.put("height", 0);
                AndroidBug5497WorkaroundJs.webView.callHandler("androidDispatch", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AndroidBug5497WorkaroundJs.webView = webView;
        // Nothing is attached if assistActivity has not run yet. A null web view detaches the
        // listener.
        if (androidBug5497Workaround != null) {
            if (webView != null) {
                androidBug5497Workaround.addObserver();
            } else {
                androidBug5497Workaround.delObserver();
            }
        }
    }

    public ESize getSize(Context context) {
        // A size from the Lua service takes priority and is returned as is, skipping the
        // real-screen adjustment below.
        if (BaseApplication.getInstance().getLuaService() != null) {
            Size size = BaseApplication.getInstance().getLuaService().getSize();
            if (size != null) {
                return currentSize = new ESize(size.getWidth(), size.getHeight());
            }
        }

        Resources resources = BaseApplication.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Only the first call records the navigation bar height; later calls overwrite the cached
        // object.
        if (currentSize == null) {
            navBarHeight = getNavigationBarHeight(context);
            currentSize = new ESize(dm.widthPixels, dm.heightPixels);
        } else {
            currentSize.height = dm.heightPixels;
            currentSize.width = dm.widthPixels;
        }

        // The side along the current orientation is replaced by the larger real dimension, so in
        // portrait the height becomes the full screen height that the keyboard check uses as its
        // baseline.
        if (Configuration.ORIENTATION_LANDSCAPE == resources.getConfiguration().orientation) {
            currentSize.width = getHasVirtualKey(context);
        } else {
            currentSize.height = getHasVirtualKey(context);
        }
        return currentSize;
    }
}
