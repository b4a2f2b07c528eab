/*
 * Shows toasts from any thread by posting the work to a Handler on the main looper. There are two
 * display paths. showBaseToast hands the duration and message array to an MToast. The centered
 * path inflates toast_layout, fills its text view and shows it centered. The int overloads turn
 * resource ids into strings on the caller's thread and then call the String versions. Both paths
 * hold the shared synObj lock while they build the toast.
 */
package com.hp.marykay.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import AppResources.LayoutIds;
import AppResources.ViewIdRes;

public class ToastUtils {
   
	/**
	 * Bound to the main looper, so every posted runnable runs on the UI thread whichever thread
	 * called in.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Lock shared by both display paths; getSynObj exposes it to other code in the package.
	 */
	private static Object synObj = new Object();
	
	static Object getSynObj() {
		return synObj;
	}

	/**
	 * Same as showCenterLongToast: a centered toast shown for the long duration.
	 */
	public static void showAutoToast(Context ctx,String msg) {
		showCenterLongToast(ctx, msg);
	}
	
	@SuppressLint("ShowToast")
	public static void showBaseToast(final Context context, final int duration, final String... msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					MToast toast = new MToast(context);
					toast.setDuration(duration);
					toast.setView(1, msg);
				}
			}
		});
	}

	/**
	 * 居中显示长时间Toast
	 */
	public static void showCenterLongToast(Context ctx, String msg){
		showCenterToastInternal(ctx, msg, Toast.LENGTH_LONG);
	}
	/**
	 * 居中显示短时间Toast
	 */
	public static void showCenterToast(Context ctx, String msg){
		showCenterToastInternal(ctx, msg, Toast.LENGTH_SHORT);
	}
	
	@SuppressLint("ShowToast")
	private static void showCenterToastInternal(final Context ctx, final String msg, final int time){
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (synObj) {
					LayoutInflater mInflate = LayoutInflater.from(ctx);
					// No parent is given because the view becomes the toast's content rather than
					// a child of an existing layout.
					View uview = mInflate.inflate(LayoutIds.toast_layout, null);
	
					TextView txToast = (TextView)uview.findViewById(ViewIdRes.toast_text);
					txToast.setText(msg);
					Toast toast = new Toast(ctx);
					toast.setDuration(time);
					toast.setView(uview);
					// Zero x and y offsets keep it exactly centered.
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
	}

	/**
     * 异步长时间显示Toast
     * @param textResArray 文本数组
     */
    public static void showLongToast(Context context, String... textResArray) {
    	showBaseToast(context, Toast.LENGTH_LONG, textResArray);
    }
    
    /**
     * 异步短时间显示Toast
     * @param textResArray 文本数组
     */
    public static void showToast(Context context, String... textResArray) {
    	showBaseToast(context, Toast.LENGTH_SHORT, textResArray);
    }

	/**
	 * 居中显示长时间Toast
	 * @param msg 文本资源ID
	 */
	public static void showAutoToast(Context ctx,int msg) {
		showCenterLongToast(ctx, msg);
	}
	/**
	 * 居中显示长时间Toast
	 * @param msg 文本资源ID
	 */
	public static void showCenterLongToast(Context context, int msg) {
		// The string is looked up before anything is posted, so an unknown id throws on the
		// caller's thread.
		showCenterLongToast(context, context.getResources().getString(msg));
	}
	/**
	 * 居中显示短时间Toast
	 * @param msg 文本资源ID
	 */
	public static void showCenterToast(Context context, int msg) {
		showCenterToast(context, context.getResources().getString(msg));
	}
	/**
     * 异步长时间显示Toast
     * @param textRes 文本资源ID
     */
    public static void showLongToast(Context context, int textRes) {
    	showLongToast(context, context.getResources().getString(textRes));
    }
    /**
     * 异步短时间显示Toast
     * @param textIdArray 文本资源ID数组
     */
    public static void showToast(Context context, int... textIdArray) {
		// If the id array is null this stays null and is passed on as the message array.
		String[] textResArray = null;
    	if(textIdArray != null) {
    		textResArray = new String[textIdArray.length];
    		for(int i =0; i<textIdArray.length; i++) {
    			textResArray[i] = context.getResources().getString(textIdArray[i]);
    		}
    	}

    	// textResArray is a String[], so this calls the String... overload, not itself.
    	showToast(context, textResArray);
    }
}
