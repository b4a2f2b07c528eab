/*
 * Bridges calls from a web page into native Android features. Each public handler takes a payload,
 * usually JSON text or a plain value, and an opaque callback object, does the native work and
 * answers through callBack, which accepts either a WVJBResponseCallback or a CompletionHandler.
 * View and dialog work is posted through webView.post or BaseApplication.post, and slow work runs
 * on the shared single-thread executor or on new threads. Events are pushed to the page through
 * callJs. Static state is shared by every instance: the Weixin service, the pending
 * lazyCallFunction answered by laterCall with BaseApplication.sharedLock, and the two default
 * result objects.
 */
package com.hp.marykay.cus.jsbridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.NotificationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hp.eos.android.page.LuaService;
import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseActivity;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.cus.download.DownLoadService;
import com.hp.marykay.cus.download.DownLoadTask;
import com.hp.marykay.cus.service.CalendarService;
import com.hp.marykay.cus.service.UploadHelper;
import com.hp.marykay.cus.service.ValueChange;
import com.hp.marykay.cus.service.calendar.CHashMap;
import com.hp.marykay.db.AppDatabase;
import com.hp.marykay.dialog.GraphicVerificationCodeDialog;
import com.hp.marykay.dialog.WebLoadingDialog;
import com.hp.marykay.model.BaseResponse;
import com.hp.marykay.model.dashboard.ECardResponse;
import com.hp.marykay.model.device.CheckUpdateRequest;
import com.hp.marykay.model.device.SystemSettingInfo;
import com.hp.marykay.model.login.ProfileRequest;
import com.hp.marykay.model.trace.TraceBean;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.model.user.ProfileResponse;
import com.hp.marykay.model.user.SetUserLanguageResponse;
import com.hp.marykay.model.user.WeChatJsBindingResponse;
import com.hp.marykay.net.HttpUserApi;
import com.hp.marykay.net.LoginService;
import com.hp.marykay.service.ALPayResult;
import com.hp.marykay.service.AlipayService;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.CloudPayService;
import com.hp.marykay.service.IValueChange;
import com.hp.marykay.service.MKCECollegeResourceManager;
import com.hp.marykay.service.RequestManagerKt;
import com.hp.marykay.service.ServiceCallBack;
import com.hp.marykay.service.SessionValueService;
import com.hp.marykay.service.ShareValueService;
import com.hp.marykay.service.StackService;
import com.hp.marykay.service.StorageValueService;
import com.hp.marykay.service.TUiDataModel;
import com.hp.marykay.service.ValueChangeBean;
import com.hp.marykay.service.WeixinService;
import com.hp.marykay.service.model.StackNode;
import com.hp.marykay.trace.BehaviorTypes;
import com.hp.marykay.trace.MKCBehaviorLogService;
import com.hp.marykay.ui.BootstrapActivity;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.TopWebFragment;
import com.hp.marykay.utils.AndroidBug5497Workaround;
import com.hp.marykay.utils.AndroidBug5497WorkaroundJs;
import com.hp.marykay.utils.AppUtils;
import com.hp.marykay.utils.ChatPermissionType;
import com.hp.marykay.utils.CloudPayUtil;
import com.hp.marykay.utils.DataCleanManager;
import com.hp.marykay.utils.DealNavUtil;
import com.hp.marykay.utils.DownloadUtils;
import com.hp.marykay.utils.FileUtil;
import com.hp.marykay.utils.GetThumbDataUtil;
import com.hp.marykay.utils.JSONUtil;
import com.hp.marykay.utils.LanguageUtils;
import com.hp.marykay.utils.PermissionHelper;
import com.hp.marykay.utils.PreferencesUtil;
import com.hp.marykay.utils.ShareBySystemUtil;
import com.hp.marykay.utils.StringUtils;
import com.hp.marykay.utils.ToastUtils;
import com.hp.marykay.widget.TabWebPageWidget;
import com.shinetech.photoselector.core.PSManager;
import com.shinetech.photoselector.entity.PSPhotoEntity;
import com.shinetech.photoselector.ui.ImageSelectorActivity;

import appresources.DrawableIds;
import appresources.StringIds;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import baseresources.AppResources;

import okhttp3.MediaType;

import org.apache.commons.io.FileUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one web view and its host object. The class also implements
 * WeiXinPayCallBack, so callWXAuth, callWXPay and shareToWechat can register the instance itself
 * on the Weixin service. In those flows the final outcome reaches the page as an event through
 * callJs, not through the callback object passed with the request.
 */
public class JsApiViewModel implements WeixinService.WeiXinPayCallBack {

    /**
     * Loading dialog created lazily by showDialog and dismissed and reset to null by closeDialog.
     * Both touch it only inside posted runnables, so a new dialog is built after each close.
     */
    Dialog dialog = null;
    /**
     * Callback of a request whose answer comes later through laterCall. It is static, so it is
     * shared across all instances, and a second deferred request replaces the first before that
     * one is answered.
     */
    static Object lazyCallFunction;
    /**
     * Filled lazily by loadWXService. Every Weixin-related handler calls loadWXService first, so
     * the field is non-null by the time they read it.
     */
    public static WeixinService wxservice;
    private WVJBWebView webView;
    public static Gson gson = new Gson();
    /**
     * Set by the constructors and returned unchanged to the page by getWebviewType.
     */
    int serviceType = 0;
    /**
     * Used to close Lua-hosted pages and to read and write the per-app sandbox. It may be null,
     * and closeNativeWebview, getAppSandbox and setAppSandbox check for that.
     */
    LuaService luaService;
    /**
     * Analytics helper created on first use by trackAction or trackState and then reused by this
     * instance.
     */
    TUiDataModel model;
    /**
     * Host object whose runtime type, TopWebFragment or TabWebPageWidget, decides where navigation
     * bar, close, page id, tab visibility and navigation requests are sent. Any other type falls
     * through to the Lua service or the global navigation helpers.
     */
    Object service;
    /**
     * Only the second constructor sets this, so with the first constructor the Lua service
     * receives null as the sandbox owner.
     */
    Object appSandbox;

    /**
     * When this holds "ds", callJs uses callHandlerDs. Any other value, including null, uses
     * callHandler. It is public and never assigned inside this class.
     */
    public String callType;

    /**
     * Shared collection of web view, fragment and activity entries that the three value services
     * use. front and onAppBecomeActive ask it to drop stale contexts.
     */
    private IValueChange valueChange;

    /**
     * A single worker thread, so cacheSize, cleanupAllCache and saveBase64Photo jobs from all
     * instances run one at a time, in submission order.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * {"result":true} and {"result":false}. These are filled once in the static block and the same
     * objects are handed to every callback.
     */
    public static final JSONObject defaultBack = new JSONObject();
    public static final JSONObject defaultFailBack = new JSONObject();

    private TopWebFragment.OpaqueListener opaqueListener;


