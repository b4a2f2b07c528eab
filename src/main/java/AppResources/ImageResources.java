package AppResources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class ImageResources {
    private ImageResources() {
    }

    public static final int errorImage = R.drawable.error_image;
    public static final int placeholderImage = R.drawable.default_image;
}
