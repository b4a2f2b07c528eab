// Stand-in: the cloud-pay plugin (not served). No payer app is installed here, so a request pays nothing and starts nothing.
package pay;

import android.content.Context;

public class PayPlugin {
    private static PayPlugin instance;

    public static synchronized PayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new PayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(PayRequest request) {
    }
}
