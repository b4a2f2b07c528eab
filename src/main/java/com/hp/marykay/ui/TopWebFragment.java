/*
 * Hosts one web page in a full-screen fragment, with a native title bar, a progress bar, an error
 * view and bridges between the page and the app. onCreateView builds the views once and calls
 * initWebview. It picks the URL from the arguments, loads it either directly or through the
 * preload service, then applies the argument style flags. The two web clients handle page events,
 * full-screen video, file choosers, link routing and load errors. A file chooser request leads
 * through a chooser popup, a permission check, then a camera or gallery activity, and finally
 * onActivityResult, which answers the callback the page is waiting on. The static helpers and
 * BasePage methods work on the stack that StackService.filter returns; the last entry counts as
 * the top page, which resumes its web view or pauses it as pages open and close.
 */
package com.hp.marykay.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseActivity;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.ChatJsBridge;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.cus.jsbridge.DsJsApi;
import com.hp.marykay.cus.jsbridge.JsApiViewModel;
import com.hp.marykay.cus.jsbridge.JsNavigationBarModel;
import com.hp.marykay.cus.jsbridge.OnReturnValue;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.cus.widget.HtmlInterface;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.PreLoadManager;
import com.hp.marykay.service.StackService;
import com.hp.marykay.utils.AndroidBug5497Workaround;
import com.hp.marykay.utils.AngleUtil;
import com.hp.marykay.utils.AppUtils;
import com.hp.marykay.utils.CameraUtils;
import com.hp.marykay.utils.DealNavUtil;
import com.hp.marykay.utils.GlideUtil;
import com.hp.marykay.utils.PermissionHelper;
import com.hp.marykay.utils.UmengErrorReporter;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import res.AnimIds;
import res.DimenIds;
import res.DrawableIds;
import res.LayoutIds;
import res.RId;
import res.RStyle;
import res.StringIds;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TopWebFragment extends Fragment implements BasePage {

    /**
     * Opened in onCreateView from the SP_NAME preferences file; the permission callbacks write
     * CAMERA_KEY and PHOTO_KEY flags here after a permanent denial.
     */
    public SharedPreferences mConversationPreferences;
    private final String SP_NAME = "has_permission";
    private final String CAMERA_KEY = "capture_key";
    public final String PHOTO_KEY = "photo_key";
    View container;
    View action_bar;
    ImageView back;
    TextView textView;
    WVJBWebView webView;
    View empty_content;
    ProgressBar progressBar;
    WebSettings webSettings;
    HtmlInterface htmlInterface;
    boolean isFullscreen;            //（选填）true 表⽰是否全屏，设置此值为 true，则不显示⾯包屑
    boolean isPrivacy = false;
    boolean isProgressHidden = false;
    String title = "";
    String pageUrl = "";
    PopupWindow popupWindowInstructions;

    /**
     * Does nothing for a logged-out user; otherwise it gets the sensor service on first use and
     * listens to the accelerometer at normal rate so rotation events can reach the page.
     */
    void registerSensorManager(Context context) {
        if (!AppConfig.INSTANCE.getTokenManager().isLoggedIn()) {
            return;
        }
        // 获取传感器管理器的实例
        if (sm == null) {
            sm = (SensorManager) context.getSystemService(
                    Context.SENSOR_SERVICE);
        }
        // getDefaultSensor may be null on a device without an accelerometer; the listener is then
        // registered against that null sensor as written.
        sm.registerListener(sensorEventListener, sm
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Uses the same logged-in guard as registerSensorManager, so calls stay paired for one
     * session; it lazily fetches the service in case registration never ran.
     */
    void unregisterSensorManager(Context context) {
        if (!AppConfig.INSTANCE.getTokenManager().isLoggedIn()) {
            return;
        }
        if (sm == null) {
            sm = (SensorManager) context.getSystemService(
                    Context.SENSOR_SERVICE);
        }
        sm.unregisterListener(sensorEventListener);
    }

    /**
     * Last angle read from the accelerometer; the listener compares it with rotation to detect a
     * change.
     */
    private int angle;
    /**
     * Angle from the previous sensor event; it starts at 0, so a first reading of 0 sends no
     * notification.
     */
    private int rotation;
    /**
     * Set by the stack service through setPageId; closeFragment compares it to find the page to
     * return to.
     */
    private String pageId;
    private SensorManager sm = null;
    /**
     * Single-Uri callback from the older openFileChooser overloads; each result path answers it at
     * most once and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    JsApiViewModel api;
    /**
     * Uri-array callback from onShowFileChooser; every result path prefers it over mUploadMessage
     * when both are set.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Shared by every nav-bar button that addBtn builds; the tapped view carries its ButtonStyle
     * under the RId.button_style tag, and the style type picks the action: bridge, scheme or
     * javascript.
     */
    View.OnClickListener clickListener = v1 -> {
        JsNavigationBarModel.ButtonStyle style = (JsNavigationBarModel.ButtonStyle) v1.getTag(RId.button_style);
        if (style != null) {

            // A bridge button first looks for a handler registered on the web view under the
            // style's method name. A String arg is passed as it is, any other non-null arg as Gson
            // JSON (an arg object with a=1 becomes {"a":1}), and a missing arg as null.
            if ("bridge".equals(style.getType())) {
                Map<String, WVJBWebView.WVJBHandler> map = webView.getMessageHandlers();
                if (map.containsKey(style.getMethod())) {
                    Object obj = style.getArg();
                    if (obj instanceof String) {
                        map.get(style.getMethod()).handler((String) obj, null);
                    } else if (obj != null) {
                        map.get(style.getMethod()).handler(JsApiViewModel.gson.toJson(obj), null);
                    } else {
                        map.get(style.getMethod()).handler(null, null);
                    }
                } else if (webView.innerJavascriptInterface != null) {
                    Object obj1 = style.getArg();
                    String arg = "";
                    if (obj1 instanceof String) {
                        arg = (String) obj1;
                    } else if (obj1 != null) {
                        arg = JsApiViewModel.gson.toJson(obj1);
                    }

                    try {
                        webView.innerJavascriptInterface.call(style.getMethod(), (String) arg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if ("scheme".equals(style.getType())) {
                // A scheme button hands its target URI to the app's navigation router; an empty
                // target does nothing.
                String target = style.getTarget_uri();
                if (!TextUtils.isEmpty(target)) {
                    DealNavUtil.Companion.dealNav(target);
                }
            } else if ("javascript".equals(style.getType())) {
                // A javascript button runs its script in the page; an empty script is skipped.
                String s = style.getScript();
                if (!TextUtils.isEmpty(s)) {
                    webView.evaluateJavascript(s);
                }
            }

        }
    };
    /**
     * True while the web view is resumed. doResume and setBackend flip it so that each onResume or
     * onPause reaches the web view only once per change.
     */
    boolean isResume;
    /**
     * Set in onStop and cleared in onResume, so onAppBecomeActive is sent only when the fragment
     * comes back from stopped, not on every resume.
     */
    boolean isStop;
    /**
     * Static, so it is shared by all instances: while any fragment shows a full-screen video view,
     * further show requests are refused.
     */
    public static View xCustomView;

    /**
     * Finds which page should come to the front after this fragment leaves. With a stack of A, B,
     * C and C still listed, C is at index 2, so B gets onFront. If C is already gone, the list is
     * A, B and the last entry, B, gets onFront. A fragment at index 0 brings nothing forward.
     */
    public static void callFront(Fragment fragment) {
        FragmentActivity fragmentActivity = BaseApplication.getInstance().getCurrentActivity();
        if (fragmentActivity != null) {
            FragmentManager mgr = fragmentActivity.getSupportFragmentManager();
            // The removal is committed with commitAllowingStateLoss, which does not run at once,
            // so the closing fragment may or may not still be in this list; the two branches cover
            // both cases.
            List<Fragment> childFragmentList = StackService.Companion.filter(mgr);
            if (childFragmentList != null) {
                int size = childFragmentList.size();
                if (childFragmentList.contains(fragment)) {
                    int index = childFragmentList.indexOf(fragment);
                    if (index > 0) {
                        Fragment newFront = childFragmentList.get(index - 1);
                        if (newFront instanceof BasePage) {
                            ((BasePage) newFront).onFront();
                        }
                    }

                } else if (size > 0) {
                    Fragment newFront = childFragmentList.get(size - 1);
                    if (newFront instanceof BasePage) {
                        ((BasePage) newFront).onFront();
                    }
                }
            }
        }
    }

    /**
     * Pauses the page on top of the filtered stack, for example before another screen covers it;
     * an empty stack or a top entry that is not a BasePage is ignored.
     */
    public static void callBackEnd() {
        FragmentActivity fragmentActivity = BaseApplication.getInstance().getCurrentActivity();
        if (fragmentActivity != null) {
            FragmentManager mgr = fragmentActivity.getSupportFragmentManager();
            List<Fragment> childFragmentList = StackService.Companion.filter(mgr);
            if (childFragmentList != null) {
                int size = childFragmentList.size();
                if (size > 0) {
                    Fragment newFront = childFragmentList.get(size - 1);
                    if (newFront instanceof BasePage) {
                        ((BasePage) newFront).setBackend();
                    }
                }
            }
        }
    }

    /**
     * Brings forward the page just below the given index. With a stack of 3 and index 2, the entry
     * at 1 gets onFront. With index 3 the size check fails and nothing happens, and index 0 also
     * does nothing.
     */
    public static void callFront(int index) {
        FragmentActivity fragmentActivity = BaseApplication.getInstance().getCurrentActivity();
        if (fragmentActivity != null) {
            FragmentManager mgr = fragmentActivity.getSupportFragmentManager();
            List<Fragment> childFragmentList = StackService.Companion.filter(mgr);
            if (childFragmentList != null) {
                int size = childFragmentList.size();
                if (index > 0 && size > index) {
                    Fragment newFront = childFragmentList.get(index - 1);
                    if (newFront instanceof BasePage) {
                        ((BasePage) newFront).onFront();
                    }
                }

            }
        }
    }

    /**
     * Turns accelerometer readings into an orientation name and tells the page only when the
     * computed angle changes, so a steady device sends no repeated events.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
                return;
            }
            final float[] values = event.values;
            // Angles 0, 90, 180 and 270 map to portrait, landscapeRight, portraitUpsideDown and
            // landscapeLeft; any other value keeps the portrait default.
            angle = AngleUtil.getSensorAngle(values[0], values[1]);
            String lastOrientation = "portrait";
            switch (angle) {
                case 0:
                    lastOrientation = "portrait";
                    break;
                case 90:
                    lastOrientation = "landscapeRight";
                    break;
                case 180:
                    lastOrientation = "portraitUpsideDown";
                    break;
                case 270:
                    lastOrientation = "landscapeLeft";
                    break;
            }

            // The event is posted instead of sent here, and the web view is checked again inside
            // because onDestroy may null it before the posted task runs. The name goes through
            // both of the web view's handler-call methods.
            if (null != webView && rotation != angle) {
                String finalLastOrientation = lastOrientation;
                BaseApplication.getInstance().post(() -> {
                    if (webView != null) {
                        webView.callHandler("screenRotationNotification", finalLastOrientation, null);
                        webView.callHandlerDs("screenRotationNotification", new Object[]{finalLastOrientation}, null);
                    }
                });
            }
            // Updated even when webView is null, so the next reading is compared with the latest
            // angle.
            rotation = angle;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * Passed to JsApiViewModel so the page can show or hide the status-bar spacer view.
     */
    public interface OpaqueListener {
        void setOpaque(boolean opaque);
    }

    /**
     * For device names that contain any of three listed strings, the change waits 2500 ms on the
     * application handler; every other device applies it at once.
     */
    private OpaqueListener opaqueListener = new OpaqueListener() {
        @Override
        public void setOpaque(boolean opaque) {
            if (AppUtils.getDeviceName().contains("PGJM10") || AppUtils.getDeviceName().contains("Xiaomi") || AppUtils.getDeviceName().contains("PJC110")) {
                BaseApplication.getInstance().getHandler().postDelayed(() -> TopWebFragment.this.setOpaqueNative(opaque), 2500);
            } else {
                TopWebFragment.this.setOpaqueNative(opaque);
            }

        }
    };

    /**
     * Shows or hides opaqueSpace, the view onCreateView sizes to the status bar height, so page
     * content either starts below the status bar or runs under it.
     */
    private void setOpaqueNative(boolean opaque) {
        if (!opaque) {
            opaqueSpace.setVisibility(View.GONE);
        } else {
            opaqueSpace.setVisibility(View.VISIBLE);
        }
    }

    View opaqueSpace;

    /**
     * Needs container to be inflated first and must run before setStyle, because it creates
     * htmlInterface, which setStyle may use to show the loading dialog.
     */
    public void initWebview() {
        webView = container.findViewById(RId.webview);
        webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        String userAgent = webSettings.getUserAgentString();

        // Appends the app's own suffix to the default user agent so pages can detect that they run
        // inside the app.
        webSettings.setUserAgentString(  userAgent + AppUtils.getAppUserAgent());

        // Remote debugging of web contents is switched on only in debug builds of the settings.
        if (MKCSettings.INSTANCE.getDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setJavaScriptEnabled(true);// 是否允许执行js

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        //支持加载多窗口
        webSettings.setSupportMultipleWindows(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //隐藏WebView缩放按钮
        webSettings.setBuiltInZoomControls(false);

        /*开启H5本地存储*/
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webView.setFocusable(true);//webview聚焦
        webView.requestFocus();
        try {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AndroidBug5497Workaround.setEnableResize(webView);
        // WebView client and chrome client are set before the bridges are built, so page callbacks
        // already reach this fragment when the first URL loads.
        webView.setWebViewClient(new TheWebViewClient(webView.getContext()));
        videoWebChromeclient = new VideoWebChromeClient();
        webView.setWebChromeClient(videoWebChromeclient);

        // One JsApiViewModel serves the nav-bar, opacity and HTML helpers; onDestroy releases it
        // through destory.
        api = new JsApiViewModel(webView, null, 1,this, this, getActivity());
        api.setOpaqueListener(opaqueListener);
        htmlInterface = new HtmlInterface(webView, api);
        // Both bridge objects are registered with a null namespace, so the page reaches their
        // methods under the default namespace.
        webView.addJavascriptObject(new DsJsApi(api), null);
        webView.addJavascriptObject(new ChatJsBridge(webView), null);
    }

    /**
     * Static and overwritten on every initWebview call, so it holds the client of the fragment
     * that most recently set up its web view or showed a video; onHideCustomView and onDestroy set
     * it to null.
     */
    public static VideoWebChromeClient videoWebChromeclient;

    /**
     * Chrome client for this fragment's web view: full-screen video, progress, pop-up windows, the
     * title and file choosers.
     */
    public class VideoWebChromeClient extends WebChromeClient {

        // 视频进入全屏的时候回调
        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            ((Activity) webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoWebChromeclient = this;
            // Only one custom view may exist app-wide; a second request is refused at once through
            // its callback. The orientation has already been switched to landscape by then.
            if (xCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            // 设置全屏的相关属性
            ((ViewGroup) webView.getRootView()).addView(view);
            // The video view is added to the root of the window, so it covers the whole activity
            // and not only this fragment.
            xCustomView = view;
            xCustomView.setBackgroundColor(Color.parseColor("#000000"));
            xCustomViewCallback = customViewCallback;
        }

        // 视频退出全屏的时候回调
        @Override
        public void onHideCustomView() {
            // Does nothing unless this instance holds the callback. Otherwise it restores
            // portrait, tells the platform the view is hidden, detaches the view and clears the
            // static fields.
            if (xCustomView == null || xCustomViewCallback == null) {
                return;
            }
            ((Activity) webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 在退出的时候隐藏显示的view，并且将回调置空
            xCustomViewCallback.onCustomViewHidden();
            ((ViewGroup) webView.getRootView()).removeView(xCustomView);
            xCustomView = null;
            videoWebChromeclient = null;
        }

        /**
         * Progress updates are dropped when the progress bar is hidden by the fullscreen or
         * progress_hidden arguments.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!isProgressHidden) {
                progressBar.setProgress(newProgress);
            }
        }

        /**
         * Serves window.open and target=_blank requests. A throwaway child WebView is handed to
         * the platform through the transport message, and the message must be sent only after
         * setWebView. Every URL the child tries to load goes to the app router instead of loading
         * there.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            //   在webView中设置一个用于浏览网页的子WebView
            WebView childWebView = new WebView(getContext());
            webView.addView(childWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childWebView);
            resultMsg.sendToTarget();

            childWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    DealNavUtil.Companion.dealNav(url);
                    return true;
                }
            });
            return true;
        }

        /**
         * A title given in the arguments wins; the page title is used only when that title is
         * empty, and it is posted so the view update runs after this callback.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            BaseApplication.getInstance().post(() -> {
                if (TextUtils.isEmpty(TopWebFragment.this.title) && container != null) {
                    ((TextView) container.findViewById(RId.textView)).setText(dealTitle(title));
                }
            });
            super.onReceivedTitle(view, title);
        }

        /**
         * Variant of the full-screen callback that also receives an orientation; it ignores that
         * value, always forces landscape and follows the same single-view rule.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            ((Activity) webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            ((ViewGroup) webView.getRootView()).addView(view);
            xCustomView = view;
            xCustomView.setBackgroundColor(Color.parseColor("#000000"));
            xCustomViewCallback = callback;
        }

        /**
         * Stores the array callback, then picks the route. A non-empty first accept type with
         * capture enabled opens the camera directly; every other case shows the camera or gallery
         * popup. It returns true, so the callback must later be answered through onActivityResult
         * or a cancel path.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            if (!TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) && fileChooserParams.isCaptureEnabled()) {
                toCamera();
            } else if (!TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) && !fileChooserParams.isCaptureEnabled()) {
                take();
            } else {
                take();
            }
            return true;
        }

        /**
         * Overloads used by older web views for file inputs; they ignore the accept type and
         * capture hints and always show the popup.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            take();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            take();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            take();

        }

        /**
         * Falls back to the app's video_poster drawable when the platform gives no default poster
         * for video elements.
         */
        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {

            if (super.getDefaultVideoPoster() == null) {
                return BitmapFactory.decodeResource(TopWebFragment.this.getContext().getResources(), DrawableIds.video_poster
                );
            }
            return super.getDefaultVideoPoster();
        }
    }

    /**
     * Builds one nav-bar icon button. Icons starting with http load through Glide; back, message,
     * service and home map to drawables; any other value leaves the image empty. The style is
     * stored as a tag so clickListener can read it.
     */
    public View addBtn(JsNavigationBarModel.ButtonStyle style) {
        final ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE); // 居中显示
        imageView.setLayoutParams(lp);
        String src = style.getIcon();
        if (src != null) {
            if (src.startsWith("http")) {
                GlideUtil.loadNetwork(webView.getContext(), imageView, src);
            } else if ("back".equals(src)) {
                imageView.setImageResource(DrawableIds.ic_back);
            } else if ("message".equals(src)) {
                imageView.setImageResource(DrawableIds.ic_message);
            } else if ("service".equals(src)) {
                imageView.setImageResource(DrawableIds.ic_service);
            } else if ("home".equals(src)) {
                imageView.setImageResource(DrawableIds.ic_home);
            }
        }
        imageView.setOnClickListener(clickListener);
        imageView.setTag(RId.button_style, style);
        // Horizontal padding comes from the nav_button_padding dimension; the width wraps the
        // icon, which setTitleLocation later measures.
        int dp = (int) container.getResources().getDimension(DimenIds.nav_button_padding);
        imageView.setPadding(dp, 0, dp, 0);
        return imageView;
    }

    /**
     * Inflates and configures the view once per instance and returns the same view on later calls,
     * so the web view and its loaded page live on across view re-creation. Arguments must be set,
     * because the method reads them without a null check.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the application asks for a page rebuild and the user is logged in, a blank
        // placeholder view is returned and no web view is built.
        if (BaseApplication.getInstance().shouldRecreatePage(inflater.getContext()) && AppConfig.tokenManager.isLoggedIn()) {
            return new View(inflater.getContext());
        }
        // Views and the web view are built only the first time; later calls take the else branch
        // and reuse container.
        if (this.container == null) {
            this.container = LayoutInflater.from(inflater.getContext()).inflate(LayoutIds.fragment_top_web,
                    container, false);
            opaqueSpace = this.container.findViewById(RId.opaqueSpace);
            textView = this.container.findViewById(RId.textView);
            action_bar = this.container.findViewById(RId.action_bar);

            empty_content = this.container.findViewById(RId.empty_content);
            empty_content.setVisibility(View.GONE);
            progressBar = this.container.findViewById(RId.progress_bar);
            back = this.container.findViewById(RId.pic_back);
            // The spacer gets the status bar height, so when it is visible the page starts below
            // the status bar.
            ViewGroup.LayoutParams v = opaqueSpace.getLayoutParams();
            v.height = AppUtils.getstatusBarHeight();
            opaqueSpace.setLayoutParams(v);

            initWebview();

            TextView tvEmpty = this.container.findViewById(RId.tv_empty);
            Bundle bundle = getArguments();
            String url;

            if (bundle.get("url") != null) {
                url = bundle.get("url").toString();
            } else if (bundle.get("bundle") != null) {
                url = "file:///android_asset/" + bundle.get("bundle").toString();
            } else {
                url = "";
            }
            pageUrl = url;
            try {
                // Without a preload key the URL loads at once. With one, PreLoadManager fetches on
                // the io scheduler, results arrive on the main thread, and AutoDispose ends the
                // subscription with the fragment lifecycle.
                if (bundle.get("preload") == null) {
                    webView.loadUrl(url);
                } else {
                    String finalUrl = url;
                    PreLoadManager.Companion.getInstance().catchUrl(url, (String) bundle.get("preload"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(TopWebFragment.this)))
                            .subscribe(new CObserver<String>() {
                                // Guards against loading twice: only the first emitted URL is
                                // loaded, and an error falls back to the original URL only if
                                // nothing was loaded yet.
                                boolean isLoad = false;

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (!isLoad) {
                                        webView.loadUrl(finalUrl);
                                    }
                                }

                                @Override
                                public void onNext(String s) {
                                    if (!isLoad) {
                                        if (s.startsWith("file")) {
                                        }
                                        webView.loadUrl(s);
                                    }
                                    isLoad = true;
                                }

                            });
                }
                if (MKCSettings.INSTANCE.getDebug()) {
                    Toast.makeText(getContext(), "native webview  ->" + url, Toast.LENGTH_LONG).show();
                }
                setStyle(bundle);
                // The back arrow sets the application's flagG and closes this page directly; it
                // does not ask the page through onNavBack first.
                back.setOnClickListener(view -> {
                    BaseApplication.getInstance().flagG = true;
                    closeFragment(null);
                });
                // Retry on the error view: shows the web view again, reloads the original URL
                // without the preload service, reapplies the argument style and clears the error
                // view.
                tvEmpty.setOnClickListener(view -> {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    setStyle(bundle);
                    if (isFullscreen) {
                        action_bar.setVisibility(View.GONE);
                    }
                    empty_content.setVisibility(View.GONE);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A view can have only one parent, so the reused container is detached from its old
            // one before being returned for reattachment.
            if (this.container.getParent() instanceof ViewGroup) {
                (((ViewGroup) this.container.getParent())).removeView(this.container);
            }
        }
        // Reopened on every call, including the reuse path.
        mConversationPreferences = getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        return this.container;
    }


    /**
     * Handles system back. If the page has an onNavBack handler, the page decides and nothing
     * closes here. Without a web view the fragment closes at once.
     */
    public void closeBackKeyFragment(Object obj) {
        if (null == webView) {
            closeFragment(obj);
            return;
        }
        // Checks the handler registry first. When it lacks the method and callInfoList is null, it
        // asks the other bridge, which either calls onNavBack or closes the page. When
        // callInfoList is set, the page closes directly.
        webView.hasJavascriptMethod("onNavBack", new WVJBWebView.WVJBMethodExistCallback() {
            @Override
            public void methodExistCallback(boolean exist) {
                if (exist) {
                    webView.callHandler("onNavBack");
                } else {
                    if (webView.callInfoList == null) {
                        webView.hasJavascriptMethod("onNavBack", new OnReturnValue<Boolean>() {
                            @Override
                            public void onValue(Boolean retValue) {
                                if (!retValue) {
                                    closeFragment(obj);
                                } else {
                                    webView.callHandlerDs("onNavBack", null, null);
                                }
                            }
                        });
                    } else {
                        closeFragment(obj);
                    }

                }
            }
        });
    }

    /**
     * With no target id, or an empty one, it removes only this fragment. With a page id, it
     * unwinds the stack back to that page. The keyboard is hidden first either way.
     */
    public void closeFragment(Object obj) {
        try {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(container.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseActivity currentActivity = BaseApplication.getInstance().getCurrentActivity();
        // Releases the resize workaround from this web view; onFront on the next page turns it on
        // again for its own web view.
        AndroidBug5497Workaround.setEnableResize(null);
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            if (currentActivity != null) {
                try {
                    FragmentTransaction transaction = currentActivity.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(AnimIds.anim_enter, AnimIds.anim_exit);
                    transaction.remove(this);
                    transaction.commitAllowingStateLoss();
                    // Runs right after the remove is scheduled, so callFront may still see this
                    // fragment in the list; see its two cases.
                    TopWebFragment.callFront(this);
                    // A privacy page closes the whole activity as well as itself.
                    if (isPrivacy) {
                        currentActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {

            if (currentActivity != null) {
                try {
                    FragmentManager mgr = currentActivity.getSupportFragmentManager();
                    BasePage page = null;
                    List<Fragment> list = StackService.Companion.filter(mgr);

                    // First pass: if no page in the stack carries the requested id, it falls back
                    // to closing only this fragment.
                    boolean isClose = false;
                    for (Fragment fragment : list) {
                        if (fragment instanceof BasePage && obj.equals(((BasePage) fragment).getPageId())) {
                            isClose = true;
                            break;

                        }
                    }
                    // A missing target id falls back to closing only this fragment, through the
                    // same method with a null target.
                    if (!isClose) {
                        closeFragment(null);
                        return;

                    }
                    // Second pass walks from the top. With pages A (id p1), B, C and D and target
                    // p1, the reversed list is D, C, B, A, so D, C and B are removed in one
                    // transaction and A then gets onFront.
                    FragmentTransaction fm = mgr.beginTransaction();
                    // Reverses the filtered list in place so the loop below starts at the top
                    // page.
                    Collections.reverse(list);
                    fm.setCustomAnimations(AnimIds.anim_enter, AnimIds.anim_exit);
                    for (Fragment fragment : list) {

                        if (fragment instanceof BasePage && obj.equals(((BasePage) fragment).getPageId())) {
                            page = (BasePage) fragment;
                            break;
                        }
                        // Glide's lifecycle fragment is left in place while pages above the target
                        // are removed.
                        if (!(fragment instanceof SupportRequestManagerFragment)) {
                            fm.remove(fragment);

                        }
                    }
                    fm.commitAllowingStateLoss();
                    if (page != null) {
                        page.onFront();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public String dealTitle(String title) {
        return title;
    }

    /**
     * Resumes the web view only when not already resumed, so repeated onFront and onResume calls
     * have no extra effect.
     */
    public void doResume() {

        if (!isResume) {
            if (null != webView) {
                webView.onResume();
            }
            isResume = true;
        }

    }

    /**
     * Pauses the web view once; a second call before doResume does nothing.
     */
    @Override
    public void setBackend() {

        if (isResume) {
            if (null != webView) {
                webView.onPause();
            }
            isResume = false;
        }

    }


    /**
     * Tears down a full-screen video view still showing, clears the static client, destroys the
     * web view and releases the JS API model; the nulled webView makes the posted sensor task and
     * later back handling skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != webView) {
            videoWebChromeclient = null;
            // The platform callback runs before the view is removed from its parent, as in
            // onHideCustomView.
            if (xCustomView != null && xCustomViewCallback != null) {
                xCustomViewCallback.onCustomViewHidden();
                if (xCustomView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) xCustomView.getParent()).removeView(xCustomView);
                }
                xCustomView = null;
                xCustomViewCallback = null;
            }
            // Marks the web view with a tag under the webview id before destroying it.
            webView.setTag(RId.webview, "destory");
            webView.destroy();
            webView = null;
        }
        if (api != null) {
            api.destory();
        }
    }

    /**
     * Called when this page becomes the top of the stack again: it resumes the web view, notifies
     * the page, and takes over the keyboard resize workaround.
     */
    @Override
    public void onFront() {
        doResume();
        if (this.htmlInterface != null) {
            this.htmlInterface.front();
            AndroidBug5497Workaround.setEnableResize(webView);
        }

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * The sensor runs only outside debug builds; the rest runs only when this is the top page, so
     * pages lower in the stack stay paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppConfig.INSTANCE.isDebug()) {
            registerSensorManager(getContext());
        }
        if (canResume()) {

            // onAppBecomeActive fires only after a stop, while laterCall runs on every resume of
            // the top page.
            if (isStop && this.htmlInterface != null) {
                this.htmlInterface.onAppBecomeActive();
            }
            isStop = false;
            doResume();
            if (this.htmlInterface != null) {
                this.htmlInterface.laterCall();

            }
        }

    }

    /**
     * Paired with onResume: stops the sensor outside debug builds and pauses the web view if it
     * still exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!AppConfig.INSTANCE.isDebug()) {
            unregisterSensorManager(getContext());
        }
        if (webView != null) {
            setBackend();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * A random id fixed for the life of this instance, returned by getFragmentUUID.
     */
    public String uuid = UUID.randomUUID().toString();

    @Override
    public String getFragmentUUID() {
        return uuid;
    }

    @Override
    public String getStackFlag() {
        return "";
    }

    /**
     * Set from outside; closeFragment matches these ids when unwinding the stack to a target page.
     */
    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Nullable
    @Override
    public String getPageId() {
        return pageId;
    }

    /**
     * Applies a nav-bar model from the page. Colours apply only when they start with #, for
     * example #FF0000; a non-empty title replaces the current one.
     */
    public void setActionbar(JsNavigationBarModel navigationBarModel) {
        if (navigationBarModel.getBackgroundcolor() != null && navigationBarModel.getBackgroundcolor().startsWith("#")) {
            action_bar.setBackgroundColor(Color.parseColor(navigationBarModel.getBackgroundcolor()));
        }

        if (navigationBarModel.getColor() != null && navigationBarModel.getColor().startsWith("#")) {
            textView.setTextColor(Color.parseColor(navigationBarModel.getColor()));
        }
        String title = navigationBarModel.getTitle();
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        // A non-null left list always replaces the current buttons, so an empty list clears them.
        LinearLayout leftP = container.findViewById(RId.layout_left);
        List<JsNavigationBarModel.ButtonStyle> left = navigationBarModel.getLeft();
        if (left != null) {

            leftP.removeAllViews();
            for (JsNavigationBarModel.ButtonStyle style1 : left) {
                leftP.addView(addBtn(style1));
            }

        }
        LinearLayout rightP = container.findViewById(RId.layout_right);
        List<JsNavigationBarModel.ButtonStyle> right = navigationBarModel.getRight();
        // The right side needs a non-empty list, so an empty list keeps the existing right
        // buttons, unlike the left side.
        if (right != null && right.size() > 0) {

            rightP.removeAllViews();
            for (JsNavigationBarModel.ButtonStyle style1 : right) {
                rightP.addView(addBtn(style1));
            }

        }
        // Runs after the buttons change, because their widths decide the title padding.
        setTitleLocation(leftP, rightP);
    }

    /**
     * Applies the argument flags to the views; it is called at first load and again on retry, so
     * each step sets state based only on the bundle.
     */
    public void setStyle(Bundle bundle) {
        if (bundle.get("title") != null) {
            title = bundle.get("title").toString();
            // Only titles containing % are URL-decoded, so My%20Page becomes My Page. A malformed
            // escape such as 100% throws IllegalArgumentException and the raw text is kept.
            if (title.contains("%")) {
                try {
                    title = URLDecoder.decode(title);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            textView.setText(dealTitle(title));
        }
        // 拦截点击，避免穿透到下层视图
        container.setOnClickListener(v -> {

        });
        // Only a value that parses to true hides the bar. Fullscreen also hides the progress bar
        // unless progress_hidden is given, because that key is read after this one and overwrites
        // the flag.
        Object fullscreen = bundle.get("fullscreen");
        if (fullscreen != null && Boolean.parseBoolean(fullscreen.toString())) {
            action_bar.setVisibility(View.GONE);
            isFullscreen = true;
            isProgressHidden = true;

        }

        // Any value other than true, in any case, parses to false. So fullscreen=true with
        // progress_hidden=false shows the progress bar again.
        Object progessBar = bundle.get("progress_hidden");
        if (progessBar != null) {
            isProgressHidden = Boolean.parseBoolean(progessBar.toString());
        }
        if ((isProgressHidden)) {
            progressBar.setVisibility(View.GONE);
        }

        // Stored for closeFragment, which finishes the activity when a privacy page closes.
        Object isPrivacy = bundle.get("isPrivacy");
        if (isPrivacy != null && Boolean.parseBoolean(isPrivacy.toString())) {
            this.isPrivacy = true;
        }

        // The spacer is hidden only by an explicit false; a missing opaque key keeps it visible.
        Object opaque = bundle.get("opaque");
        if (opaque != null && !Boolean.parseBoolean(opaque.toString())) {
            opaqueSpace.setVisibility(View.GONE);
        } else {
            opaqueSpace.setVisibility(View.VISIBLE);
        }


        // Loading dialog flag: busy_hidden is read first, with busyhidden as the fallback key. It
        // defaults to hidden, and only an explicit false shows the dialog, which onPageFinished
        // closes.
        boolean b = true;
        Object isBusy = bundle.get("busy_hidden");
        if (isBusy == null) {
            isBusy = bundle.get("busyhidden");
        }
        if (isBusy != null) {
            b = Boolean.parseBoolean(isBusy.toString());
        }
        if (!b) {
            if (this.htmlInterface != null) {
                this.htmlInterface.showDialog();
            }
        }
        // Runs again here because a new title may need different padding beside the button areas.
        setTitleLocation(container.findViewById(RId.layout_left), container.findViewById(RId.layout_right));

    }

    /**
     * Handles load errors, SSL errors, link routing and page completion for the main web view; it
     * keeps the context only for resources and for starting activities.
     */
    private final class TheWebViewClient extends WebViewClient {
        private Context context;

        public TheWebViewClient(Context context) {
            this.context = context;
        }

        /**
         * Reports the error together with the page's original URL. It then swaps in the error
         * view, shows the action bar so the user has a way back, and pads the top for the status
         * bar.
         */
        private void showWebViewLoadError(int errorCode, String errorDescription, String failingUrl) {
            UmengErrorReporter.INSTANCE.handleWebViewLoadError(errorCode, errorDescription, failingUrl, pageUrl);
            if (empty_content != null) {
                empty_content.setVisibility(View.VISIBLE);
                action_bar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                container.setPadding(0, AppUtils.getstatusBarHeight(), 0, 0);

            }
        }

        /**
         * Only main-frame failures show the error view; failed images or scripts leave the page
         * visible. Missing error details become 0 and empty strings.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request != null && request.isForMainFrame()) {
                showWebViewLoadError(error != null ? error.getErrorCode() : 0, error != null && error.getDescription() != null ? error.getDescription().toString() : "",
                        request.getUrl() != null ? request.getUrl().toString() : ""
                );
            }
        }

        public String getString(int resId) {
            return context.getResources().getString(resId);
        }

        /**
         * Asks the user whether to continue. The message names the primary SSL error, or a default
         * text for other codes, plus a common suffix; the buttons proceed or cancel the load.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            String message = getString(StringIds.ssl_error_default);
            switch (error.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    message = getString(StringIds.ssl_error_not_yet_valid);
                    break;
                case SslError.SSL_EXPIRED:
                    message = getString(StringIds.ssl_error_expired);
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = getString(StringIds.ssl_error_id_mismatch);
                    break;
                case SslError.SSL_UNTRUSTED:
                    message = getString(StringIds.ssl_error_untrusted);
                    break;
            }
            message += getString(StringIds.ssl_error_suffix);
            // 由用户决定是否继续加载
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(StringIds.ssl_dialog_title));
            builder.setMessage(message);
            builder.setPositiveButton(getString(StringIds.ssl_dialog_continue), (dialog, which) -> handler.proceed());
            builder.setNegativeButton(getString(StringIds.ssl_dialog_cancel), (dialog, which) -> handler.cancel());
            Dialog dialog = builder.create();
            // If the dialog cannot be shown, for example when the window is gone, the load is
            // cancelled so the handler still gets an answer.
            try {
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
                handler.cancel();
            }


        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * Order of checks matters: the app-scheme and local-app prefixes match in any case; then
         * any URL containing fullscreen= goes to the router; a URL ending in .pdf is decoded and
         * handed to an external viewer. Routed cases return true, so the web view never loads them
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.toLowerCase().startsWith("mk:///WebView".toLowerCase())) {
                    DealNavUtil.Companion.dealNav(url);
                    return true;
                } else if (url.toLowerCase().startsWith("mk:///Intouch".toLowerCase())) {
                    DealNavUtil.Companion.dealNav(url);
                    return true;
                } else if (url.toLowerCase().startsWith("http://localapp/Intouch".toLowerCase())) {
                    DealNavUtil.Companion.dealNav(url);
                    return true;
                } else if (url.toLowerCase().contains("fullscreen=")) {
                    DealNavUtil.Companion.dealNav(url);
                    return true;
                } else if (url.endsWith(".pdf")  ) {
                    String urlName = URLDecoder.decode(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(urlName);
                    intent.setData(content_url);
                    context.startActivity(intent);
                    return true;
                }else if (url.startsWith("https")  && url.contains("mk-env-minus-mk")) {
                    DealNavUtil.Companion.dealNav(url);
                    return true;
                } else {
                    // Every other URL is decoded as UTF-8 before its scheme is checked; an
                    // encoding failure keeps it as it was.
                    try {
                        url = URLDecoder.decode(url, "UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Any scheme other than file, content or http (which also covers https), such as
                // tel:, goes to an external app. True is returned even when no app accepts it, so
                // the web view never tries to load it.
                if (!url.startsWith("file") && !url.startsWith("content") && !url.startsWith("http")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Web, file and content URLs return false, so the web view loads them itself.
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Hides the progress bar and closes any loading dialog from setStyle when a load finishes.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            if (htmlInterface != null) {
                htmlInterface.closeDialog();
            }

        }

        /* This method was deprecated in API level 23. */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The older error callback gives no frame information, so it always shows the error
            // view.
            showWebViewLoadError(errorCode, description, failingUrl);
        }
    }

    /**
     * 设置特殊视图情况下标题的显示的位置
     */
    public void setTitleLocation(View leftView, View rightView) {
        // UNSPECIFIED specs let both button areas report their natural width even before layout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        leftView.measure(w, h);
        int width1 = leftView.getMeasuredWidth();
        rightView.measure(w, h);
        int width2 = rightView.getMeasuredWidth();
        // Pads the title on the narrower side so it stays centred on the bar. A left width of 120
        // px and a right width of 40 px give the title 80 px of right padding; equal widths leave
        // the padding as it was.
        if (width1 > width2) {
            textView.setPadding(0, 0, width1 - width2, 0);
        } else if (width1 < width2) {
            textView.setPadding(width2 - width1, 0, 0, 0);
        }

    }

    /**
     * True only when this fragment is the last entry in the filtered stack. If it is missing from
     * a non-empty list, indexOf gives -1 and the result is false.
     */
    @Override
    public boolean canResume() {
        // getFragmentManager is the manager this fragment was added to, so the check uses the same
        // stack that the static helpers read from the current activity.
        List<Fragment> list = StackService.Companion.filter(getFragmentManager());
        int index = list.indexOf(this);
        if (index == list.size() - 1) {
            return true;

        } else {
            return false;
        }
    }


    /**
     * Called from the page bridge to show the native bar, even on fullscreen pages; the top
     * padding keeps the bar clear of the status bar.
     */
    public void setNavigationBar(JsNavigationBarModel navigationBarModel) {
        action_bar.setVisibility(View.VISIBLE);
        container.setPadding(0, AppUtils.getstatusBarHeight(), 0, 0);
        setActionbar(navigationBarModel);
    }

    /**
     * Dismisses the current instruction popup after 300 ms. The same delay schedules the popup, so
     * a dismiss that starts before the popup appears may not find it.
     */
    public void hideInstructionsView() {

        webView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (popupWindowInstructions != null) {
                    popupWindowInstructions.dismiss();
                    popupWindowInstructions = null;
                }
            }
        }, 300);
    }

    /**
     * Posted to the web view so the popup opens from the UI thread after the current frame. It
     * fills the screen over a translucent background, 50 px from the top, and stays in
     * popupWindowInstructions until hideInstructionsView clears it.
     */
    public void showCameraInstructions() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(getContext()).inflate(LayoutIds.popup_instructions, null);
                ImageView img = view.findViewById(R.id.img);
                img.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                ((TextView) view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.tv_camera));
                ((TextView) view.findViewById(R.id.tv_des)).setText(getResources().getString(R.string.tv_camera_instructions));
                // Focusable and not closed by outside touches, so it blocks the page until the
                // permission result hides it.
                popupWindowInstructions = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindowInstructions.setFocusable(true);
                popupWindowInstructions.setOutsideTouchable(false);
                popupWindowInstructions.setContentView(view);
                popupWindowInstructions.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#20000000")));
                popupWindowInstructions.update();
                popupWindowInstructions.showAtLocation(container, Gravity.TOP, 0, 50);
            }
        });

    }

    /**
     * Same popup as showCameraInstructions but with the save text and image; each call replaces
     * the stored popup reference.
     */
    public void showPhotoInstructions() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(getContext()).inflate(LayoutIds.popup_instructions, null);
                ImageView img = view.findViewById(R.id.img);
                img.setImageDrawable(getResources().getDrawable(R.drawable.save));
                ((TextView) view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.tv_save));
                ((TextView) view.findViewById(R.id.tv_des)).setText(getResources().getString(R.string.tv_save_instructions));
                popupWindowInstructions = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindowInstructions.setFocusable(true);
                popupWindowInstructions.setOutsideTouchable(false);
                popupWindowInstructions.setContentView(view);
                popupWindowInstructions.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#20000000")));
                popupWindowInstructions.update();
                popupWindowInstructions.showAtLocation(container, Gravity.TOP, 0, 50);
            }
        });

    }


    /**
     * Output URI returned by CameraUtils.openCamera; onActivityResult uses it only for a camera
     * result and then clears it.
     */
    Uri cameraUrl = null;

    /**
     * Camera route for file inputs. The explanation popup is scheduled only when the camera
     * permission is missing, so granted users never see it. The permission result then either
     * opens the camera or answers the page with null.
     */
    public void toCamera() {
        Runnable callBack = new Runnable() {
            @Override
            public void run() {
                showCameraInstructions();
            }
        };
        if (PermissionHelper.hasSelfPermissions(getContext(), new String[]{Manifest.permission.CAMERA})) {
        } else {
            webView.postDelayed(callBack, 300);
        }
        long start = System.currentTimeMillis();
        // The permission request starts right after the popup is scheduled; start records the time
        // for the denial check below.
        new PermissionHelper().checkPermission(BaseApplication.getInstance().getCurrentActivity(), new PermissionHelper.PermissionHelperListener() {
            @Override
            public void getPermissionSuccess(int requestCode) {
                // Opens the camera and keeps its output URI for onActivityResult; a failure to
                // start is only logged, and the pending callback stays open.
                hideInstructionsView();
                try {
                    cameraUrl = CameraUtils.openCamera(getContext(), TopWebFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getPermissionFail(int requestCode) {

                //失败
                hideInstructionsView();
                // The page's chooser callback is answered with null on denial, so the file input
                // finishes with no selection.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
                mUploadCallbackAboveL = null;

            }

            // On a permanent denial the popup is cancelled if it has not appeared, the flag is
            // saved, and the app's own denial message is shown only when the answer came within
            // 200 ms of the request.
            @Override
            public void onPermissionDeniedWithDoNotAskAgain() {
                webView.removeCallbacks(callBack);
                SharedPreferenceUtils.putData(mConversationPreferences, CAMERA_KEY, true);
                hideInstructionsView();
                if (System.currentTimeMillis() - start < 200) {
                    ((BaseActivity) getActivity()).permissionDenied(StringIds.camera_permission_denied, false);
                }
            }
        }, PermissionHelper.CAMERA);
    }


    /**
     * Bottom sheet offering camera, gallery or cancel; it stays open while the camera or gallery
     * runs and is dismissed in onActivityResult.
     */
    PopupWindow popupWindow;

    /**
     * Shows the chooser sheet at the bottom of the window. Dismissing it by any path answers a
     * pending chooser callback with null, unless onActivityResult has already answered and cleared
     * it.
     */
    public void take() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.popup_take_photo, null);

        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 动画效果
        popupWindow.setAnimationStyle(RStyle.popup_animation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // onActivityResult clears the callbacks before it dismisses this popup, so a selected file
        // is never followed by a second null answer here.
        popupWindow.setOnDismissListener(() -> {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
            mUploadCallbackAboveL = null;
        });
        popupWindow.setContentView(view);
        popupWindow.update();
        //使用window.showAtLocation 防止键盘遮挡
        popupWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        // The sheet stays open while the camera or gallery runs.
        view.findViewById(RId.btn_camera).setOnClickListener(v -> {
            toCamera();
        });

        view.findViewById(RId.btn_photo).setOnClickListener(v -> {
            toPhoto();
        });
        view.findViewById(RId.btn_cancel).setOnClickListener(v -> {

            // Cancel dismisses the sheet, whose listener answers the page with null.
            popupWindow.dismiss();
            popupWindow = null;
        });
    }

    /**
     * Gallery route. The explanation popup is scheduled only when storage permission is missing;
     * success opens an image picker whose result returns under SELECT_PICTURE.
     */
    public void toPhoto() {
        Runnable callBack = new Runnable() {
            @Override
            public void run() {
                showPhotoInstructions();

            }
        };
        long start = System.currentTimeMillis();
        if (PermissionHelper.hasSelfPermissions(webView.getContext(), PermissionHelper.STORAGE)) {

        } else {
            webView.postDelayed(callBack, 300);
        }

        new PermissionHelper().checkPermission(BaseApplication.getInstance().getCurrentActivity(), new PermissionHelper.PermissionHelperListener() {
            @Override
            public void getPermissionSuccess(int requestCode) {
                //成功
                hideInstructionsView();
                try {
                    // Tries the system image picker first; if starting it throws, for example when
                    // no app handles ACTION_PICK, any content type is requested through
                    // GET_CONTENT with the same request code.
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, SELECT_PICTURE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent i = new Intent();
                    i.setType("*/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(i, SELECT_PICTURE);
                }
            }

            @Override
            public void getPermissionFail(int requestCode) {
                //失败
                hideInstructionsView();
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
                mUploadCallbackAboveL = null;

            }

            // Same permanent-denial handling as the camera route, with the photo flag and the
            // storage message.
            @Override
            public void onPermissionDeniedWithDoNotAskAgain() {
                webView.removeCallbacks(callBack);
                SharedPreferenceUtils.putData(mConversationPreferences, PHOTO_KEY, true);
                hideInstructionsView();
                if (System.currentTimeMillis() - start < 200) {
                    ((BaseActivity) getActivity()).permissionDenied(StringIds.storage_permission_denied, false);
                }
            }
        }, PermissionHelper.STORAGE);
    }


    /**
     * Request code for gallery results; camera results use CameraUtils.CAMERA_REQUEST_CODE.
     */
    final int SELECT_PICTURE = 111;

    /**
     * Sends the activity result to the pending chooser callback, the array form first, then clears
     * both callbacks and dismisses the sheet. The order matters: with the callbacks cleared first,
     * the dismiss listener sends nothing more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A camera result counts only with a stored output URI and RESULT_OK; the page gets that
        // URI, not the intent data.
        if (CameraUtils.CAMERA_REQUEST_CODE == requestCode && cameraUrl != null && resultCode == Activity.RESULT_OK) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{cameraUrl});
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(cameraUrl);
            }
            cameraUrl = null;
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri uri1 = data.getData();
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri1});
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri1);
                }
            }
        } else {
            // Any result that is not OK, such as a cancel, answers the page with null so the input
            // finishes with no selection.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

        }
        mUploadMessage = null;
        mUploadCallbackAboveL = null;
        // Closes the chooser sheet after the answer has been sent.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


}
