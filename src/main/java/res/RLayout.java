package res;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class RLayout {
    private RLayout() {
    }

    public static final int dialogWebLoading = R.layout.dialog_web_loading;
}
