package uires;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int g = R.string.uires_g;
    public static final int i = R.string.tv_camera;
    public static final int j = R.string.tv_camera_instructions;
    public static final int l = R.string.uires_l;
    public static final int m = R.string.uires_m;
    public static final int n = R.string.uires_n;
    public static final int o = R.string.uires_o;
    public static final int p = R.string.uires_p;
    public static final int q = R.string.uires_q;
}
