/*
 * Holds constant aliases for drawable resource ids. Several names point at the same drawable:
 * ic_back and ic_nav_back, ic_home and ic_nav_home, ic_message and ic_nav_message, ic_service and
 * ic_nav_service, and video_poster and videoPoster all resolve to the same ids.
 */
package res;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_home = R.drawable.ic_home;
    public static final int ic_message = R.drawable.ic_message;
    public static final int ic_service = R.drawable.ic_service;
    public static final int video_poster = R.drawable.video_poster;
    public static final int videoPoster = R.drawable.video_poster;
    public static final int ic_nav_back = R.drawable.ic_back;
    public static final int ic_nav_home = R.drawable.ic_home;
    public static final int ic_nav_message = R.drawable.ic_message;
    public static final int ic_nav_service = R.drawable.ic_service;
    public static final int a = R.drawable.res_a;
}
