/*
 * Forwards a navigation URL, and optionally a map of Serializable extras, to
 * MKCPageDispatchManager.dealNav; both single-argument forms make the same call.
 */
package com.hp.marykay.utils

import com.hp.marykay.ui.MKCPageDispatchManager
import java.io.Serializable

class DealNavUtil {
    companion object {
        fun dashBoardDealNav(url: String) {
            MKCPageDispatchManager.dealNav(url)
        }

        fun dealNav(url: String) {
            MKCPageDispatchManager.dealNav(url)
        }

        fun dealNav(url: String, map: HashMap<String, Serializable>?) {
            MKCPageDispatchManager.dealNav(url, map)
        }
    }
}
