package AppResources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int upload_progress = R.string.upload_progress;
    public static final int confirm = R.string.confirm;
}
