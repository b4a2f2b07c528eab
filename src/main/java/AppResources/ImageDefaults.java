package AppResources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class ImageDefaults {
    private ImageDefaults() {
    }

    public static final int defaultImage = R.drawable.default_image;
}
