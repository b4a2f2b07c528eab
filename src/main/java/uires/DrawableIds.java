package uires;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int a = R.drawable.camera;
    public static final int b = R.drawable.uires_b;
    public static final int c = R.drawable.uires_c;
    public static final int d = R.drawable.uires_d;
}
