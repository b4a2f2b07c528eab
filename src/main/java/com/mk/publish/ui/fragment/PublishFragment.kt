/*
 * Builds the post page from its arguments. The pick button opens the media picker and registers a
 * BaseApplication callback that sorts picked paths into files or, for a video post, into the
 * cover. The post button copies the topic id and text into the view model's request and hands
 * everything to UploadService.
 */
package com.mk.publish.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.hp.marykay.BaseApplication
import com.hp.marykay.ui.fragment.BaseNativeFragment
import com.mk.componentpublish.R
import com.mk.publish.model.CoverItem
import com.mk.publish.service.UploadService
import com.mk.publish.viewmodel.PublishFragmentViewModel
import com.shinetech.photoselector.core.PSManager
import com.shinetech.photoselector.ui.ImageSelectorActivity
import java.io.File

/**
 * The page a post is written on (route mk:///Native?module=publish). UploadService closes it once
 * the post is published, so the web page that opened it comes to the front and gets the result.
 */
class PublishFragment : BaseNativeFragment() {
    private var pageIdValue: String? = null
    val viewModel = PublishFragmentViewModel()
    val files = ArrayList<PublishFragmentViewModel.SelectNode>()
    var cover: CoverItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_publish, container, false)
        // 1 pictures, 2 a video and its cover, 3 text only.
        val publishtype = arguments?.getString("publishtype")?.toInt()
        view.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("title")
        val pick = view.findViewById<View>(R.id.btn_pick)
        // publishtype is null when the argument is missing, and then the button stays visible.
        pick.visibility = if (publishtype == 3) View.GONE else View.VISIBLE
        pick.setOnClickListener {
            // A video post picks its video first, then the cover.
            ImageSelectorActivity.composePostNavToMedia(activity, 9, 1002, false, if (publishtype == 2 && files.isEmpty()) 2 else 1)
            // Registered again on every tap; it walks all of PSManager's photos. In a video post's
            // first pick, the first photo goes to files and any further ones in that batch already
            // count as the cover, the last one winning.
            BaseApplication.getInstance().setCallbackHolder { _, _, _ ->
                PSManager.getInstance().photos.forEach {
                    if (publishtype == 2 && files.isNotEmpty()) {
                        cover = CoverItem(BitmapFactory.decodeFile(it.path))
                    } else {
                        files.add(PublishFragmentViewModel.SelectNode().apply { uri = it.path; imagesPath = it.path; name = File(it.path).name })
                    }
                }
            }
        }
        view.findViewById<View>(R.id.btn_post).setOnClickListener {
            // The topic id and text are read when the button is tapped, so edits made up to the
            // tap are sent.
            viewModel.pushlishInfo?.topic_id = arguments?.getString("topicid")
            viewModel.pushlishInfo?.content = view.findViewById<EditText>(R.id.et_content).text.toString()
            UploadService().beginUpload(this, viewModel, publishtype, files, cover)
        }
        return view
    }

    override fun getPageId(): String? = pageIdValue

    override fun setPageId(pageId: String?) {
        pageIdValue = pageId
    }

    override fun onFront() {}

    override fun setBackend() {}

    fun successcloseFragment() {
        // An upload can end after the page has left its activity, and closing is then skipped.
        if (isAdded) {
            closeFragment()
        }
    }
}
