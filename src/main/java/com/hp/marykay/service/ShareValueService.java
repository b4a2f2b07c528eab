/*
 * Holds values shared across the app in memory: a process-wide map from category to key to the
 * caller's whole request map, plus a login name, cell phone and display name. The phone and
 * display name are also copied into the current profile and saved. Writes through setSharedValue
 * notify one registered listener with the request map. Reads take a map with "category" and "key"
 * entries and return what was stored under them.
 */
package com.hp.marykay.service;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.model.user.ProfileBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ShareValueService {

    public String getLoginUserName() {
        return loginUserName;
    }

    static ShareValueService instance;

    static public synchronized ShareValueService getInstance(){
        if (instance == null) {
            instance = new ShareValueService();
        }
        return instance;
    }

    private IValueChange valueChange;

    public IValueChange getValueChange() {
        return valueChange;
    }

    /**
     * Only the first non-null listener is kept; later calls are ignored.
     */
    public void setValueChange(IValueChange valueChange) {
        if(this.valueChange == null){
            this.valueChange = valueChange;
        }
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public HashMap<Object, Object> getDisplayName() {
        return displayName;
    }

    /**
     * The map is kept as given; lastName and firstName, when present, are written into the current
     * profile as strings and saved, and nothing is saved when there is no profile.
     */
    public void setDisplayName(HashMap<Object, Object> displayName) {
        this.displayName = displayName;
        if(displayName != null){
            ProfileBean profile = BaseApplication.getInstance().getProfile();
            if(profile != null){
                if(displayName.get("lastName") != null) profile.setLast_name(displayName.get("lastName").toString());
                if(displayName.get("firstName") != null) profile.setFirst_name(displayName.get("firstName").toString());
                ProfileBean.save(profile);
            }
        }
    }

    public boolean setLoginUserName(String aLoginUserName) {
        loginUserName = aLoginUserName;
        return true;
    }

    /**
     * Returns true only when a non-null phone reached an existing profile and was saved; the field
     * itself is updated even when false is returned.
     */
    public boolean setCellPhone(String aCellPhone) {
        cellPhone = aCellPhone;
        if(aCellPhone != null){
            ProfileBean profile = BaseApplication.getInstance().getProfile();
            if(profile != null){
                profile.setCell_phone(cellPhone);
                ProfileBean.save(profile);
                return true;
            }
        }
        return false;
    }

    private void onSharedValueChange(Object value){
        if (valueChange != null) {
            valueChange.onValueChange("onSharedValueChange",value);
        }
    }

    /**
     * Category name to key to the full map passed to setSharedValue, so each stored entry still
     * carries its own category and key; BootstrapActivity writes this map to saved state and
     * rebuilds it.
     */
    public static final Map<String, Map<String,Map>> shareObject = Collections.synchronizedMap(new HashMap<String, Map<String,Map>>());
    HashMap<Object,Object> displayName = new HashMap<Object,Object>();
    String cellPhone;
    String loginUserName;

    public Map getSharedValue(Map<String,Object> object) {
        Map retObject = null;
        try {
            Object category = object.get("category");
            // A missing or non-String category returns null; a missing key looks up the null key,
            // which setSharedValue fills when its request had no key.
            if(category instanceof String) {
                Map categoryObj = shareObject.get(category);
                if (categoryObj != null) {
                    // If the stored value is not a Map, the cast throws, the exception is caught
                    // below and null is returned.
                    retObject = (Map) categoryObj.get(object.get("key"));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return retObject;
    }

    public boolean setSharedValue(Map<String,Object> object) {
        try {
            Object category = object.get("category");
            if(category instanceof String) {
                Map categoryObj = shareObject.get(category);
                // A new category is created on its first write.
                if (categoryObj == null) {
                    categoryObj = new HashMap();
                }
                // Example: {category:"user", key:"name", value:"A"} is stored whole under "user"
                // then "name", and a second write with the same key replaces it; a non-String key
                // throws here, is caught below, and false is returned with no listener told.
                categoryObj.put((String) object.get("key"),object);
                // Puts the category back so a newly created one is registered; for an existing
                // category this is the same map.
                shareObject.put((String) category,categoryObj);
                onSharedValueChange(object);
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public interface ValueCallBackk {
        public void returnData(Map object);
    }

}
