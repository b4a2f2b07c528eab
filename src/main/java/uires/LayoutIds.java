package uires;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int f = R.layout.popup_instructions;
}
