// Stand-in: the Lua page engine the app hosts (its pages, sandboxes and hooks), plain: it keeps the
// sandboxes and the stack of opened Lua apps; it renders nothing.
package com.hp.eos.android.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuaService {

    private final Context context;
    private final Map<String, Object> globalSandbox = new HashMap<>();
    private final Map<Object, Map<String, Object>> appSandboxes = new HashMap<>();
    /** The Lua apps opened by gotoCap, newest last. */
    private final List<Object> pages = new ArrayList<>();
    private Activity activity;

    public LuaService(Context context) {
        this.context = context;
    }

    public Object getGlobalSandbox(String key) {
        return globalSandbox.get(key);
    }

    public boolean setGlobalSandbox(String key, Object value) {
        globalSandbox.put(key, value);
        return true;
    }

    public Object getAppSandbox(Object app, String key) {
        Map<String, Object> sandbox = appSandboxes.get(app);
        return sandbox == null ? null : sandbox.get(key);
    }

    public boolean setAppSandbox(Object app, String key, Object value) {
        if (app == null) {
            return false;
        }
        Map<String, Object> sandbox = appSandboxes.get(app);
        if (sandbox == null) {
            sandbox = new HashMap<>();
            appSandboxes.put(app, sandbox);
        }
        sandbox.put(key, value);
        return true;
    }

    /** Opens a Lua app (config: appId, ...). */
    public void gotoCap(Map<String, Object> config) {
        pages.add(config);
    }

    /** Removes a page of the engine from its stack. */
    public void modelPop(Object page) {
        pages.remove(page);
    }

    /** Closes the page the call came from (url: up to the page with that id). */
    public void closeFragment(Object page, String url) {
        pages.remove(page);
    }

    public void initCap(Activity activity, int layoutId) {
        this.activity = activity;
    }

    /** Back in a Lua web view: none here. */
    public boolean dealWebviewBack() {
        return false;
    }

    /** Back on the activity: the newest Lua app closes. */
    public boolean dealPageBack(Activity activity) {
        if (pages.isEmpty()) {
            return false;
        }
        pages.remove(pages.size() - 1);
        return true;
    }

    /** The screen size the engine lays out for. */
    public Size getSize() {
        Context c = activity != null ? activity : context;
        return new Size(c.getResources().getDisplayMetrics().widthPixels, c.getResources().getDisplayMetrics().heightPixels);
    }

    public void init(Bundle savedInstanceState) {
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void onStop() {
    }

    public void destory() {
        pages.clear();
        activity = null;
    }

    public void reSetStyle() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
