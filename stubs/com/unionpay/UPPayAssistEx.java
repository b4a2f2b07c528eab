// Stand-in: the UnionPay payment SDK. No payer app here: the payment comes back unpaid, as the payer
// answers, through the activity's onActivityResult (extra "pay_result" = "cancel").
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        answerUnpaid(context, REQUEST_CODE);
        return 0;
    }

    /** Delivers the payer's answer to the activity that asked. */
    public static void answerUnpaid(final Context context, final int requestCode) {
        if (!(context instanceof Activity)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(context, requestCode, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
