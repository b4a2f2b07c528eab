/*
 * Deprecated access to three SPUtils preference stores: the default store comes from MKCGlobal's
 * local storage, while the session and storage stores are opened by name.
 */
package com.hp.marykay.utils;

import com.blankj.utilcode.util.SPUtils;
import com.hp.marykay.config.MKCGlobal;

@Deprecated
public class SPUtil {
    public static final String SP_NAME = "mkcOnerInTouch";
    public static final String SP_NAME_SESSION = "mkcOnerInTouchSession";
    public static final String SP_NAME_STORAGE = "mkcOnerInTouchStorage";

    public static void clearSession() {
        // Wipes every key in the session store only.
        getInstanceSession().clear();
    }

    public static void clearStorage() {
        getInstanceStorage().clear();
    }

    public static SPUtils getInstance() {
        // SP_NAME is not used here; the store is whatever MKCGlobal supplies.
        return MKCGlobal.INSTANCE.getLocalStorage();
    }

    public static SPUtils getInstanceSession() {
        return SPUtils.getInstance(SP_NAME_SESSION);
    }

    public static SPUtils getInstanceStorage() {
        return SPUtils.getInstance(SP_NAME_STORAGE);
    }
}
