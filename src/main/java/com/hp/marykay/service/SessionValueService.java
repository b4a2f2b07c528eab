/*
 * Keeps session-scoped string values in the store returned by SPUtil.getInstanceSession(), behind
 * one lazily created shared instance. Each successful write is reported to a single registered
 * listener as a one-entry map from key to value, and reads swallow any exception and return null.
 */
package com.hp.marykay.service;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.hp.marykay.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class SessionValueService {
    static SessionValueService instance;

    static public synchronized SessionValueService getInstance(){
        if (instance == null) {
            instance = new SessionValueService();
        }
        return instance;
    }

    private IValueChange valueChange;

    public IValueChange getValueChange() {
        return valueChange;
    }

    public void setValueChange(IValueChange valueChange) {
        // Only the first non-null listener is kept and later calls are ignored; passing null
        // leaves the slot empty, so a later listener can still take it.
        if(this.valueChange == null){
            this.valueChange = valueChange;
        }
    }

    private void onSessionValueChange(Object value){
        if (valueChange != null) {
            valueChange.onValueChange("onSessionValueChange",value);
        }
    }

    public String getSessionValue(String key) {
        String str = null;
        try {
            // A null, empty or whitespace-only key skips the store, so the method returns null.
            if (!StringUtils.isTrimEmpty(key)) {
                str =  SPUtil.getInstanceSession().getString(key);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    public boolean setSessionValue(String key,String value) {
        // A null or empty value is refused: nothing is stored, no listener is told, and false is
        // returned.
        if (TextUtils.isEmpty(value)){
            return false;
        }
        SPUtil.getInstanceSession().put(key,value);

        Map<Object,Object> object = new HashMap<>();
        object.put(key,value);
        onSessionValueChange(object);
        return true;
    }

}
