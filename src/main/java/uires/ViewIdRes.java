package uires;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class ViewIdRes {
    private ViewIdRes() {
    }

    public static final int J = R.id.tv_des;
    public static final int O = R.id.tv_title;
    public static final int p = R.id.img;
}
