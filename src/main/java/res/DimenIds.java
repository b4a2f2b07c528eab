package res;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int nav_button_padding = R.dimen.nav_button_padding;
}
