/*
 * Holds constant aliases for layout resource ids, with each name mapping to a different layout.
 * Code inflates dialogs, popups, the top web page and the photo picker through these names.
 */
package res;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class LayoutIds {
    /**
     * The private constructor keeps this a pure constant holder that is never instantiated.
     */
    private LayoutIds() {
    }

    public static final int loadingDialog = R.layout.loading_dialog;
    public static final int shareDialog = R.layout.share_dialog;
    public static final int fragment_top_web = R.layout.fragment_top_web;
    public static final int popup_instructions = R.layout.popup_instructions;
    public static final int popup_take_photo = R.layout.popup_take_photo;
    public static final int photoPicker = R.layout.photo_picker;
    public static final int k = R.layout.res_k;
}
