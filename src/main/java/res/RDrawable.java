package res;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class RDrawable {
    private RDrawable() {
    }

    public static final int loadingGif = R.drawable.loading_gif;
    public static final int c = R.drawable.res_c;
}
