/*
 * Picks the download button's mipmap for a state and an orientation: each method returns the
 * landscape icon only for ORIENTATION_LANDSCAPE.
 */
package com.mk.live.utils;

import android.content.res.Configuration;

import com.mk.live.R;

/**
 * The download button's icon for each download state, the landscape set in landscape.
 */
public class IconUtils {
    /**
     * Any other value, such as portrait or undefined, gets the portrait icon, as in each method
     * below.
     */
    public static int getDownload(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? R.mipmap.pl_download_land : R.mipmap.pl_download;
    }

    public static int getDownloadLoading(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? R.mipmap.pl_download_loading_land : R.mipmap.pl_download_loading;
    }

    public static int getDownloadPauseIcon(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? R.mipmap.pl_download_pause_land : R.mipmap.pl_download_pause;
    }

    public static int getDownloadFinish(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? R.mipmap.pl_download_finish_land : R.mipmap.pl_download_finish;
    }
}