    static {
        // JSONObject.put declares JSONException, so the static initializer has to catch it. The
        // key is non-null and the values are booleans, so this put does not fail.
        try {
            defaultBack.put("result", true);
            defaultFailBack.put("result", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Read and write storage permissions requested by initLoaderWithPermission before the system
     * album is opened.
     */
    private static final String[] permissionsGroup = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Non-null only when the first constructor receives a TopWebFragment. The second constructor
     * leaves it null. saveBase64Photo falls back to the web view when it is null.
     */
    private TopWebFragment topWebFragment;

    /**
     * Registers this page's web view, fragment and activity in the session-wide IValueChange, then
     * installs that same object on the session, share and storage value services so all three see
     * every registered page.
     */
    public JsApiViewModel(WVJBWebView webView, LuaService luaService, int serviceType, Object service, Fragment fragment, final Activity activity) {
        this.webView = webView;
        this.topWebFragment = fragment instanceof TopWebFragment ? (TopWebFragment) fragment : null;
        this.serviceType = serviceType;
        this.luaService = luaService;
        this.service = service;
        // Reusing the object already held by SessionValueService makes every instance add its
        // entry to one collection. A new ValueChange is created only for the first page.
        valueChange = SessionValueService.getInstance().getValueChange();
        if (valueChange == null) {
            valueChange = new ValueChange();
        }
        ValueChangeBean valueChangeBean = new ValueChangeBean();
        valueChangeBean.setWebView(webView);
        valueChangeBean.setFragment(fragment);
        valueChangeBean.setActivity(activity);

        // The entry is added before the object is handed to the services, so they never hold a
        // collection that lacks the current page.
        valueChange.addValue(valueChangeBean);

        SessionValueService.getInstance().setValueChange(valueChange);
        ShareValueService.getInstance().setValueChange(valueChange);
        StorageValueService.getInstance().setValueChange(valueChange);
    }

    /**
     * Same registration as the first constructor, but it also keeps appSandBox for the sandbox
     * calls and does not set topWebFragment, which stays null.
     */
    public JsApiViewModel(WVJBWebView webView, LuaService luaService, Object appSandBox, int serviceType, Object service, Fragment fragment, final Activity activity) {
        this.webView = webView;
        this.serviceType = serviceType;
        this.luaService = luaService;
        this.appSandbox = appSandBox;
        this.service = service;
        valueChange = SessionValueService.getInstance().getValueChange();
        if (valueChange == null) {
            valueChange = new ValueChange();
        }
        ValueChangeBean valueChangeBean = new ValueChangeBean();
        valueChangeBean.setWebView(webView);
        valueChangeBean.setFragment(fragment);
        valueChangeBean.setActivity(activity);

        valueChange.addValue(valueChangeBean);

        SessionValueService.getInstance().setValueChange(valueChange);
        ShareValueService.getInstance().setValueChange(valueChange);
        StorageValueService.getInstance().setValueChange(valueChange);
    }

    /**
     * Expects JSON with a signStr field. If data is null or signStr is missing, nothing is started
     * and the callback is never called. The SDK's pay call blocks until the payment UI finishes,
     * so it runs on its own thread.
     */
    public void aliPay(Object data, final Object function) {
        if (data != null) {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            final Object sign = dataMap.get("signStr");
            final Object schemeStr = dataMap.get("scheme");
            if (sign != null) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask((Activity) webView.getContext());
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(sign.toString(), true);
                        final ALPayResult payResult = new ALPayResult(result);
                        // The result is posted back to the web view's UI thread before the page
                        // callback is invoked.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callBack(function, payResult.toJson());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }
    }

    /**
     * Starts a Weixin authorization with a fixed scope and a state of "mkcommunity" followed by a
     * random long. A nextLong of -42, for example, gives "mkcommunity-42". When a code comes back,
     * it is exchanged through WeChatBindingViewModel and the binding data is returned.
     */
    public void bindWechat(Object data, final Object function) {
        loadWXService();

        HashMap<String, Object> sendmap = new HashMap<String, Object>();
        sendmap.put("scope", "snsapi_userinfo");
        sendmap.put("state", "mkcommunity" + new SecureRandom().nextLong());
        // The callback is set on wxservice but auth is started on
        // WeixinService.Companion.getService(), so the two must be the same service object for the
        // code to arrive here.
        wxservice.setCallBack(new WeixinService.WeiXinPayCallBack() {
            @Override
            public void beginRequest() {

            }

            @Override
            public void callBack(HashMap<String, Object> map) {
                // A missing or blank code ends the flow silently, and the page callback is never
                // called in that case.
                final Object code = map.get("code");
                if (code != null && StringUtils.isNotBlank(code.toString())) {
                    WeChatBindingViewModel viewModel = new WeChatBindingViewModel();
                    viewModel.setMContext(webView.getContext());
                    viewModel.setBindCallback(new WeChatBindingViewModel.BindingCallBack() {
                        @Override
                        public void bindSuccess(@Nullable WeChatJsBindingResponse.DataBean response) {
                            try {
                                // The binding response is turned into a JSONObject by a Gson round
                                // trip. Any failure, including a null response that serializes to
                                // "null", is only logged.
                                JsApiViewModel.this.callBack(function, new JSONObject(gson.toJson(response)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    viewModel.loginByWeiChat(code.toString());
                }
            }
        });
        WeixinService.Companion.getService().auth(sendmap);
    }

    /**
     * Computing the cache size walks the cache directories, so it runs on the shared executor. The
     * answer is therefore delivered from the executor thread.
     */
    public void cacheSize(Object data, final Object function) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callBack(function, DataCleanManager.getTotalCacheSize(webView.getContext()));
            }
        });
    }

    /**
     * The callback is optional. A null function lets the page request authorization without
     * waiting for the result.
     */
    public void calendarAuthorize(Object data, final Object function) {
        CalendarService.getInstance().authorize(new CalendarService.CalendarCallBack() {
            @Override
            public void authorizeBack(boolean result) {
                if (function != null) {
                    callBack(function, result);
                }
            }
        });
    }

    /**
     * The callback is installed on the CalendarService singleton before delEvent runs, because the
     * removal result is reported through it. A later calendar call replaces this callback. data's
     * string form is used as the event identifier.
     */
    public void calendarRemoveEvent(Object data, final Object function) {
        CalendarService.getInstance().setCalendarCallBack(new CalendarService.CalendarCallBack() {
            @Override
            public void removeBack(boolean result) {
                if (function != null) {
                    callBack(function, result);
                }
            }
        });
        if (data != null) {
            CalendarService.getInstance().delEvent(data.toString(), new CHashMap());
        }
    }

    /**
     * Answers synchronously with the new event id as a string, for example "17". The page gets no
     * answer when settings is not a JSON object. The title field must be present.
     */
    public void calendarSaveEvent(Object data, final Object function) {
        CalendarService.getInstance().setCalendarCallBack(new CalendarService.CalendarCallBack() {
            @Override
            public void addBack(int id) {
                // The add callback only defers to the default implementation, so the id returned
                // by saveEvent is what reaches the page.
                super.addBack(id);

            }
        });

        Map dataMap = gson.fromJson(data.toString(), HashMap.class);
        // Gson decodes a nested JSON object as a Map, so this check passes only for an
        // object-valued settings field. Its entries are copied with string keys.
        if (dataMap.get("settings") instanceof Map) {
            HashMap<String, Object> settings = new HashMap<String, Object>();
            Map enSettings = (Map) dataMap.get("settings");
            for (Object key : enSettings.entrySet()) {
                settings.put(((Map.Entry) key).getKey().toString(), ((Map.Entry) key).getValue());
            }
            int id = CalendarService.getInstance().saveEvent(dataMap.get("title").toString(), settings, new HashMap<String, Object>());
            callBack(function, String.valueOf(id));

        }
    }

    /**
     * Single exit point for answers to the page. Any other callback type, including null, is
     * silently ignored, which is how handlers called without a callback avoid a null check.
     */
    public void callBack(Object function, Object result) {

        if (function instanceof WVJBWebView.WVJBResponseCallback)
            ((WVJBWebView.WVJBResponseCallback) function).onResult(result);
        else if (function instanceof CompletionHandler)
            ((CompletionHandler) function).complete(result);
    }

    /**
     * Reports the Weixin service's installed flag as a Boolean.
     */
    public void callIsWXInstalled(Object data, final Object function) {
        loadWXService();
        callBack(function, wxservice.getInstalled());

    }

    /**
     * Pushes a named event to the page over the channel chosen by callType. On the "ds" channel,
     * null sends no arguments, an Object[] is passed as the argument list, and any other value is
     * wrapped as a single argument. The other channel passes function as the event data.
     */
    public void callJs(String data, Object function) {
        if ("ds".equals(callType)) {
            if (function == null) {
                webView.callHandlerDs(data, null, null);
                return;
            } else if (function instanceof Object[]) {
                webView.callHandlerDs(data, (Object[]) function, null);
                return;
            }
            webView.callHandlerDs(data, new Object[]{function}, null);
        } else {
            webView.callHandler(data, function, null);
        }
    }

    /**
     * Expects a non-null string: "keep" sets FLAG_KEEP_SCREEN_ON on the activity window and
     * "cancel" clears it. Other values change nothing, and no answer is ever sent.
     */
    public void callKeepScreenOn(Object data, final Object function) {
        if (data.equals("keep")) {
            ((Activity) webView.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (data.equals("cancel")) {
            ((Activity) webView.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Opens the SMS composer for {"number":"123","message":"hi"} as smsto:123 with body "hi". If
     * the JSON cannot be parsed, the intent is started without a recipient or body.
     */
    public void callSmsNumber(Object data, final Object function) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        try {
            JSONObject dataObject = new JSONObject(data.toString());
            intent.setData(Uri.parse("smsto:" + dataObject.optString("number")));
            intent.putExtra("sms_body", dataObject.optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.getContext().startActivity(intent);

    }

    /**
     * ACTION_DIAL only fills in the dialer and does not place the call. FLAG_ACTIVITY_NEW_TASK
     * allows the start even when the context is not an Activity. No answer is sent.
     */
    public void callTelNumber(Object data, Object function) {
        Intent phoneIntent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + data));
        //启动
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webView.getContext().startActivity(phoneIntent);
    }

    /**
     * Copies every top-level JSON key into the authorization request. The request's own callback
     * receives only "no install" or "param parse error". A successful authorization is reported
     * through this instance's callBack(HashMap) as a weixinAuthListener event.
     */
    public void callWXAuth(final Object data, final Object function) {
        loadWXService();
        try {
            if (!wxservice.getInstalled()) {
                if (function != null) {
                    callBack(function, "no install");
                }
                return;
            }
            JSONObject dataJson = new JSONObject(data.toString());

            Map sendmap = new HashMap<String, Object>();
            Iterator<String> keys = dataJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                sendmap.put(key, dataJson.get(key));
            }
            wxservice.auth(sendmap);
            wxservice.setCallBack(this);
        } catch (Exception e) {
            e.printStackTrace();
            if (function != null) {
                callBack(function, "param parse error");
            }

        }
    }

    /**
     * Runs through BaseApplication.post and reads six required fields. Any missing field throws
     * from getString and is reported as "param parse error". The payment result is later delivered
     * as a weixinPayListener event because this instance is registered as the callback.
     */
    public void callWXPay(final Object data, final Object function) {
        loadWXService();

        BaseApplication.getInstance().post(() -> {
            try {

                if (!wxservice.getInstalled()) {
                    if (function != null) {
                        callBack(function, "no install");
                    }
                    return;
                }

                JSONObject dataJson = new JSONObject(data.toString());

                HashMap<String, Object> sendmap = new HashMap<String, Object>();
                sendmap.put("package", dataJson.getString("package"));
                sendmap.put("nonceStr", dataJson.getString("nonceStr"));
                sendmap.put("partnerId", dataJson.getString("partnerId"));
                sendmap.put("prepayId", dataJson.getString("prepayId"));
                sendmap.put("sign", dataJson.getString("sign"));
                sendmap.put("timeStamp", String.valueOf(dataJson.getString("timeStamp")));

                wxservice.pay(sendmap);
                wxservice.setCallBack(JsApiViewModel.this);
            } catch (Exception e) {
                e.printStackTrace();
                if (function != null) {
                    callBack(function, "param parse error");
                }

            }
        });
    }

    /**
     * Answers true when at least one installed activity can handle ACTION_VIEW for the URL. When
     * data is null, a fixed default URL is checked instead.
     */
    public void canOpenBrowser(Object data, Object function) {
        PackageManager pm = webView.getContext().getPackageManager();
        String url = data != null ? data.toString() : "https://www.portal.example/";
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        if (resolveInfos.size() > 0) {
            callBack(function, true);
        } else {
            callBack(function, false);
        }
    }

    /**
     * Clears all caches on the shared executor and then answers defaultBack from that thread.
     */
    public void cleanupAllCache(Object data, final Object function) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.INSTANCE.clearAllCache(webView.getContext());
                callBack(function, defaultBack);
            }
        });
    }

    /**
     * Drops the stored access token. No answer is sent to the page.
     */
    public void clearAccessToken(Object data, Object function) {
        AppConfig.INSTANCE.getTokenManager().clearAccessToken();
    }

    /**
     * The synchronized modifier only guards posting the runnable. The dismissal itself runs later,
     * and the field is reset to null so the next showDialog builds a fresh dialog.
     */
    public synchronized void closeDialog() {
        BaseApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    public void closeFromLuaWeb() {
    }

    /**
     * A payload of null, "{}" or "null" counts as no URL. Any other text is passed on as the URL
     * given to the closing page. The close is routed by host type, with the Lua service as the
     * last fallback, and defaultBack is always sent afterwards.
     */
    public void closeNativeWebview(Object data, final Object function) {
        final String url = data != null && !"{}".equals(data.toString()) && !"null".equals(data.toString()) ? data.toString() : null;
        BaseApplication.getInstance().post(() -> {
            if (service instanceof TopWebFragment) {
                TopWebFragment topWebFragment = (TopWebFragment) service;
                topWebFragment.closeFragment(url);
            } else if (service instanceof TabWebPageWidget) {
                TabWebPageWidget topWebFragment = (TabWebPageWidget) service;
                topWebFragment.closeView(url);
            } else if (luaService != null) {
                luaService.closeFragment(service, url);

            }
            callBack(function, defaultBack);
        });

    }

    /**
     * The pay callback is installed on the CloudPayService singleton before the request starts, so
     * the result map, converted to JSON, reaches this request. A payload that is not valid JSON
     * answers defaultFailBack, and a null payload answers nothing.
     */
    public void cloudAliPay(Object data, final Object function) {
        if (data != null) {
            try {
                JSONObject dataJson = new JSONObject(data.toString());

                CloudPayService.Companion.getInstance().setPayCallBack(new CloudPayService.CloudPayCallBack() {
                    @Override
                    public void beginRequest() {

                    }

                    @Override
                    public void callBack(@NonNull HashMap<String, Object> map) {
                        try {
                            JsApiViewModel.this.callBack(function, JSONUtil.fromJavaMap(map));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                CloudPayUtil.requestCloudAliPay(webView.getContext(), dataJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                callBack(function, defaultFailBack);
            }
        }
    }

    /**
     * Starts a cloud payment only when the JSON carries a "tn" field. Without it, no request is
     * made and no answer is sent. Precondition: the web view's context must be a BaseActivity.
     */
    public void cloudPay(Object data, final Object function) {
        if (data != null) {
            try {
                JSONObject dataJson = new JSONObject(data.toString());
                if (dataJson.has("tn")) {
                    String tn = dataJson.getString("tn");
                    CloudPayService.Companion.getInstance().setPayCallBack(new CloudPayService.CloudPayCallBack() {
                        @Override
                        public void beginRequest() {

                        }

                        @Override
                        public void callBack(@NonNull HashMap<String, Object> map) {
                            try {
                                JsApiViewModel.this.callBack(function, JSONUtil.fromJavaMap(map));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    CloudPayUtil.requestCloudPay((BaseActivity) webView.getContext(), tn);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                callBack(function, defaultFailBack);
            }
        }
    }

    public void copyText(Object data, final Object function) {
        if (data != null) {
            // Clipboard access is posted to the web view's UI thread. The copied clip uses the
            // label "text".
            webView.post(() -> {
                ClipboardManager clipboard = (ClipboardManager) webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", data.toString());
                clipboard.setPrimaryClip(clip);
                callBack(function, defaultBack);
            });
        }
    }

    /**
     * Draws a share poster on a 750-unit-wide canvas on a new thread. It saves the poster as a
     * JPEG and reports the file path both as a saveSharePosterListener event and through the
     * callback. Any exception while loading, drawing or saving answers {"result":false}.
     */
    public void createPoster(String imageUrl, String qrcodeUrl, String detail, String sname, final Object function) {

        new Thread() {
            @Override
            public void run() {
                try {
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setFlags(Paint.ANTI_ALIAS_FLAG);

                    int targetW = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
                    // Text sizes are given in 750-unit design pixels and scaled by screen width.
                    // On a 1080-pixel-wide screen dpi is 1.44, so the small text is 16*1.44 =
                    // 23.04 px and the large text is 26*1.44 = 37.44 px.
                    float dpi = new Float(targetW) / 750;

                    // 创建画笔
                    Paint p = new Paint();
                    p.setFlags(Paint.ANTI_ALIAS_FLAG);
                    p.setTextSize(16 * dpi);
                    p.setColor(Color.parseColor("#999999"));

                    Paint p2 = new Paint();
                    p2.setTextSize(26 * dpi);
                    p2.setColor(Color.parseColor("#333333"));
                    p2.setFlags(Paint.ANTI_ALIAS_FLAG);

                    // 加载图片
                    Bitmap bitmap = DownloadUtils.loadHttpBitmap(imageUrl, 10, 670, 670);
                    Bitmap bm_consult = BitmapFactory.decodeResource(webView.getContext().getResources(), DrawableIds.poster_consult);
                    Bitmap qrcodeBitmap = DownloadUtils.loadHttpBitmap(qrcodeUrl, 0, 200, 200);
                    // 计算高度
                    float targetImgH = 670f / bitmap.getWidth();
                    // Total height adds the scaled image, the QR code, the consult badge, 80 units
                    // of margins and 17 more. A 670x670 image with a 200-unit QR and a 40-unit
                    // badge gives 670+200+80+40+17 = 1007.
                    int targetH = (int) (bitmap.getHeight() * targetImgH + qrcodeBitmap.getHeight() + 80 + bm_consult.getHeight() + 17.0F);

                    // RGB_565 has no alpha channel, which is why the whole canvas is filled white
                    // before drawing.
                    Bitmap newPostBitmap = Bitmap.createBitmap(750, targetH, Bitmap.Config.RGB_565);

                    Canvas cnv = new Canvas(newPostBitmap);
                    cnv.drawColor(Color.parseColor("#ffffff"));

                    Matrix matrix = new Matrix();
                    matrix.setScale(targetImgH, targetImgH);
                    matrix.postTranslate(40, 40);
                    cnv.drawBitmap(bitmap, matrix, paint);

                    String title = sname;
                    String time = "";
                    // Tips of the form "A\nB" put A on the title line and B on the time line. Text
                    // without a newline becomes the title, and the time stays empty.
                    if (sname != null) {
                        if (sname.contains("\n")) {
                            String[] texts = sname.split("\n");
                            title = texts[0];
                            time = texts[1];
                        }
                    }

                    // Text lines are placed upward from the bottom edge. With height 1007 and dpi
                    // 1.44: the time line is at 951, the title at (int)(951-28.04) = 922, the name
                    // at (int)(922-30-42.44) = 849, and the label at 795.
                    float timeY = targetH - 56;
                    cnv.drawText(time, 40, timeY, p);
                    int titleY = (int) (timeY - (16 * dpi + 5));
                    cnv.drawText(title, 40, titleY, p);
                    int nameY = (int) (titleY - 30 - (26 * dpi + 5));
                    cnv.drawText(detail, 40, nameY, p2);
                    cnv.drawText("来自于", 40, nameY - 54, p);

                    // The QR code is right-aligned 40 units from the right edge and sits above the
                    // consult badge. The badge is centred under the QR code, 40 units above the
                    // bottom.
                    cnv.drawBitmap(qrcodeBitmap, 710 - qrcodeBitmap.getWidth(), targetH - qrcodeBitmap.getHeight() - bm_consult.getHeight() - 40, paint);
                    cnv.drawBitmap(bm_consult, 710 - qrcodeBitmap.getWidth() + (qrcodeBitmap.getWidth() - bm_consult.getWidth()) / 2, targetH - bm_consult.getHeight() - 40, paint);
                    cnv.save();
                    cnv.restore();

                    // The file is named after the current millisecond time in the "photo" save
                    // location, and missing parent folders are created first.
                    File file = DownLoadTask.getSavePath("/" + System.currentTimeMillis() + ".jpg", "photo");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    DownloadUtils.saveBitmap(newPostBitmap, file, file.getName());
                    savePosterFileListener(true, file.getAbsolutePath());
                    JSONObject res = new JSONObject();
                    try {
                        res.put("result", true);
                        res.put("filepath", file.getAbsolutePath());
                        BaseApplication.getInstance().post(() -> callBack(function, res));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bitmap.recycle();
                    bm_consult.recycle();
                } catch (Exception e) {
                    JSONObject res = new JSONObject();
                    try {
                        res.put("result", false);
                        BaseApplication.getInstance().post(() -> callBack(function, res));

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }.start();
    }

    public void destory() {

    }

    /**
     * 下载文件进度通知
     */
    public void downPicProgress(final JSONObject data) {
        if (webView != null) {
            try {
                BaseApplication.getInstance().post(() -> {
                    callJs("downloadFileProgress", data);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 文件下载到本地
     */
    public void downloadFile(Object data, final Object function) {
        downloadFileV2(data, function);
    }

    /**
     * 文件下载到本地
     */

    public void downloadFileV2(Object data, final Object function) {
        try {
            final JSONObject dataJson = new JSONObject(data.toString());
            String url = dataJson.getString("url");

            boolean overwrite = true;
            if(dataJson.has("overwrite")) {
                overwrite = dataJson.getBoolean("overwrite");
            }
            String type = dataJson.optString("type");
            if (TextUtils.isEmpty(type)) {
                // Guesses the MIME type from the last path segment and keeps only its top-level
                // type. A URL ending in photo.jpg gives image/jpeg, so type becomes "image".
                type = MediaType.parse(DownLoadTask.guessMimeType(url.substring(url.lastIndexOf("/") + 1))).type();
            }
            boolean isProgress = dataJson.optBoolean("enableProgress");
            boolean finalOverwrite = overwrite;
            DownLoadService.getInstance().startDownLoad(url, isProgress, type, finalOverwrite, new DownLoadService.DownloadCallBack() {
                @Override
                public void complete(boolean result, String path, String url, String errorInfo) {
                    JSONObject res = new JSONObject();
                    try {
                        res.put("result", result);
                        res.put("url", url);
                        res.put("complete", true);
                        if (result) {
                            res.put("filepath", path);
                        }
                        BaseApplication.getInstance().post(() -> callBack(function, res));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        BaseApplication.getInstance().post(() -> {
                            callBack(function, defaultFailBack);
                        });
                    }
                }

                @Override
                public void onProgress(long total, long current, String url) {

                    JSONObject res = new JSONObject();
                    try {
                        res.put("totalSize", total);
                        res.put("url", url);
                        res.put("downloadedSize", current);
                        res.put("complete", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Progress travels two ways: a CompletionHandler receives it as progress data
                    // on the request, and every page also gets the downloadFileProgress event.
                    if (function instanceof CompletionHandler) {
                        ((CompletionHandler) function).setProgressData(res);
                    }
                    downPicProgress(res);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.getInstance().post(() -> {
                callBack(function, defaultFailBack);
            });
        }
    }

    /**
     * 返回三方前台
     */
    public void front() {

        if (valueChange != null) {
            valueChange.gcContext();
        }
        if (webView != null) {
            BaseApplication.getInstance().post(() -> {
                webView.callHandler("onFronted", null, null);
                webView.callHandlerDs("onFronted", null, null);
            });
        }
    }

    /**
     * A Boolean payload of true forces a new token. Results are observed on the main thread, and
     * hasCallback makes sure the page is answered only once: with the token from onNext, with null
     * on error, or with null on a completion that emitted nothing.
     */
    public void getAccessToken(Object data, final Object function) {
        boolean force = false;
        if (data instanceof Boolean)
            force = (Boolean) data;

        AppConfig.INSTANCE.getTokenManager().getToken(force)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CObserver<String>() {
                    private boolean hasCallback = false;

                    @Override
                    public void onComplete() {
                        if (!hasCallback)
                            callBack(function, null);
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        super.onError(t);
                        hasCallback = true;
                        callBack(function, null);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        hasCallback = true;
                        callBack(function, s);
                    }
                });
    }

    /**
     * Reads a per-app sandbox value by the key given in data. Nothing is answered when data or the
     * Lua service is null.
     */
    public void getAppSandbox(Object data, Object function) {
        if (data != null && luaService != null) {
            callBack(function, luaService.getAppSandbox(appSandbox, data.toString()));
        }
    }

    /**
     * Answers with the package's versionName. If the lookup throws, the fixed fallback string is
     * sent instead.
     */
    public void getAppVersion(Object data, final Object function) {

        String versionName = "1.1.0";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = webView.getContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(webView.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        callBack(function, versionName);

    }

    /**
     * Builds the captcha image URL from the device id and a random number from 0 to 999, so
     * repeated requests get distinct URLs. The dialog is created on the web view's UI thread.
     */
    public void getCaptchaCode(Object data, final Object function) {

        String codeUrl = AppConfig.INSTANCE.getBaseEndpoint().auth_captcha + "?device_id=" + MKCSettings.INSTANCE.getDeviceId() + "&uuid=" + new Random().nextInt(1000);

        webView.post(new Runnable() {
            @Override
            public void run() {
                GraphicVerificationCodeDialog.Builder graphicVerBuilder = new GraphicVerificationCodeDialog.Builder(webView.getContext(), codeUrl);
                graphicVerBuilder.setCodeClickListener(new GraphicVerificationCodeDialog.GetCodeClickListener() {
                    @Override
                    public void onGetCodeListener(@NotNull String code, boolean isSDKInnerDismiss) {
                        // The entered code is returned only when the dialog was dismissed by the
                        // SDK itself. Otherwise a captcha error toast is shown and the page gets
                        // no answer.
                        if (isSDKInnerDismiss) {
                            callBack(function, code);
                        } else {
                            ToastUtils.showAutoToast(webView.getContext(), StringIds.captcha_error);
                        }
                    }
                });
                graphicVerBuilder.create();
            }
        });
    }

    public void getCellPhone(Object data, Object function) {
        try {
            callBack(function, ShareValueService.getInstance().getCellPhone());
        } catch (Exception e) {
            callBack(function, null);
            e.printStackTrace();
        }
    }

    /**
     * Maps display rotation to an orientation name. For example, ROTATION_90 gives "landscapeLeft"
     * and ROTATION_270 gives "landscapeRight". An unrecognized value answers an empty string.
     */
    public void getCurrentScreenStatus(Object data, final Object function) {
        int rotation = ((Activity) webView.getContext()).getWindowManager().getDefaultDisplay().getRotation();
        String screenStatus = "";
        switch (rotation) {
            case Surface.ROTATION_0:
                screenStatus = "portrait";
                break;
            case Surface.ROTATION_90:
                screenStatus = "landscapeLeft";
                break;
            case Surface.ROTATION_180:
                screenStatus = "portraitUpsideDown";
                break;
            case Surface.ROTATION_270:
                screenStatus = "landscapeRight";
                break;
            default:
                break;
        }
        callBack(function, screenStatus);
    }

    public void getDisplayName(Object data, Object function) {
        try {
            // The stored value goes through a Gson round trip into a JSONObject. If it does not
            // serialize to a JSON object, the constructor throws and the page gets null.
            callBack(function, new JSONObject(gson.toJson(ShareValueService.getInstance().getDisplayName())));
        } catch (Exception e) {
            callBack(function, null);
            e.printStackTrace();
        }
    }

    public void getGlobalSandbox(Object data, Object function) {
        if (data != null) {
            callBack(function, BaseApplication.getInstance().getLuaService().getGlobalSandbox(data.toString()));
        }
    }

    /**
     * Answers the page stack as a JSON array produced by Gson. If that conversion fails, the error
     * is only logged and no answer is sent.
     */
    public void getPageStack(Object data, Object function) {
        List<StackNode> stack = StackService.Companion.getInstance().getStack();
        try {
            String stackNodeListStr = gson.toJson(stack);
            callBack(function, new JSONArray(stackNodeListStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the status bar and navigation bar heights from pixels to density-independent units.
     * A 72 px status bar at density 3 gives top 24.0. The guard keeps a zero density from dividing
     * by zero, and left and right are always 0.
     */
    public void getSafearea(Object data, Object function) {
        try {
            JSONObject res = new JSONObject();
            float density = webView.getContext().getResources().getDisplayMetrics().density;
            if (density == 0) {
                density = 1.0f;
            }
            res.put("top", ImmersionBar.getStatusBarHeight((Activity) webView.getContext()) / density);
            res.put("bottom", ImmersionBar.getNavigationBarHeight((Activity) webView.getContext()) / density);
            res.put("left", 0);
            res.put("right", 0);
            callBack(function, res);
        } catch (Exception e) {
            e.printStackTrace();
            callBack(function, defaultFailBack);
        }
    }

    /**
     * Needs a "key" entry whose value is a string. A missing key answers defaultFailBack. A
     * non-string key, for example a number that Gson reads as a Double, throws ClassCastException
     * and answers null, as does a null payload.
     */
    public void getSessionValue(Object data, Object function) {
        try {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            if (dataMap.containsKey("key")) {
                callBack(function, SessionValueService.getInstance().getSessionValue((String) dataMap.get("key")));
            } else {
                callBack(function, defaultFailBack);
            }
        } catch (Exception e) {
            callBack(function, null);
        }
    }

    /**
     * Collects device and environment settings, upper-casing both environment codes, and answers
     * them as JSON. Any exception is only logged, so the page then gets no answer.
     */
    public void getSettings(Object data, Object function) {
        try {
            SystemSettingInfo systemInfo = new SystemSettingInfo();
            MKCSettings instance = MKCSettings.INSTANCE;
            systemInfo.device_id = instance.getDeviceId();
            systemInfo.env = instance.getEnvironmentCode().toUpperCase();
            systemInfo.env_real = instance.getRawEnvironmentCode().toUpperCase();
            systemInfo.multi = instance.getMulti();
            systemInfo.device = new CheckUpdateRequest();
            systemInfo.debug = instance.getDebug();
            systemInfo.subsidiary = instance.getSubsidiary();
            systemInfo.lang = instance.getLang();

            callBack(function, new JSONObject(gson.toJson(systemInfo)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The whole parsed payload map is handed to the share service, and its result is turned into a
     * JSONObject. Any failure answers null.
     */
    public void getSharedValue(Object data, Object function) {

        try {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            callBack(function, new JSONObject(gson.toJson(ShareValueService.getInstance().getSharedValue(dataMap))));
        } catch (Exception e) {
            callBack(function, null);
        }
    }

    public void getStorageValue(Object data, Object function) {
        try {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            if (dataMap.containsKey("key")) {
                callBack(function, StorageValueService.getInstance().getStorageValue((String) dataMap.get("key")));
            } else {
                callBack(function, defaultFailBack);
            }
        } catch (Exception e) {
            callBack(function, null);
        }
    }

    /**
     * Answers the cached profile as JSON, with display_name added from its getter because Gson
     * writes only fields. When there is no profile or serialization fails, an empty JSON object
     * built from the empty map is sent.
     */
    public void getUserProfile(Object data, Object function) {
        HashMap map = new HashMap();
        try {
            ProfileBean profileBean = BaseApplication.getInstance().getProfile();
            if (profileBean != null) {
                JSONObject profileJsonObject = new JSONObject(gson.toJson(profileBean));
                profileJsonObject.put("display_name", profileBean.getDisplay_name());
                callBack(function, profileJsonObject);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            callBack(function, JSONUtil.fromJavaMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getWebviewType(Object data, Object function) {
        callBack(function, Integer.valueOf(serviceType));
    }

    /**
     * Checks whether the application with the hard-coded package name is installed.
     */
    public void isAlipayInstalled(Object data, final Object function) {
        callBack(function, com.blankj.utilcode.util.AppUtils.isAppInstalled("com.eg.android.AlipayGphone"));
    }

    public void isWechatInstalled(Object data, final Object function) {
        loadWXService();
        callBack(function, wxservice.getInstalled());
    }

    /**
     * Answers the pending deferred request with BaseApplication.sharedLock, but only when both are
     * set. Both are then cleared in every case, so a second laterCall without a new deferred
     * request does nothing.
     */
    public void laterCall() {
        if (lazyCallFunction != null && BaseApplication.sharedLock != null) {
            DriverManager.println("response ++ 11[${lazyCallFunction}]" + lazyCallFunction);
            DriverManager.println("BaseApplication.jsCallBackData ++ 12" + BaseApplication.sharedLock);
            callBack(lazyCallFunction, BaseApplication.sharedLock);
        }
        lazyCallFunction = null;
        BaseApplication.sharedLock = null;
        DriverManager.println("response ++ 9[${response}]");
    }

    /**
     * Opens a mini program from the parsed map. When the service reports back, the app navigates
     * to DashboardActivity with isLogin=true and the result map is returned as JSON. A null
     * payload does nothing.
     */
    public void launchMiniProgram(Object data, final Object function) {
        loadWXService();
        if (data != null) {
            HashMap dataMap = gson.fromJson(data.toString(), HashMap.class);
            wxservice.setCallBack(new WeixinService.WeiXinPayCallBack() {
                @Override
                public void beginRequest() {

                }

                @Override
                public void callBack(@NotNull HashMap<String, Object> map) {
                    try {
                        webView.post(() -> {
                            ARouter.getInstance().build("/main/DashboardActivity").withBoolean("isLogin", true).navigation();
                        });
                        JsApiViewModel.this.callBack(function, new JSONObject(gson.toJson(map)));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

            wxservice.launchMiniProgram(dataMap);
        }

    }

    /**
     * Writes the payload to standard output. It is not answered.
     */
    public void log(Object data) {
        System.out.println(data.toString());
    }

    public void logout(Object data, Object function) {
        jumpLogin();

    }

    /**
     * Everything runs on the main looper in a fixed order: cancel notifications, clear tokens,
     * wipe stored profiles, then navigate. Debug builds route to a logout action. Other builds
     * route to the login action and also mark the app as backgrounded. Session values are cleared
     * on both paths.
     */
    private void jumpLogin() {

        new android.os.Handler(Looper.getMainLooper()).post(() -> {
            //退出清空缓存
            //清除推送消息栏.
            NotificationUtils.cancelAll();

            AppConfig.tokenManager.clear();

            //清除localproperty数据..
            AppDatabase.Companion.getInstance().profileDao().clearAll();
            if (AppConfig.INSTANCE.isDebug()) {
                ARouter.getInstance().build("/main/DashboardActivity").withBoolean("showAd", false).withAction("com.dashboard.logout.rc").navigation();
                //清除session值
                AppUtils.clearSessionValues();
            } else {
                ARouter.getInstance().build("/main/DashboardActivity").withAction("com.dashboard.login").navigation();
                //清除session值
                AppUtils.clearSessionValues();
                BaseApplication.getInstance().setBackgrounded(true);
            }

        });
    }

    /**
     * Same sequence as front, but the event fired on both channels is onAppBecomeActive.
     */
    public void onAppBecomeActive() {

        if (valueChange != null) {
            valueChange.gcContext();
        }
        if (webView != null) {
            BaseApplication.getInstance().post(() -> {
                webView.callHandler("onAppBecomeActive", null, null);
                webView.callHandlerDs("onAppBecomeActive", null, null);
            });
        }
    }

    /**
     * Only the exact string "true" enables the JavaScript resize workaround for this web view, and
     * anything else disables it. The other workaround variant is always switched off, so it never
     * runs alongside this one.
     */
    public void openAutoResize(Object data, Object function) {
        if (data != null && "true".equals(data.toString())) {
            AndroidBug5497WorkaroundJs.setEnableResize(webView);
        } else {
            AndroidBug5497WorkaroundJs.setEnableResize(null);
        }
        AndroidBug5497Workaround.setEnableResize(null);
        callBack(function, defaultBack);
    }

    /**
     * 用系统浏览器打开URL；如果url以wechat开头，则尝试直接打开微信
     */
    public void openBrowser(Object data, final Object function) {
        if (data != null) {
            if (data.toString().startsWith("wechat")) {
                PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                final String PACKAGENAME = "com.tencent.mm";
                try {
                    Intent intent = packageManager.getLaunchIntentForPackage(PACKAGENAME);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    ((Activity) webView.getContext()).startActivity(intent);
                    callBack(function, defaultBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack(function, defaultFailBack);
                }
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(data.toString());
                    intent.setData(content_url);
                    ((Activity) webView.getContext()).startActivity(intent);
                    callBack(function, defaultBack);
                } catch (Exception e) {
                    callBack(function, defaultFailBack);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A tab widget host handles the navigation string itself, and every other host goes through
     * DealNavUtil. defaultBack is always sent, from the posted runnable.
     */
    public void openNativeWebview(Object data, Object function) {
        BaseApplication.getInstance().post(() -> {
            if (service instanceof TabWebPageWidget) {
                TabWebPageWidget topWebFragment = (TabWebPageWidget) service;

                topWebFragment.dealNav(data.toString());
            } else {
                DealNavUtil.Companion.dealNav(data.toString());
            }
            callBack(function, defaultBack);
        });
    }

    /**
     * Acts only on a String payload. Tab widget hosts navigate themselves, and other hosts use
     * MKCPageDispatchManager. No answer is ever sent.
     */
    public void openSchema(Object data, Object function) {
        BaseApplication.getInstance().post(() -> {
            if (data instanceof String) {
                String url = data.toString();

                if (service instanceof TabWebPageWidget) {
                    TabWebPageWidget topWebFragment = (TabWebPageWidget) service;
                    topWebFragment.dealNav(data.toString());
                } else {
                    MKCPageDispatchManager.INSTANCE.dealNav(url, null);
                }


            }
        });
    }

    /**
     * Returns the text of the first clip item whose text is non-empty. When the clipboard is empty
     * or no item has text, the page gets no answer.
     */
    public void pasteText(Object data, final Object function) {
        webView.post(() -> {
            ClipboardManager clipboard = (ClipboardManager) webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // 剪贴板为空时没有内容可返回
            if (clip == null) {
                return;
            }
            int count = clip.getItemCount();
            for (int i = 0; i < count; ++i) {
                ClipData.Item item = clip.getItemAt(i);
                String text = String.valueOf(item.getText());
                if (!TextUtils.isEmpty(text)) {
                    callBack(function, text);
                    break;
                }
            }
        });
    }

    /**
     * Builds a native publish URL with publishtype=1: id 7 and title "a b" give
     * topicid=7&title=a+b, and license is appended when present. The callback is parked for
     * laterCall, with sharedLock preset to defaultFailBack so the page gets a failure unless
     * something else replaces it.
     */
    public void publishImageTopic(Object data, Object function) {
        if (data != null) {
            try {
                JSONObject dataJson = new JSONObject(data.toString());
                String natActionurl = "mk:///Native?module=publish&publishtype=1&topicid=" + dataJson.optString("id") + "&title=" + URLEncoder.encode(dataJson.optString("title"));
                if (dataJson.has("license")) {
                    natActionurl += "&license=" + URLEncoder.encode(dataJson.optString("license"));
                }
                DealNavUtil.Companion.dealNav(natActionurl);

                lazyCallFunction = function;
                DriverManager.println("response ++ 10[${response}]");

                BaseApplication.sharedLock = defaultFailBack;
            } catch (Exception e) {
                e.printStackTrace();
                callBack(function, defaultFailBack);
            }
        }
    }

    /**
     * Same flow as publishImageTopic, with publishtype=3.
     */
    public void publishTextTopic(Object data, Object function) {
        if (data != null) {
            try {
                JSONObject dataJson = new JSONObject(data.toString());
                String natActionurl = "mk:///Native?module=publish&publishtype=3&topicid=" + dataJson.optString("id") + "&title=" + URLEncoder.encode(dataJson.optString("title"));
                if (dataJson.has("license")) {
                    natActionurl += "&license=" + URLEncoder.encode(dataJson.optString("license"));
                }
                DealNavUtil.Companion.dealNav(natActionurl);

                lazyCallFunction = function;

                BaseApplication.sharedLock = defaultFailBack;
            } catch (Exception e) {
                e.printStackTrace();
                callBack(function, defaultFailBack);
            }
        }
    }

    /**
     * Same flow as publishImageTopic, with publishtype=2.
     */
    public void publishVideoTopic(Object data, Object function) {
        if (data != null) {
            try {
                JSONObject dataJson = new JSONObject(data.toString());
                String natActionurl = "mk:///Native?module=publish&publishtype=2&topicid=" + dataJson.optString("id") + "&title=" + URLEncoder.encode(dataJson.optString("title"));
                if (dataJson.has("license")) {
                    natActionurl += "&license=" + URLEncoder.encode(dataJson.optString("license"));
                }
                DealNavUtil.Companion.dealNav(natActionurl);

                lazyCallFunction = function;

                BaseApplication.sharedLock = defaultFailBack;
            } catch (Exception e) {
                e.printStackTrace();
                callBack(function, defaultFailBack);
            }
        }
    }

    /**
     * Uses the same answer-once pattern as getAccessToken, but with no observeOn, so the page is
     * answered on whichever thread the refresh emits.
     */
    public void refreshAccessToken(Object data, final Object function) {
        AppConfig.INSTANCE.getTokenManager().asyncRefreshToken()
                .subscribe(new CObserver<String>() {
                    private boolean hasCallback = false;

                    @Override
                    public void onComplete() {
                        if (!hasCallback)
                            callBack(function, null);
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        super.onError(t);
                        hasCallback = true;
                        callBack(function, null);
                    }

                    @Override
                    public void onNext(@NotNull String s) {
                        hasCallback = true;
                        callBack(function, s);
                    }
                });
    }

    /**
     * Broadcasts refresh_message_page for receivers elsewhere in the app. No answer is sent.
     */
    public void refreshPage(Object data, Object function) {
        webView.getContext().sendBroadcast(new Intent("refresh_message_page"));
    }

    /**
     * Outside debug builds, the profile is fetched, saved and returned only on code 200 with data,
     * and every other outcome answers null. Debug builds build a ProfileBean from the login
     * profile response, store the raw response JSON under the session key userProfile, and return
     * that JSON.
     */
    public void refreshUserProfile(Object data, final Object function) {
        if (!AppConfig.INSTANCE.isDebug()) {
            RequestManagerKt.request(HttpUserApi.INSTANCE.getProfile3("self", true), new CObserver<BaseResponse<ProfileBean>>() {
                @Override
                public void onError(@NotNull Throwable t) {
                    super.onError(t);
                    JsApiViewModel.this.callBack(function, null);
                }

                @Override
                public void onNext(@NonNull BaseResponse<ProfileBean> response) {
                    if (response.getCode() == 200) {
                        ProfileBean profileBean = response.getData();
                        if (profileBean != null) {
                            ProfileBean.save(profileBean);
                            BaseApplication.getInstance().setProfile(profileBean);
                            ProfileBean myprofile = BaseApplication.getInstance().getProfile();
                            try {
                                JsApiViewModel.this.callBack(function, new JSONObject(gson.toJson(myprofile)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            JsApiViewModel.this.callBack(function, null);
                        }

                    } else {
                        JsApiViewModel.this.callBack(function, null);
                    }
                }
            });
        } else {
            ProfileRequest request = new ProfileRequest();

            RequestManagerKt.request(LoginService.INSTANCE.getProfile(request), new CObserver<ProfileResponse>() {
                @Override
                public void onNext(@NonNull ProfileResponse response) {

                    ProfileBean.clear();

                    ProfileBean bean = new ProfileBean();
                    // contact_id falls back to customer_id when blank. Either value must parse as
                    // a long.
                    if (StringUtils.isNotBlank(response.contact_id)) {
                        bean.setContact_id(Long.parseLong(response.contact_id));
                    } else {
                        bean.setContact_id(Long.parseLong(response.customer_id));
                    }
                    bean.setOauth_customer_id(response.customer_id);
                    bean.setCustomer_id(response.customer_id);
                    bean.setUnit_id(response.union_id);
                    bean.setMobile_phone_number(response.mobile);
                    bean.setFirst_name(response.nick_name);

                    ProfileBean.save(bean);

                    BaseApplication.getInstance().setProfile(bean);


                    String responseStr = gson.toJson(response);
                    SessionValueService.getInstance().setSessionValue("userProfile", responseStr);
                    try {
                        JSONObject res = new JSONObject(responseStr);
                        JsApiViewModel.this.callBack(function, res);
                    } catch (JSONException e) {
                        JsApiViewModel.this.callBack(function, null);
                    }

                }

                @Override
                public void onError(@NotNull Throwable t) {
                    super.onError(t);
                    JsApiViewModel.this.callBack(function, null);
                }
            });
        }
    }

    /**
     * Switches to portrait only when the requested orientation is exactly landscape, which undoes
     * setFullScreen.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void resetToPortraitScreen(Object data, Object function) {
        if (((Activity) webView.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ((Activity) webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Reads picker options; maxPicSize defaults to 1024. maxCount is required, so without it
     * getInt throws and nothing is opened or answered. On Harmony the system album opens after the
     * permission flow. Elsewhere ImageSelectorActivity opens with request code 1002.
     */
    public void s3ImagePicker(Object data, final Object function) {
        try {
            JSONObject wvjbData = new JSONObject(data.toString());
            boolean isTakePhoto = wvjbData.optBoolean("takePhoto");
            boolean isPhotoBroswer = wvjbData.optBoolean("photoBroswer");
            boolean isEditPhoto = wvjbData.optBoolean("editPhoto");
            boolean isEcollege = wvjbData.optBoolean("isEcollege");
            boolean isBinary = wvjbData.optBoolean("binary");
            int maxPicSize = wvjbData.optInt("maxPicSize",1024);
            System.out.println("isEcollege = " + data);

            int maxCount = wvjbData.getInt("maxCount");
            if(isHarmonyOs()){
                initLoaderWithPermission();
            }else{

                ImageSelectorActivity.composePostNavToMedia(webView.getContext(), maxCount, 1002, isEditPhoto, 1, isTakePhoto);
            }


            // The holder runs when the picker result comes back. Its branch is chosen by flags
            // captured here, not by the result itself.
            BaseApplication.getInstance()
                    .setCallbackHolder((requestCode1, resultCode, data1) -> {

                        if (isEcollege) {
                            System.out.println("isEcollege = 2400" + data);
                            // ECollege mode takes only the first selected photo, removing it from
                            // PSManager, and uploads it as an avatar behind the loading dialog.
                            // The page gets a one-element array with the returned string, or an
                            // empty array on error.
                            if (PSManager.getInstance().getPhotos().size() > 0) {
                                PSPhotoEntity psPhotoEntity = (PSPhotoEntity) PSManager.getInstance().getPhotos().remove(0);
                                BaseApplication.getInstance().post(() -> {
                                    showDialog();
                                });
                                MKCECollegeResourceManager.INSTANCE.upload(psPhotoEntity.getPath(), MKCECollegeResourceManager.ResourceType.AVATAR)
                                        .subscribe(new CObserver<String>() {
                                            @Override
                                            public void onError(@NotNull Throwable t) {
                                                super.onError(t);
                                                callBack(function, new JSONArray());
                                                BaseApplication.getInstance().post(() -> {
                                                    closeDialog();
                                                });
                                            }

                                            @Override
                                            public void onNext(@NotNull String s) {
                                                callBack(function, new JSONArray(Arrays.asList(s)));
                                                BaseApplication.getInstance().post(() -> {
                                                    closeDialog();
                                                });
                                            }
                                        });
                            }
                        } else {
                            String result="";
                            // Only the Harmony album path yields a local path from the result
                            // intent. On other systems the path passed on is an empty string.
                            if(isHarmonyOs()){
                                result = handImage(data1);
                            }else{
                                result="";
                            }

                            // With binary set, images are compressed to base64 within maxPicSize
                            // and returned as an array. Otherwise UploadHelper uploads and returns
                            // its result list.
                            if(isBinary){
                                JsApiViewModelDelegate.INSTANCE.compressSelectedImageToBase64(webView.getContext(),result, maxPicSize, imageBase64List -> {
                                    callBack(function, new JSONArray(imageBase64List));
                                    return null;
                                });
                            }else{
                                System.out.println("isEcollege = 2426 path" + result);
                                System.out.println("isEcollege = 2426 data1" + data1);
                                new UploadHelper().upload(result, webView.getContext(), success -> {
                                    System.out.println("isEcollege = new JSONArray(success) = " + new JSONArray(success) + ", function = " + function);

                                    callBack(function, new JSONArray(success));
                                });
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pushes a saveBase64PhotoListener event with result and, on success, filepath.
     */
    public void saveBase64FileListener(boolean isSuccess, String path) {
        if (webView != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("result", isSuccess);
                if (isSuccess) {
                    response.put("filepath", path);
                }
                BaseApplication.getInstance().post(() -> {
                    callJs("saveBase64PhotoListener", response);
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If storage permission is missing, an explanation view is scheduled 300 ms ahead of the
     * system prompt. Denial answers code 102, and denial with do-not-ask answers code 101. When
     * permission is granted, the base64 image is decoded on the shared executor and saved as a
     * timestamped JPEG.
     */
    public void saveBase64Photo(final Object data, final Object function) {
        if (data != null) {
            Runnable showPermissionInstructions = new Runnable() {
                @Override
                public void run() {
                    AppUtils.showPermissionInstructions(ChatPermissionType.PHOTO.toString(), webView,
                            (BaseActivity) webView.getContext(),
                            ((BaseActivity) webView.getContext()).getResources(), topWebFragment != null ? topWebFragment.getView() : webView);

                }
            };
            if (!PermissionHelper.hasSelfPermissions(webView.getContext(), PermissionHelper.STORAGE_SAVE)) {
                webView.postDelayed(showPermissionInstructions, 300);
            }
            ((BaseActivity) webView.getContext()).requestUsePermissions(new BaseActivity.PermissionListener() {
                @Override
                public void onPermissionDenied() {
                    super.onPermissionDenied();
                    AppUtils.hideInstructionsView(webView);
                    JSONObject res = new JSONObject();
                    try {
                        res.put("result", false);
                        res.put("message", "已拒绝");
                        res.put("code", 102);
                        BaseApplication.getInstance().post(() -> callBack(function, res));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPermissionDeniedWithDoNotAskAgain() {
                    super.onPermissionDeniedWithDoNotAskAgain();
                    // The pending explanation runnable is removed here in case the prompt resolved
                    // within the 300 ms delay.
                    webView.removeCallbacks(showPermissionInstructions);
                    AppUtils.hideInstructionsView(webView);
                    JSONObject res = new JSONObject();
                    try {
                        res.put("result", false);
                        res.put("message", "已拒绝，并且选择不在询问");
                        res.put("code", 101);
                        BaseApplication.getInstance().post(() -> callBack(function, res));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPermissionGranted() {

                    AppUtils.hideInstructionsView(webView);
                    JsApiViewModel.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = DownloadUtils.base64ToPicture(data.toString());
                                File file = DownLoadTask.getSavePath("/" + System.currentTimeMillis() + ".jpg", "photo");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                DownloadUtils.saveBitmap(bitmap, file, file.getName());
                                JSONObject res = new JSONObject();
                                try {
                                    res.put("result", true);
                                    res.put("filepath", file.getAbsolutePath());
                                    BaseApplication.getInstance().post(() -> callBack(function, res));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                JSONObject res = new JSONObject();
                                try {
                                    res.put("result", false);
                                    BaseApplication.getInstance().post(() -> callBack(function, res));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }, PermissionHelper.permissions.get(PermissionHelper.permission_group.get(PermissionHelper.STORAGE_SAVE)));
        }
    }

    public void saveFile(Object data, Object function) {
        saveFileV2(data, function);
    }

    /**
     * After permission is granted, a new thread saves the file at the required filePath. An absent
     * filetype is guessed from the file name. Image and video files are moved, and other files are
     * copied. A missing source file answers {"result":false}, and a null payload is never
     * answered.
     */
    public void saveFileV2(final Object data, final Object function) {
        ((BaseActivity) webView.getContext()).requestUsePermissions(new BaseActivity.PermissionListener() {
            @Override
            public void onPermissionDenied() {
                super.onPermissionDenied();
                JSONObject res = new JSONObject();
                try {
                    res.put("result", false);
                    BaseApplication.getInstance().post(() -> callBack(function, res));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPermissionDeniedWithDoNotAskAgain() {
                super.onPermissionDeniedWithDoNotAskAgain();

                JSONObject res = new JSONObject();
                try {
                    res.put("result", false);
                    BaseApplication.getInstance().post(() -> callBack(function, res));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPermissionGranted() {
                new Thread() {
                    @Override
                    public void run() {
                        if (data != null) {
                            try {
                                JSONObject dataObject = new JSONObject(data.toString());
                                File file = new File(dataObject.getString("filePath"));
                                String filetype = dataObject.optString("filetype");
                                String cache = dataObject.optString("cache");
                                if (TextUtils.isEmpty(filetype)) {
                                    String filePath = file.getAbsolutePath();
                                    filetype = MediaType.parse(DownLoadTask.guessMimeType(filePath.substring(filePath.lastIndexOf("/") + 1))).type();
                                }

                                if (file.exists()) {
                                    File savePath = DownLoadTask.getSavePath(file.getAbsolutePath(), filetype);
                                    // Moving means the source no longer exists at its old path for
                                    // image and video. Other types keep their source, which the
                                    // cache flag then governs.
                                    if ("image".equals(filetype) || "video".equals(filetype)) {
                                        DownloadUtils.moveFile(file, savePath);
                                    } else {
                                        FileUtils.copyFile(file, savePath);
                                    }
                                    DownLoadTask.toast(savePath);
                                    JSONObject res = new JSONObject();
                                    try {
                                        res.put("result", true);
                                        res.put("filepath", savePath.getAbsolutePath());
                                        BaseApplication.getInstance().post(() -> {
                                            callBack(function, res);
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    JSONObject res = new JSONObject();
                                    res.put("result", false);
                                    BaseApplication.getInstance().post(() -> callBack(function, res));
                                }
                                // Unless cache is "true", the source is scheduled by
                                // File.deleteOnExit, which deletes it only when the process's
                                // virtual machine exits normally.
                                if (!"true".equals(cache)) {
                                    file.deleteOnExit();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                JSONObject res = new JSONObject();
                                try {
                                    res.put("result", false);
                                    BaseApplication.getInstance().post(() -> {
                                        callBack(function, res);
                                    });
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    }
                }.start();
            }
        }, PermissionHelper.permissions.get(PermissionHelper.permission_group.get(PermissionHelper.STORAGE_SAVE)));
    }

    /**
     * Pushes a saveSharePosterListener event with result and, on success, filepath.
     */
    public void savePosterFileListener(boolean isSuccess, String path) {
        if (webView != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("result", isSuccess);
                if (isSuccess) {
                    response.put("filepath", path);
                }
                BaseApplication.getInstance().post(() -> {
                    callJs("saveSharePosterListener", response);
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * image, qrcode and name are required. A missing field throws JSONException, which is only
     * logged, and no answer is sent.
     */
    public void saveSharePoster(Object data, final Object function) {
        try {
            JSONObject jsonData = new JSONObject(data.toString());
            String image = jsonData.getString("image");
            String qrcode = jsonData.getString("qrcode");
            String name = jsonData.getString("name");
            String tips = jsonData.optString("tips");
            // Argument order matters: name becomes the large detail text, and tips supplies the
            // title and time lines.
            createPoster(image, qrcode, name, tips == null ? "" : tips, function);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * isSupport=true lets the sensor rotate the screen, and false fixes orientation against the
     * sensor. No answer is sent.
     */
    public void setAllowRotateScreen(Object data, Object function) {

        try {
            JSONObject allow = new JSONObject(data.toString());
            boolean isSupport = allow.getBoolean("isSupport");
            if (isSupport) {
                ((Activity) webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                ((Activity) webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is stringified with + "", so a missing key is stored under the text "null". The
     * value is passed as Gson decoded it.
     */
    public void setAppSandbox(Object data, Object function) {
        if (data != null && luaService != null) {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            callBack(function, luaService.setAppSandbox(appSandbox, dataMap.get("key") + "", dataMap.get("value")));
        }
    }

    /**
     * A null payload answers false without touching the share service.
     */
    public void setCellPhone(Object data, Object function) {
        try {
            if (data != null) {
                callBack(function, ShareValueService.getInstance().setCellPhone(data.toString()));
            } else {
                callBack(function, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload must be a String, because it is cast directly. The language is saved locally
     * only when the server answers code 200, and the page gets defaultBack or defaultFailBack
     * accordingly, or null on a network error.
     */
    public void setCurrentLangCode(final Object data, final Object function) {
        String langCode = (String) data;
        LanguageUtils.Companion.setUserLanguage(data.toString()).subscribe(new CObserver<SetUserLanguageResponse>(){
            @Override
            public void onNext(@NonNull SetUserLanguageResponse setUserLanguageResponse) {
                if(setUserLanguageResponse.getCode() == 200){
                    PreferencesUtil.saveDataToPreferences("locale_select_index", langCode);
                    MKCSettings.INSTANCE.setLang(langCode);
                }
                JsApiViewModel.this.callBack(function, setUserLanguageResponse.getCode() == 200 ? defaultBack : defaultFailBack);
            }

            @Override
            public void onError(@NotNull Throwable t) {
                super.onError(t);
                JsApiViewModel.this.callBack(function, null);
            }
        });
    }

    /**
     * The parsed map is stored when data is present. The page is answered with null either way.
     */
    public void setDisplayName(Object data, Object function) {
        try {
            if (data != null) {
                HashMap dataMap = gson.fromJson(data.toString(), HashMap.class);
                ShareValueService.getInstance().setDisplayName(dataMap);
            }
            callBack(function, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to landscape only when the requested orientation is exactly portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setFullScreen(Object data, Object function) {
        if (((Activity) webView.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ((Activity) webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
    }

    /**
     * Same key handling as setAppSandbox, but it writes to the global sandbox of the application's
     * Lua service.
     */
    public void setGlobalSandbox(Object data, Object function) {
        if (data != null) {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            callBack(function, BaseApplication.getInstance().getLuaService().setGlobalSandbox(dataMap.get("key") + "", dataMap.get("value")));
        }
    }

    /**
     * Broadcasts home_complete and answers true at once, without waiting for any receiver.
     */
    public void setHomeComplete(Object data, Object function) {
        webView.getContext().sendBroadcast(new Intent("home_complete"));
        callBack(function, true);
    }

    /**
     * The payload is read by Gson as a JSON string. A parse or service failure answers false.
     */
    public void setLoginUserName(Object data, Object function) {
        try {
            String name = gson.fromJson(data.toString(), String.class);
            callBack(function, ShareValueService.getInstance().setLoginUserName(name));
        } catch (Exception e) {
            e.printStackTrace();
            callBack(function, false);
        }

    }

    /**
     * The navigation bar model is parsed only for TopWebFragment or TabWebPageWidget hosts with a
     * payload. null is always answered from the posted runnable.
     */
    public void setNavigationBar(Object data, Object function) {
        BaseApplication.getInstance().post(() -> {
            if (service instanceof TopWebFragment && data != null) {
                JsNavigationBarModel model = gson.fromJson(data.toString(), JsNavigationBarModel.class);
                ((TopWebFragment) service).setNavigationBar(model);
            } else if (service instanceof TabWebPageWidget && data != null) {
                JsNavigationBarModel model = gson.fromJson(data.toString(), JsNavigationBarModel.class);
                ((TabWebPageWidget) service).setNavigationBar(model);
            }
            callBack(function, null);
        });
    }

    /**
     * 设置页面是否不透明
     * {"opaque":"true"}
     */
    public void setOpaque(final Object data, final Object function) {

        if (data != null && opaqueListener != null) {
            try {
                JSONObject jsonData = new JSONObject(data.toString());
                boolean setOpaque = true;
                if (jsonData.has("opaque")) {
                    setOpaque = jsonData.getBoolean("opaque");
                }
                final boolean finalOpaque = setOpaque;
                BaseApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        JsApiViewModel.this.opaqueListener.setOpaque(finalOpaque);
                        callBack(function, defaultBack);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                callBack(function, defaultFailBack);
            }
        }
    }

    public void setOpaqueListener(TopWebFragment.OpaqueListener opaqueListenerActivity) {
        this.opaqueListener = opaqueListenerActivity;
    }

    /**
     * The TypeToken keeps the element type, so Gson builds StackNode objects instead of maps. A
     * null payload leaves the stack unchanged but is still answered with null.
     */
    public void setPageStack(Object data, Object function) {
        try {
            if (data != null) {
                List<StackNode> stackNodes = gson.fromJson(data.toString(), new TypeToken<List<StackNode>>() {
                }.getType());
                StackService.Companion.getInstance().setStack(stackNodes);
            }
            callBack(function, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both key and value must be present and be strings. A numeric value, which Gson reads as a
     * Double such as 5.0, throws ClassCastException and answers false. Missing entries answer
     * defaultFailBack.
     */
    public void setSessionValue(Object data, Object function) {
        try {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            if (dataMap.containsKey("key") && dataMap.containsKey("value")) {
                callBack(function, SessionValueService.getInstance().setSessionValue((String) dataMap.get("key"), (String) dataMap.get("value")));
            } else {
                callBack(function, defaultFailBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack(function, false);
        }
    }

    /**
     * The whole parsed map goes to the share service. Any failure answers false.
     */
    public void setSharedValue(Object data, Object function) {
        try {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            callBack(function, ShareValueService.getInstance().setSharedValue(dataMap));
        } catch (Exception e) {
            e.printStackTrace();
            callBack(function, false);
        }
    }

    /**
     * Same rules as setSessionValue, applied to the storage service.
     */
    public void setStorageValue(Object data, Object function) {
        try {
            Map dataMap = gson.fromJson(data.toString(), Map.class);
            if (dataMap.containsKey("key") && dataMap.containsKey("value")) {
                callBack(function, StorageValueService.getInstance().setStorageValue((String) dataMap.get("key"), (String) dataMap.get("value")));
            } else {
                callBack(function, defaultFailBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack(function, false);
        }
    }

    /**
     * Boolean.parseBoolean treats only "true", in any letter case, as true. The flag is passed to
     * setTabVisibility as it stands. defaultBack is always sent.
     */
    public void setTabbarHidden(Object data, final Object function) {
        try {
            webView.post(() -> {
                if (service instanceof TabWebPageWidget) {
                    TabWebPageWidget topWebFragment = (TabWebPageWidget) service;
                    boolean hideRNStackNavView = Boolean.parseBoolean(data.toString());
                    topWebFragment.setTabVisibility(hideRNStackNavView);
                }
                callBack(function, defaultBack);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the page id synchronously on a TopWebFragment or TabWebPageWidget host and always
     * answers null.
     */
    public void setWebViewId(Object data, Object function) {
        if (service instanceof TopWebFragment && data != null) {
            ((TopWebFragment) service).setPageId(data.toString());
        } else if (service instanceof TabWebPageWidget && data != null) {
            ((TabWebPageWidget) service).setPageId(data.toString());
        }
        callBack(function, null);
    }

    /**
     * Shares one kind of content, checked in order: text, then image, then imageData. Remote
     * images are downloaded first. Local paths are shared as they are. Base64 data is written to a
     * timestamped file whose extension comes from the data's format. A payload with none of the
     * three answers an error message string.
     */
    public void share(Object data, final Object function) {
        if (data != null) {
            try {
                JSONObject wvjbData = new JSONObject(data.toString());
                final String text = wvjbData.has("text") ? wvjbData.getString("text") : null;
                final String image = wvjbData.has("image") ? wvjbData.getString("image") : null;
                final String base64Image = wvjbData.has("imageData") ? wvjbData.getString("imageData") : null;


                // Precondition: the web view's context must be an AppCompatActivity, since it is
                // used both as a LiveData lifecycle owner and as the share host.
                AppCompatActivity activity = (AppCompatActivity) webView.getContext();
                if (StringUtils.isNotBlank(text)) {
                    ShareBySystemUtil.shareText(activity, text);
                    callBack(function, defaultBack);
                } else if (StringUtils.isNotBlank(image)) {
                    if (image.startsWith("http")) {
                        // The download runs on a new thread. postValue hands the file back through
                        // LiveData, so the share starts on the main thread while the activity is
                        // active.
                        MutableLiveData<File> mutableLiveData = new MutableLiveData<>();
                        mutableLiveData.observe(activity, new Observer<File>() {
                            @Override
                            public void onChanged(File file) {
                                ShareBySystemUtil.shareFile(activity, file.getAbsolutePath());
                                JsApiViewModel.this.callBack(function, defaultBack);
                            }
                        });
                        new Thread(() -> {
                            try {
                                mutableLiveData.postValue(FileUtil.downloadImageToCache(activity, image));
                            } catch (Exception e) {
                                e.printStackTrace();
                                BaseApplication.getInstance().post(() -> callBack(function, defaultFailBack));
                            }
                        }).start();
                    } else {
                        ShareBySystemUtil.shareFile(activity, image);
                        callBack(function, defaultBack);
                    }
                } else if (StringUtils.isNotBlank(base64Image)) {
                    Bitmap bitmap = DownloadUtils.base64ToPicture(base64Image);
                    File file = new File(BaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "base64-" + System.currentTimeMillis() + "." + FileUtil.checkImageBase64Format(base64Image));
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileUtil.saveBitmapToFile(bitmap, file);
                    ShareBySystemUtil.shareFile(activity, file.getAbsolutePath());
                    callBack(function, defaultBack);
                } else {
                    callBack(function, "不支持的分享类型" + ";该方法只支持text，image，base64data");
                }

            } catch (Exception e) {
                e.printStackTrace();
                callBack(function, defaultFailBack);

            }
        }
    }

    /**
     * 系统分享功能
     */
    public void shareLocalFile(Object data, Object function) {
        if (data != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String filePath = data.toString();
            shareIntent.setType(MediaType.parse(DownLoadTask.guessMimeType(filePath.substring(filePath.lastIndexOf("/") + 1))).toString());
            File file = new File(filePath);
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(webView.getContext(),
                            BaseApplication.getInstance().getPackageName() + ".fileprovider", file));
            ((Activity) webView.getContext()).startActivity(Intent.createChooser(shareIntent, "分享"));
            callBack(function, defaultBack);
        }
    }

    /**
     * Forwards the parsed map to the Alipay share service and returns its response as is. A null
     * payload is ignored.
     */
    public void shareToAlipay(Object data, final Object function) {
        if (data == null) {
            return;
        }
        Map dMap = gson.fromJson(data.toString(), Map.class);
        AlipayService.Companion.getInstance().share(dMap, new ServiceCallBack() {
            @Override
            public void back(@NonNull Object response) {
                JsApiViewModel.this.callBack(function, response);

            }
        });
    }

    /**
     * Copies every top-level JSON key into the share map. An empty map, or a payload that fails to
     * parse, starts nothing and answers nothing. The worker thread checks installation, shares,
     * registers this instance for the weixinShareListener event, then posts a null answer.
     */
    public void shareToWechat(Object data, final Object function) {
        loadWXService();
        final Map map = new HashMap<String, Object>();
        try {
            JSONObject dataJson = new JSONObject(data.toString());
            Iterator<String> keys = dataJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, dataJson.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (map.size() > 0) {

            final Thread thread = new Thread() {
                @Override
                public void run() {

                    try {

                        if (!wxservice.getInstalled()) {
                            if (function != null) {
                                callBack(function, "no install");
                            }
                            return;
                        }

                        wxservice.share(map);
                        wxservice.setCallBack(JsApiViewModel.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (function != null) {
                            callBack(function, "param parse error");
                        }
                    }
                    BaseApplication.getInstance().post(() -> {
                        callBack(function, null);

                    });
                }
            };

            //ECard 增加分享eCard信息
            if (AppConfig.INSTANCE.isDebug()) {
                thread.start();
            } else {
                // E-card thumbnails apply only to mediatype "program" when thumbnail_use_ecard is
                // absent or stringifies to "true". {"thumbnail_use_ecard":false} gives "false", so
                // that share goes out unchanged.
                if ((!map.containsKey("thumbnail_use_ecard") || "true".equals(String.valueOf(map.get("thumbnail_use_ecard")))) && "program".equals(map.get("mediatype"))) {
                    //小程序默认使用e卡进行分享
                    if (map.get("thumbnail") instanceof String) {

                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(AppResources.thumbnail_error);
                        Glide.with(webView.getContext()).setDefaultRequestOptions(options)
                                .asBitmap().load(map.get("thumbnail")).addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                ECardResponse.EcardBaseInfoBean eCardInfo = BaseApplication.getInstance().getEcardInfo();
                                if (eCardInfo != null) {
                                    String userName = eCardInfo.getNickName();
                                    if (TextUtils.isEmpty(userName)) {
                                        // The display name falls back to last name followed by
                                        // first name when the nickname is empty.
                                        userName = eCardInfo.getLastName() + eCardInfo.getFirstName();
                                    }
                                    String title = map.containsKey("thumbnail_use_ecard_tip") ? String.valueOf(map.get("thumbnail_use_ecard_tip")) : "";
                                    GetThumbDataUtil.INSTANCE.getThumbDatTa(webView.getContext(), userName, title, eCardInfo.getHeadImageUrl(), "", resource, "", "", "", bytes -> {
                                        // Null thumbnail bytes keep the original thumbnail value
                                        // in the map.
                                        if (bytes != null) {
                                            map.put("thumbnail", bytes);
                                        }

                                        thread.start();
                                    });
                                }
                                return false;
                            }
                        }).submit();

                    }

                } else {
                    thread.start();
                }
            }


        }

    }

    /**
     * Creates the dialog on first use and shows it only if it is not already showing. Repeated
     * calls therefore leave a single visible dialog.
     */
    public synchronized void showDialog() {

        BaseApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {

                if (null == dialog) {
                    WebLoadingDialog.Builder builder = new WebLoadingDialog.Builder(webView.getContext());
                    dialog = builder.create();
                }
                if (null != dialog && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });

    }

    /**
     * Opens the personal edit screen in address mode and parks the callback for laterCall.
     * sharedLock is not set here, so laterCall answers only if something else sets it.
     */
    public void showEditAddress(Object data, Object function) {
        try {
            ARouter.getInstance().build("/dash/PersonalEditActivity").withString("isJsEdit", "address").navigation();
            lazyCallFunction = function;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as showEditAddress, with edit mode "true".
     */
    public void showEditNickName(Object data, Object function) {
        try {
            ARouter.getInstance().build("/dash/PersonalEditActivity").withString("isJsEdit", "true").navigation();
            lazyCallFunction = function;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showEditAddress, with edit mode "guide".
     */
    public void showEditOperationGuide(Object data, Object function) {
        try {
            ARouter.getInstance().build("/dash/PersonalEditActivity").withString("isJsEdit", "guide").navigation();
            lazyCallFunction = function;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showEditAddress, with edit mode "signature".
     */
    public void showEditSignature(Object data, Object function) {
        try {
            ARouter.getInstance().build("/dash/PersonalEditActivity").withString("isJsEdit", "signature").navigation();
            lazyCallFunction = function;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the Lua app described by the parsed map and, when appId is present, logs a view
     * behavior for it. null is always answered.
     */
    public void showLuaApp(final Object data, final Object function) {
        BaseApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Map dataMap = gson.fromJson(data.toString(), Map.class);
                if (dataMap != null) {
                    BootstrapActivity.gotoCap(dataMap);
                    if (dataMap.get("appId") != null) {
                        MKCBehaviorLogService.INSTANCE.put("lua", dataMap.get("appId").toString(), BehaviorTypes.USER_BEHAVIORS_VIEW, dataMap);
                    }
                }
                callBack(function, null);
            }
        });
    }

    /**
     * Builds an SMS intent. A "phone" array such as ["1","2"] is joined to "1,2", and a single
     * value is used as is. Without phone, the recipient is just "smsto:". The body comes from
     * "text".
     */
    public void sms(Object data, Object function) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        try {
            JSONObject dataObject = new JSONObject(data.toString());
            if (data.toString().contains("phone")) {
                Object phone = dataObject.get("phone");
                String phoneString = "";
                if (phone != null) {
                    if (phone instanceof JSONArray) {
                        int length = ((JSONArray) phone).length();
                        for (int i = 0; i < length; ++i) {
                            phoneString = phoneString + ((JSONArray) phone).getString(i) + ",";
                        }
                        if (phoneString.endsWith(",")) {
                            phoneString = phoneString.substring(0, phoneString.length() - 1);
                        }
                    } else {
                        phoneString = phone.toString();
                    }
                }
                if (!TextUtils.isEmpty(phoneString)) {
                    intent.setData(Uri.parse("smsto:" + phoneString));
                }
            } else {
                intent.setData(Uri.parse("smsto:"));
            }
            intent.putExtra("sms_body", dataObject.optString("text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.getContext().startActivity(intent);

    }

    /**
     * Shows the loading dialog and sends no answer.
     */
    public void startBusy(Object data, Object function) {
        BaseApplication.getInstance().post(() -> {
            showDialog();
        });
    }

    /**
     * Closes the loading dialog and sends no answer.
     */
    public void stopBusy(Object data, Object function) {
        BaseApplication.getInstance().post(() -> {
            closeDialog();
        });
    }

    public void temp(Object data, Object function) {

    }

    /**
     * Answers {"result":true} whenever "action" is present, even when no event is logged because
     * "data" is not a map. Without an action it answers {"result":false}. Precondition: the
     * context must be a BaseActivity.
     */
    public void trackAction(Object data, Object function) {
        Map analyticsTempParams = gson.fromJson(data.toString(), Map.class);
        JSONObject res = new JSONObject();

        try {
            if (analyticsTempParams.containsKey("action")) {
                if (analyticsTempParams.get("data") instanceof Map) {
                    if (model == null) {
                        model = new TUiDataModel();
                    }
                    Bundle params = formatValue((Map) analyticsTempParams.get("data"));
                    model.analyticsData((BaseActivity) webView.getContext(), formatName(analyticsTempParams.get("action").toString()), params);

                }
                res.put("result", true);
            } else {

                res.put("result", false);
            }
            callBack(function, res);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Wraps the parsed map in a TraceBean, queues it with the behavior log service and answers
     * defaultBack at once.
     */
    public void trackBehaviorLogs(Object data, Object function) {
        TraceBean params = new TraceBean(gson.fromJson(data.toString(), Map.class));
        MKCBehaviorLogService.INSTANCE.put(params);
        callBack(function, defaultBack);
    }

    /**
     * Same as trackAction, keyed on "state" instead of "action".
     */
    public void trackState(Object data, Object function) {
        Map analyticsTempParams = gson.fromJson(data.toString(), Map.class);
        JSONObject res = new JSONObject();

        try {
            if (analyticsTempParams.containsKey("state")) {
                if (analyticsTempParams.get("data") instanceof Map) {
                    if (model == null) {
                        model = new TUiDataModel();
                    }
                    Bundle params = formatValue((Map) analyticsTempParams.get("data"));
                    model.analyticsData((BaseActivity) webView.getContext(), formatName(analyticsTempParams.get("state").toString()), params);

                }
                res.put("result", true);
            } else {

                res.put("result", false);
            }
            callBack(function, res);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Normalizes an event name: "Home:Click" becomes "home_click".
     */
    private String formatName(String state) {

        String newName = state.replace(":", "_").toLowerCase();
        return newName;
    }

    /**
     * Flattens one level of the map into string extras. Key "Item.Id" becomes "item_id", and a
     * number that Gson read as 3.0 is stored as "3.0". A null value stays null. Keys must be
     * strings, as Gson map keys are.
     */
    private Bundle formatValue(Map state) {
        Bundle params = new Bundle();
        Iterator iter = state.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            params.putString(((String) entry.getKey()).replace(".", "_").toLowerCase(), entry.getValue() != null ? entry.getValue().toString() : null);
        }
        return params;
    }

    /**
     * Unlike callWXPay, this registers a callback bound to this request before paying, so the
     * result map comes back as JSON on the request itself. A missing field is only logged with no
     * answer, and a null payload answers null.
     */
    public void wechatPay(Object data, final Object function) {
        loadWXService();
        if (data != null) {
            if (!wxservice.getInstalled()) {
                if (function != null) {
                    callBack(function, "no install");
                }
                return;
            }

            try {

                JSONObject dataJson = new JSONObject(data.toString());
                HashMap<String, Object> sendmap = new HashMap<String, Object>();
                sendmap.put("package", dataJson.getString("package"));
                sendmap.put("nonceStr", dataJson.getString("nonceStr"));
                sendmap.put("partnerId", dataJson.getString("partnerId"));
                sendmap.put("prepayId", dataJson.getString("prepayId"));
                sendmap.put("sign", dataJson.getString("sign"));
                sendmap.put("timeStamp", dataJson.getString("timeStamp"));

                WeixinService.Companion.getService().setCallBack(new WeixinService.WeiXinPayCallBack() {
                    @Override
                    public void beginRequest() {

                    }

                    @Override
                    public void callBack(@NotNull HashMap<String, Object> map) {
                        try {
                            JsApiViewModel.this.callBack(function, JSONUtil.fromJavaMap(map));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                WeixinService.Companion.getService().pay(sendmap);
            } catch (JSONException e) {
                e.printStackTrace();

            }

        } else {
            callBack(function, null);
        }
    }


    /**
     * Tells the page a Weixin request started by firing weixinShareListener with an empty JSON
     * object.
     */
    @Override
    public void beginRequest() {
        if (webView != null) {
            callJs("weixinShareListener", "{}");
        }
    }

    /**
     * Routes a service result to a page event by its string "type": "1" goes to pay, "2" to share
     * and "3" to auth. Any other type, including a non-string 1, is dropped.
     */
    @Override
    public void callBack(HashMap<String, Object> map) {
        if (webView != null) {
            if ("1".equals(map.get("type"))) {
                callJs("weixinPayListener", gson.toJson(map));
            } else if ("2".equals(map.get("type"))) {
                callJs("weixinShareListener", gson.toJson(map));
            } else if ("3".equals(map.get("type"))) {
                callJs("weixinAuthListener", gson.toJson(map));
            }
        }

    }

    /**
     * Synchronized lazy initialization, so concurrent first calls fetch the service only once.
     */
    private synchronized void loadWXService() {
        if (wxservice == null) {
            wxservice = WeixinService.Companion.getService();
        }
    }

    /**
     * Looks up the brand through reflection. Any Throwable, such as the class being absent on
     * other systems, counts as not Harmony.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Uses the same explanation pattern as saveBase64Photo, but through the host fragment.
     * Granting opens the system album. Denial with do-not-ask only cancels the pending
     * explanation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initLoaderWithPermission() {
        // 首先检查读写权限
        Runnable showInstructionRunnable = new Runnable() {
            @Override
            public void run() {
                topWebFragment.showPhotoInstructions();
            }
        };

        if (!PermissionHelper.hasSelfPermissions(webView.getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            webView.postDelayed(showInstructionRunnable, 300);
        }
        ((BaseActivity) webView.getContext()).requestUsePermissions(new BaseActivity.PermissionListener() {
            @Override
            public void onPermissionDenied() {
                super.onPermissionDenied();
                topWebFragment.hideInstructionsView();
            }

            @Override
            public void onPermissionDeniedWithDoNotAskAgain() {
                super.onPermissionDeniedWithDoNotAskAgain();
                webView.removeCallbacks(showInstructionRunnable);
            }

            @Override
            public void onPermissionGranted() {
                topWebFragment.hideInstructionsView();
                openAlbum();
            }
        }, permissionsGroup);

    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // The result comes back to the current activity's onActivityResult with request code 2.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        activity.startActivityForResult(intent, 2);//打开相册
    }

    /**
     * Reads the DATA column from the first row of the query. The result is null when there is no
     * cursor or no rows, and the cursor is always closed.
     */
    private String getImagePath(Uri uri, String selection) {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        String path = null;
        //通过URI和selection来获取真实的图片路径
        Cursor cursor = activity.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private String handImage(Intent data) {
        String path = "";
        if (data != null) {
            Uri uri = data.getData();
            if (DocumentsContract.isDocumentUri(BaseApplication.getInstance().getCurrentActivity(), uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    //使用':'分割
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    path = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // Download document ids must be numeric, since they are parsed as a long and
                    // appended to the public downloads URI.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // file URIs already carry the filesystem path, so no query is needed.
                path = uri.getPath();
            }

        }
        return path;
    }
}
