package res;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class RStyle {
    private RStyle() {
    }

    public static final int webLoadingDialog = R.style.webLoadingDialog;
    public static final int dialogStyle = R.style.dialogStyle;
    public static final int popup_animation = R.style.popup_animation;
    public static final int popupAnimation = R.style.popup_animation;
}
