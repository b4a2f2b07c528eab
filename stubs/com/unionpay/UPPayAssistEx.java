// Stand-in: the UnionPay payment assistant (not served). The UnionPay app is never installed here, so nothing is paid: startPay opens nothing and answers PLUGIN_NOT_FOUND.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
