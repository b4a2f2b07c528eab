package baseresources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class AppResources {
    private AppResources() {
    }

    public static final int thumbnail_error = R.drawable.error_image;
}
