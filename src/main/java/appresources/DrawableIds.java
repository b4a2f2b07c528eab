package appresources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int poster_consult = R.drawable.poster_consult;
}
