package AppResources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class StyleRes {
    private StyleRes() {
    }

    public static final int tipsDialogTheme = R.style.tipsDialogTheme;
    public static final int chatReportDialogTheme = R.style.chatReportDialogTheme;
    public static final int popupDialogTheme = R.style.popupDialogTheme;
}
