package AppResources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int fragmentEnter = R.anim.fragment_enter;
    public static final int fragmentExit = R.anim.fragment_exit;
}
