/*
 * Keeps string values in the store returned by SPUtil.getInstanceStorage(), behind one lazily
 * created shared instance. Every write is reported to one registered listener as a single-entry
 * map of key to value, and reads swallow any exception and return null.
 */
package com.hp.marykay.service;

import com.blankj.utilcode.util.StringUtils;
import com.hp.marykay.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class StorageValueService {
    static StorageValueService instance;

    static public synchronized StorageValueService getInstance(){
        if (instance == null) {
            instance = new StorageValueService();
        }
        return instance;
    }

    private IValueChange valueChange;

    public IValueChange getValueChange() {
        return valueChange;
    }

    public void setValueChange(IValueChange valueChange) {
        // Only the first non-null listener is kept; later calls are ignored.
        if(this.valueChange == null){
            this.valueChange = valueChange;
        }
    }

    private void onStorageValueChange(Object value){
        if (valueChange != null) {
            valueChange.onValueChange("onStorageValueChange",value);
        }
    }

    public String getStorageValue(String key) {
        String str = null;
        try {
            // A null, empty or whitespace-only key skips the store and yields null.
            if (!StringUtils.isTrimEmpty(key)) {
                str =  SPUtil.getInstanceStorage().getString(key);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    /**
     * There is no check: any key and value, null included, go to the store and to the listener,
     * and true is always returned.
     */
    public boolean setStorageValue(String key,String value) {
        SPUtil.getInstanceStorage().put(key,value);

        Map<Object,Object> object = new HashMap<>();
        object.put(key,value);
        onStorageValueChange(object);
        return true;
    }

}
