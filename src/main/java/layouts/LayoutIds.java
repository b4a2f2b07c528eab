package layouts;

import cn.com.marykayebiz.rcapp.R;

/** Resource holder: the app's resource ids under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int tabWebPage = R.layout.tab_web_page;
}
