/*
 * Holds constant aliases for string resource ids, mainly the SSL error dialog texts and the two
 * permission-denied messages.
 */
package res;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int camera_permission_denied = R.string.camera_permission_denied;
    public static final int storage_permission_denied = R.string.storage_permission_denied;
    public static final int ssl_dialog_cancel = R.string.ssl_dialog_cancel;
    public static final int ssl_dialog_continue = R.string.ssl_dialog_continue;
    public static final int ssl_dialog_title = R.string.ssl_dialog_title;
    public static final int ssl_error_default = R.string.ssl_error_default;
    public static final int ssl_error_expired = R.string.ssl_error_expired;
    public static final int ssl_error_id_mismatch = R.string.ssl_error_id_mismatch;
    public static final int ssl_error_not_yet_valid = R.string.ssl_error_not_yet_valid;
    public static final int ssl_error_suffix = R.string.ssl_error_suffix;
    public static final int ssl_error_untrusted = R.string.ssl_error_untrusted;
    /**
     * These four names reuse the ssl_dialog_cancel, ssl_dialog_continue, ssl_error_suffix and
     * ssl_dialog_title ids. Editing those string resources therefore changes what both sets of
     * names show.
     */
    public static final int ssl_error_cancel = R.string.ssl_dialog_cancel;
    public static final int ssl_error_continue = R.string.ssl_dialog_continue;
    public static final int ssl_error_continue_suffix = R.string.ssl_error_suffix;
    public static final int ssl_error_title = R.string.ssl_dialog_title;
    public static final int c = R.string.res_c;
}
