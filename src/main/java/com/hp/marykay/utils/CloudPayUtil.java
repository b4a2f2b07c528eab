/*
 * Starts UnionPay payments for a transaction number, either through the UnionPay SDK or through
 * the pay plugin with a fixed channel code. Any exception is printed and swallowed, so callers get
 * no failure signal.
 */
package com.hp.marykay.utils;

import android.content.Context;

import com.hp.marykay.BaseActivity;
import com.unionpay.UPPayAssistEx;

import pay.PayPlugin;
import pay.PayRequest;

public class CloudPayUtil {
    public static void requestCloudPay(BaseActivity activity, String tn) {
        try {
            UPPayAssistEx.startPay(activity, null, null, tn, "00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 云闪付支付宝
     *
     * @param context activity/fragment的context
     * @param tn      订单信息
     */
    public static void requestCloudAliPay(Context context, String tn) {
        try {
            PayRequest request = new PayRequest();
            request.payChannel = "04";
            request.payData = tn;
            PayPlugin.getInstance(context).sendPayRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
