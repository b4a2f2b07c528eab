// Stand-in: the cloud-pay plugin (pays through other payer apps). No payer app here: every request
// comes back unpaid through the activity result, like UnionPay's.
package pay;

import android.content.Context;

import com.unionpay.UPPayAssistEx;

public class PayPlugin {

    private final Context context;

    private PayPlugin(Context context) {
        this.context = context;
    }

    public static PayPlugin getInstance(Context context) {
        return new PayPlugin(context);
    }

    public void sendPayRequest(PayRequest request) {
        UPPayAssistEx.answerUnpaid(context, UPPayAssistEx.REQUEST_CODE);
    }
}
