/*
 * Forwards image loading to another GlideUtil's loadNetwork method, which is given the context,
 * the target view cast to ImageView, and the URL string.
 */
package com.mk.live.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;


public class GlideUtil {

    private static final int EXPIRATION_TIME_DEFAULT = 450588672;
    private static int EXPIRATION_TIME_AVATAR = 24 * 3600*1000; // one day
    public static int AVATAR_SIZE = 240;

    private static Context mContext;

    public static final int FIT_CENTER = 1;
    public static final int CENTER_CROP = 2;

    /**
     * The view must be an ImageView or the cast throws ClassCastException; radius is not passed
     * on.
     */
    public static void loadImageDefault(Context context,String str,int radius, View imageview){
        com.hp.marykay.utils.GlideUtil.loadNetwork(context, (ImageView) imageview, str);
    }
}
