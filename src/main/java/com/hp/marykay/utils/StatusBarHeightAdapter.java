/*
 * Returns 1.4 when the device model is exactly "ELS-AN00", otherwise 1.0.
 */
package com.hp.marykay.utils;

import android.os.Build;

public class StatusBarHeightAdapter {


    public float getAdapterValue(){
        if(Build.MODEL.equals("ELS-AN00")){
            return 1.4f;
        }
        return 1.0f;
    }
}
