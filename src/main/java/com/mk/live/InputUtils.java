/*
 * Checks a chat message before it is sent and stops at the first failing rule, showing a toast for
 * that rule and returning false. The rules are a non-empty message, at least 2000 ms since the
 * previous timed check, and a weighted length of at most 100. The last check time is stored in a
 * static field shared by every caller.
 */
package com.mk.live;

import android.content.Context;

import com.hp.marykay.utils.StringUtils;
import com.hp.marykay.utils.ToastUtils;

import java.util.Date;

public class InputUtils {

	/**
	 * Time in milliseconds of the last call that reached the rate check; 0 means no call has
	 * reached it yet.
	 */
	private static long prelongTim = 0;  
	/**
	 * 检测输入是否合法
	 * @param context 上下文
	 * @return
	 */
	public static boolean isMessageInputLegal(Context context,String content){
		boolean flag = false;	
		if(!StringUtils.isNotEmpty(content)){
			ToastUtils.showBaseToast(context,2000, context.getString(R.string.message_not_empty));
			flag = false;
			return flag;
		}

		// The stored time is updated even when a message is rejected, so rapid retries keep
		// pushing the wait back. For example, a send at 0 passes, one at 1500 fails and moves the
		// mark to 1500, and the next send passes only at 3500 or later.
		if(!isTimeLegal()){
			ToastUtils.showBaseToast(context,2000, context.getString(R.string.message_input_quick));
			flag = false;
			return flag;
		}
			
		if(!validateInput(context,content)){
			ToastUtils.showBaseToast(context,2000, context.getString(R.string.message_chinese_number));
			flag = false;
			return flag;
		}
		
		flag = true;
		
		return flag;
	}

	private static  boolean isTimeLegal (){
		if(prelongTim == 0){
			prelongTim = new Date().getTime();
			return true;
		} else {
			long nowTim =  new Date().getTime();
			long subTim = nowTim - prelongTim;
			prelongTim = nowTim;
			if(subTim >= 2000){
				return true;
			} else {
				return false;
			}
		}
	}
	
	
	/***
	 * 中文字数统计工具
	 * 
	 * 是否在 100个(中文50个 ，字符100个)字符以内
	 * @param context 
	 */
	public static boolean validateInput(Context context, String str){
		//统计字符个数
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			String ds = java.lang.Character.toString(str.charAt(i));
			// Chinese characters in this range count as 2 and all other characters count as 1, so
			// "你好ab" counts as 6.
			if (ds.matches("[\u4e00-\u9fa5]+")) {
				count += 2;
			} else {
				count += 1;
			}
		}
		if (count <= 100) {
			return true;
		} else {
			return false;
		}
	}
}
