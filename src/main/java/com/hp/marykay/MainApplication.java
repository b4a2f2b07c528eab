/*
 * Application subclass that configures MKCSpec, follows activity lifecycle and routes tracking
 * calls into page navigation. The static block applies AppConfig when the class loads, before
 * onCreate. onCreate then initializes SystemGateManager, registers the lifecycle callbacks and
 * sets up native dispatch. The callbacks pass activity resume, pause and destroy on to
 * PageLifecycleDispatcher.
 */
package com.hp.marykay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.hp.marykay.dialog.LoadingDialog;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.utils.SignQrCodeUtils;
import com.hp.marykay.utils.SystemGateManager;

import java.io.Serializable;
import java.util.HashMap;

public class MainApplication extends BaseApplication {

    static {
        MKCSpec.INSTANCE.configureSettings(AppConfig.INSTANCE);
    }

    @Override
    public Dialog createSplashDialog(Context context) {
        return new LoadingDialog.Builder(context).create();
    }

    @Override
    public void onContextReady(Context context) {
        SignQrCodeUtils.Companion.checkInQRCode(context);
    }

    /**
     * Starts false, so isDemoMode reports false until setReady(true) is called.
     */
    private boolean ready = false;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onCreate() {
        super.onCreate();
        SystemGateManager.INSTANCE.init();
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
        MKCSpec.INSTANCE.setupNativeDispatch();
    }

    /**
     * Registered once in onCreate and shared by all activities, so the resume, pause or destroy of
     * any one activity reaches every registered page listener.
     */
    class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            new StringBuilder().append("onActivityCreated bundle: ").append(savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            MKCSpec.INSTANCE.onActivityCreated(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            PageLifecycleDispatcher.resumeAll();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            PageLifecycleDispatcher.pauseAll();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            MKCSpec.INSTANCE.onActivityDestroyed(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // destroyAll also empties the listener list, so pages must register again after any
            // activity is destroyed.
            PageLifecycleDispatcher.destroyAll();
        }
    }

    @Override
    public boolean isDemoMode() {
        return ready;
    }

    @Override
    public void onEventTracked(String page, HashMap<String, Serializable> map) {
        MKCPageDispatchManager.INSTANCE.dealNav(page,map);
    }

    /**
     * Page-only tracking passes a null map to dealNav, unlike onEventTracked.
     */
    @Override
    public void onPageTracked(String page) {
        MKCPageDispatchManager.INSTANCE.dealNav(page,null);
    }


}
