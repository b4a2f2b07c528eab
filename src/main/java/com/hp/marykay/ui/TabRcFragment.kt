package com.hp.marykay.ui

import androidx.fragment.app.Fragment

/**
 * A tab's page container: the pages of a tab (TabWebPageWidget, TabConversationPageWidget) stack
 * inside its TabRootPageLayout and close it when the last one goes back.
 */
open class TabRcFragment : Fragment() {

    /** Whether the tab bar is shown while this tab's page is in front (a page may hide it). */
    var tabVisibility: Int = 0

    /** Whether the page with the given id (null: the root page) may be closed by going back. */
    open fun canBack(obj: Any?): Boolean = true

    open fun closeFragment(obj: Any? = null) {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
