package com.mk.publish.ui.fragment

import androidx.fragment.app.Fragment

/**
 * The page a post is written on. UploadService closes it once the post is published, so the web
 * page that opened it comes to the front and gets the result.
 */
class PublishFragment : Fragment() {

    fun successcloseFragment() {
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
