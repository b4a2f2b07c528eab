package appresources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int captcha_error = R.string.captcha_error;
}
