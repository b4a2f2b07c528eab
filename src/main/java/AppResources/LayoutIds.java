package AppResources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int dialogTips = R.layout.dialog_tips;
    public static final int chatReportDialog = R.layout.chat_report_dialog;
    public static final int popupDialog = R.layout.popup_dialog;
    public static final int center_toast = R.layout.center_toast;
    public static final int toast_layout = R.layout.toast_layout;
}
