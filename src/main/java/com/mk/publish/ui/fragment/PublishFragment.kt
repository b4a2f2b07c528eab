package com.mk.publish.ui.fragment

import com.hp.marykay.ui.fragment.BaseNativeFragment

/**
 * The page a post is written on (route mk:///Native?module=publish). UploadService closes it once
 * the post is published, so the web page that opened it comes to the front and gets the result.
 */
class PublishFragment : BaseNativeFragment() {
    private var pageIdValue: String? = null

    override fun getPageId(): String? = pageIdValue

    override fun setPageId(pageId: String?) {
        pageIdValue = pageId
    }

    override fun onFront() {}

    override fun setBackend() {}

    fun successcloseFragment() {
        if (isAdded) {
            closeFragment()
        }
    }
}
