package com.hp.marykay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hp.eos.android.page.LuaService;
import com.hp.marykay.db.AppDatabase;
import com.hp.marykay.model.dashboard.ECardResponse;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.BootstrapActivity;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The application base: holds the app-wide state the screens share (current activity, profile,
 * page engine, one-shot result callbacks) and the hooks the app class fills in.
 */
public abstract class BaseApplication extends Application {

    public static BaseApplication instance;
    public static Context appContext;
    public static BaseActivity currentActivity;
    public static LuaService luaService;
    /** A result a bridge call waits for (set by the page that produced it, read once). */
    public static Object sharedLock;
    public static boolean isRecovering;
    public static boolean isBackgrounded;
    /** True once the application's set-up has run; cleared when the app is reset. */
    public static boolean appInitialized;

    public final Gson gson = new Gson();
    public final List<Activity> activityStack = new ArrayList<>();
    public boolean firstLaunch = true;
    public boolean isClickPassLogin;
    public boolean isClickPassBack;
    public boolean isBackPressed;
    public boolean isSingleRoot;
    public boolean flagG;
    public int sessionCounter;
    public String outIdLoginTime;
    public ECardResponse.EcardBaseInfoBean ecardInfo;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProfileBean profile;
    private boolean contextReady;
    private CallbackHolder callbackHolder;
    private AppProperties properties;

    /** Receives the next activity result once (see BootstrapActivity.onActivityResult). */
    public interface CallbackHolder {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static void setBackgrounded(boolean backgrounded) {
        isBackgrounded = backgrounded;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // The utility library normally starts from its own manifest provider.
        com.blankj.utilcode.util.Utils.init(this);
        sessionCounter = com.blankj.utilcode.util.AppUtils.getAppVersionCode();
        ARouter.init(this);
        luaService = new LuaService(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
                // The app's context is ready once its first host screen exists.
                if (!contextReady && activity instanceof BootstrapActivity) {
                    contextReady = true;
                    onContextReady(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof BaseActivity) {
                    currentActivity = (BaseActivity) activity;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        appInitialized = true;
    }

    public abstract Dialog createSplashDialog(Context context);

    /** Called once, with the first host screen, when the app's context is ready. */
    public abstract void onContextReady(Context context);

    public abstract boolean isDemoMode();

    public abstract void onEventTracked(String page, HashMap<String, Serializable> map);

    public abstract void onPageTracked(String page);

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    public LuaService getLuaService() {
        return luaService;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** The signed-in profile; after a restart it is read back from the local cache. */
    public ProfileBean getProfile() {
        if (profile == null) {
            profile = AppDatabase.Companion.getInstance().profileDao().getProfile();
        }
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public ECardResponse.EcardBaseInfoBean getEcardInfo() {
        return ecardInfo;
    }

    public CallbackHolder getCallbackHolder() {
        return callbackHolder;
    }

    public void setCallbackHolder(CallbackHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    /** Links and entries of the home page, from the bundled asset app_properties.json. */
    public AppProperties getProperties() {
        if (properties == null) {
            try (InputStream in = getAssets().open("app_properties.json")) {
                properties = gson.fromJson(IOUtils.toString(in, "UTF-8"), AppProperties.class);
            } catch (Exception e) {
                properties = new AppProperties();
            }
        }
        return properties;
    }

    /** A configured key or relative path as an absolute url, with its one-time token filled in. */
    public String resolveKey(String key) {
        return AppConfig.INSTANCE.buildUrl(key);
    }

    public void openUrl(String url) {
        MKCPageDispatchManager.INSTANCE.dealNav(url, null);
    }

    public void openPageWithParams(String url, HashMap<String, Serializable> params) {
        MKCPageDispatchManager.INSTANCE.dealNav(url, params);
    }

    /** A page restored after the process was recovered is built again rather than reused. */
    public boolean shouldRecreatePage(Context context) {
        return isRecovering;
    }

    public Locale getSystemLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }

    /** Analytics start only after the privacy consent; the analytics SDK here is a stand-in. */
    public void initUmeng() {
    }
}
