package strings;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int forcedUpdateConfirm = R.string.forcedUpdateConfirm;
    public static final int updateCancel = R.string.updateCancel;
    public static final int updateConfirm = R.string.updateConfirm;
    public static final int urlErrorConfirm = R.string.urlErrorConfirm;
    public static final int urlErrorMessage = R.string.urlErrorMessage;
}
