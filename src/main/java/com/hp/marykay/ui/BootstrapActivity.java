/*
 * Hosts a screen whose work is handed to the application's Lua service: lifecycle callbacks,
 * activity results, configuration changes and permission results are each passed to it when one is
 * present. It also saves ShareValueService's shared values into the instance state as JSON, then
 * rebuilds them in onCreate after the Lua service has been initialised. The first press of the
 * back key goes to capBack, which consumes it.
 */
package com.hp.marykay.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.hp.marykay.BaseActivity;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.service.ShareValueService;
import com.hp.marykay.utils.JSONUtil;
import com.hp.marykay.utils.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

import AppResources.ViewIdRes;

public class BootstrapActivity extends BaseActivity {

    public long exitTime = 0;
    public long lastTime = 0;

    /**
     * Hands the Lua service a shallow copy of the config, so later changes to the caller's
     * top-level map do not reach it; nothing happens when there is no Lua service.
     */
    public static void gotoCap(Map<String,Object> config){
        if(BaseApplication.getInstance().getLuaService() != null){
            Map<String,Object> newConfig = new HashMap<>(config);
            BaseApplication.getInstance().getLuaService().gotoCap(newConfig);
        }
    }

    /**
     * Whether a network connection is up now; the login pages are given it when they are created.
     */
    public boolean getNetwork(){
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showLoginView(){
    }

    public void showPersonalView(){
    }

    public void showNativeView(){
    }

    public void showAccountSettingsView(){
    }

    public void showBindWeChatView(){
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback holder is one-shot: it receives this result and is then cleared, so a later
        // result is not delivered to it again, while the Lua service still sees every result.
        if(BaseApplication.getInstance().getCallbackHolder() != null){
            BaseApplication.getInstance().getCallbackHolder().onActivityResult(requestCode,resultCode,data);
            BaseApplication.getInstance().setCallbackHolder(null);
        }
        if(BaseApplication.getInstance().getLuaService() != null){
            BaseApplication.getInstance().getLuaService().onActivityResult(requestCode,resultCode,data);
        }
    }

    /*************************************生命周期******************************************/
    public int getLayoutId() {
        return ViewIdRes.bootstrapLayout;
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity declares it handles itself; the Lua
        // service gets the new configuration after the base class.
        if(BaseApplication.getInstance().getLuaService() != null){
            BaseApplication.getInstance().getLuaService().onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Lua service is initialised before the shared values are restored, so during init
        // shareObject holds only what the process already had.
        if(BaseApplication.getInstance().getLuaService() != null){
            BaseApplication.getInstance().getLuaService().init(savedInstanceState);
        }
        restore(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(BaseApplication.getInstance().getLuaService() != null){
            // Passes this activity, unlike the other lifecycle calls.
            BaseApplication.getInstance().getLuaService().onResume(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(BaseApplication.getInstance().getLuaService() != null){
            BaseApplication.getInstance().getLuaService().onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(BaseApplication.getInstance().getLuaService() != null){
            BaseApplication.getInstance().getLuaService().destory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press goes to capBack, which returns true, so the key
        // is consumed and the default handling never runs; repeats from a held key fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return capBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionHelper gets the result before the Lua service does.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(BaseApplication.getInstance().getLuaService() != null){
            BaseApplication.getInstance().getLuaService().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void close() {
    }

    /**
     * Always consumes the back key.
     */
    public boolean capBack(){
        return true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        try {
            // gson writes all three levels of the category map as JSON; a failure is only logged,
            // and the state is saved without the entry.
            outState.putString("share_value",BaseApplication.getInstance().gson.toJson(ShareValueService.shareObject));
        }catch (Exception e){e.printStackTrace();}
        super.onSaveInstanceState(outState);
    }

    public void initCap(){
    }

    // rebuilds the shared values saved in onSaveInstanceState
    public void restore(Bundle savedInstanceState){
        // Only nested maps survive: a category or key whose value is not a map is dropped, and
        // each value map is copied entry by entry into a new HashMap. Example:
        // {"user":{"name":{"category":"user","key":"name","value":"A"}}} comes back with the same
        // three levels. Restored categories replace same-named ones in shareObject and leave the
        // others. A parse or cast failure is logged and stops the loop, but categories already put
        // stay.
        if(savedInstanceState != null && savedInstanceState.containsKey("share_value")){
            try {
                Map<String,Object> object = JSONUtil.toHashMap(savedInstanceState.getString("share_value"));
                if(object != null) {
                    for (Map.Entry<String,Object> entry : object.entrySet()){
                        if(entry.getValue() instanceof Map) {
                            Map categoryObj = (Map) entry.getValue();
                            Map<String,Map> categoryMap = new HashMap<>();
                            for (Object category : categoryObj.entrySet()) {
                                if( ((Map.Entry) category).getValue() instanceof Map){
                                    Map value = (Map) ((Map.Entry) category).getValue();
                                    Map<Object,Object> valueMap = new HashMap<>();
                                    for (Object obj : value.entrySet()) {
                                            valueMap.put(((Map.Entry) obj).getKey(),((Map.Entry) obj).getValue());
                                    }
                                    categoryMap.put((String) ((Map.Entry) category).getKey(),valueMap);
                                }
                            }
                            ShareValueService.shareObject.put(entry.getKey(),categoryMap);
                        }
                    }
                }
            } catch (Exception e){e.printStackTrace();}
        }
    }

    @NonNull
    @Override
    public FragmentManager getSupportFragmentManager() {
        FragmentManager manager = super.getSupportFragmentManager();
        return manager;
    }
}
