/*
 * Holds constant aliases for view ids looked up with findViewById. Similar-looking names are not
 * always the same id, so pick the one whose R id matches the view in the layout being searched.
 */
package res;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class RId {
    private RId() {
    }

    public static final int loadBg = R.id.loadBg;
    public static final int loading = R.id.loading;
    public static final int messageText = R.id.messageText;
    /**
     * progressBar and progress_bar (further down) map to two different R ids.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int nameText = R.id.nameText;
    public static final int qrImage = R.id.qrImage;
    public static final int shareImage = R.id.shareImage;
    public static final int action_bar = R.id.action_bar;
    /**
     * btn_camera, btn_cancel and btn_photo are different ids from camera, cancel and photo below.
     */
    public static final int btn_camera = R.id.btn_camera;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_photo = R.id.btn_photo;
    public static final int button_style = R.id.button_style;
    public static final int empty_content = R.id.empty_content;
    public static final int layout_left = R.id.layout_left;
    public static final int layout_right = R.id.layout_right;
    public static final int opaqueSpace = R.id.opaqueSpace;
    public static final int pic_back = R.id.pic_back;
    public static final int progress_bar = R.id.progress_bar;
    public static final int textView = R.id.textView;
    public static final int tv_empty = R.id.tv_empty;
    /**
     * webview and web_view are two separate R ids, so a lookup with the wrong one finds no view.
     */
    public static final int webview = R.id.webview;
    public static final int camera = R.id.camera;
    public static final int cancel = R.id.cancel;
    public static final int photo = R.id.photo;
    public static final int title = R.id.title;
    public static final int back = R.id.back;
    public static final int reload_button = R.id.reload_button;
    public static final int title_left = R.id.title_left;
    public static final int title_right = R.id.title_right;
    public static final int title_text = R.id.title_text;
    public static final int web_view = R.id.web_view;
    /**
     * This is an alias: it carries the same id as button_style above.
     */
    public static final int nav_button_style = R.id.button_style;
    public static final int f = R.id.res_f;
    public static final int g = R.id.res_g;
    public static final int h = R.id.res_h;
    public static final int i = R.id.res_i;
    public static final int j = R.id.res_j;
    public static final int v = R.id.res_v;
}
