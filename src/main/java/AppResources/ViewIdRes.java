/*
 * Gives the view ids of the generated R class fixed names in one place, so dialog, toast and
 * container widgets are looked up through this holder.
 */
package AppResources;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class ViewIdRes {
    /**
     * Private, so the holder is never instantiated and only carries its static ids.
     */
    private ViewIdRes() {
    }

    public static final int buttonDivider = R.id.buttonDivider;
    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentLayout = R.id.contentLayout;
    public static final int messageText = R.id.messageText;
    public static final int titleText = R.id.titleText;
    public static final int contentContainer = R.id.contentContainer;
    public static final int divider = R.id.divider;
    public static final int message = R.id.message;
    public static final int title = R.id.title;
    public static final int bootstrapLayout = R.id.bootstrapLayout;
    public static final int tv_message = R.id.tv_message;
    public static final int toast_text = R.id.toast_text;
}
