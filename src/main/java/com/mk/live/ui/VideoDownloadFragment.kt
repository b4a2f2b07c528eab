/*
 * Shows a vertical list of lessons, passed in through newInstance, inside a view widget whose view
 * is built once and reused. On its first call createView inflates and binds the layout, then
 * initView hands the lesson list to CourseDownloadAdapter; later calls only detach the cached root
 * from its old parent. The lifecycle overrides are empty.
 */
package com.mk.live.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.hp.marykay.model.live.LiveBean
import com.mk.live.R
import com.mk.live.adapter.CourseDownloadAdapter
import com.mk.live.databinding.VideoItemListBinding
import com.mk.live.view.BaseViewWidget
import java.util.ArrayList

class VideoDownloadFragment : BaseViewWidget {
    var seriesId: String = ""
    var is_download_after_completed_series: Boolean? = false
    var downloadLessons: List<LiveBean.DocsBean>? = ArrayList()
    var status: String? = ""

    private var rootView: View? = null
    private var mContext: Context? = null
    var mBinding: VideoItemListBinding? = null

    var adapter: CourseDownloadAdapter? = null

    companion object {
        fun newInstance(downloadLessons: List<LiveBean.DocsBean>?): VideoDownloadFragment {
            val fragment = VideoDownloadFragment()
            // initView reads this list only once, when the view is first created, so it must be
            // set before createView.
            fragment.downloadLessons = downloadLessons
            return fragment
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        mContext = inflater!!.context
        if (rootView == null) {
            // Inflated without a parent, and created only once for this widget.
            rootView = inflater.inflate(R.layout.video_item_list, null)
            mBinding = DataBindingUtil.bind(rootView!!)
            initView()
        } else {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }

    fun initView() {
        var layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mBinding?.view?.layoutManager = layoutManager
        // mContext is set in createView, which is the only caller of initView shown here.
        adapter = CourseDownloadAdapter(mContext!!, downloadLessons)
        mBinding?.view?.adapter = adapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }

    override fun destroyView() {
    }

    override fun setArguments(args: Bundle?) {
    }

    override fun destroy() {
    }


}
