package viewres;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class RId {
    private RId() {
    }

    public static final int U = R.id.webview;
}
