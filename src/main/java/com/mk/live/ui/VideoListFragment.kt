/*
 * A fragment that shows a scrollable list of live videos, with pull-to-refresh, load-more and a
 * tap on an item that opens a detail page. onCreateView inflates the layout only once and reuses
 * it on later calls. It gives a VideoListViewModel the binding, the context and a new
 * VideoListAdapter, then lets setStyle apply the arguments and setRefresh wire up the list. All
 * loading goes through getAllData on the view model, with true for a refresh and false for
 * load-more. Lifecycle overrides report to the NBS session around their super calls.
 */
package com.mk.live.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.hp.marykay.BaseApplication
import com.hp.marykay.service.LivePlayerTrackService
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.ui.fragment.BaseNativeFragment
import com.hp.marykay.utils.AppUtils
import com.mk.live.R
import com.mk.live.adapter.VideoListAdapter
import com.mk.live.databinding.FragmentVideoListBinding
import com.mk.live.view.RecycleViewDivider
import com.mk.live.viewmodel.VideoListViewModel
import com.mk.widget.refresh.MaterialRefreshLayout
import com.mk.widget.refresh.MaterialRefreshListener
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import java.net.URLDecoder
import java.util.UUID

/**
 * 方法说明：直播列表容器
 */
@NBSInstrumented
class VideoListFragment : BaseNativeFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Generated once per instance and returned unchanged by getFragmentUUID.
     */
    private var uuid = UUID.randomUUID().toString()
    var title: String? = null
    var mViewModel: VideoListViewModel? = null
    var mBinding: FragmentVideoListBinding? = null
    /**
     * Cached root view. It is inflated on the first onCreateView and returned again on later
     * calls, so the binding and view model keep pointing at the same hierarchy.
     */
    var container: View? = null
    var back: ImageView? = null
    var mContext: Context? = null
    /**
     * Set to true only by setStyle when the fullscreen argument is "true", and never reset to
     * false here.
     */
    var isFullscreen: Boolean = false
    /**
     * 方法说明：隐藏进度条
     */
    var isProgressHidden: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(VideoListFragment::class.java.name)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            VideoListFragment::class.java.name,
            "com.mk.live.ui.VideoListFragment",
            container
        )
        // The inflater's context is preferred, and the fragment's context is the fallback.
        if (inflater.context != null) {
            mContext = inflater.context
        } else {
            mContext = context
        }
        // A View can have only one parent. The reused container is therefore detached from its old
        // parent before it is returned, because adding it again would throw IllegalStateException.
        if (this.container == null) {
            this.container = LayoutInflater.from(mContext).inflate(R.layout.fragment_video_list, container, false)
            mBinding = DataBindingUtil.bind(this.container!!)
            // The view model is created only alongside the first inflation, so it survives view
            // recreation together with the container.
            mViewModel = VideoListViewModel()
            mViewModel!!.setMBinding(mBinding)
        } else {
            if (this.container!!.parent != null) {
                (this.container!!.parent as ViewGroup).removeView(this.container)
            }
        }
        // With no arguments, setStyle is skipped and the title, padding and action bar stay as the
        // layout defines them.
        val bundle = arguments
        bundle?.let { setStyle(it) }
        //日志
        MKCBehaviorLogService.put("list", "", "liveShow", BehaviorTypes.USER_BEHAVIORS_VIEW, null)
        LivePlayerTrackService.trackDataOnly("", "viewList", "")
        if (mViewModel != null) {
            mViewModel!!.setMContext(context)
        }
        if (mViewModel != null) {
            // A fresh adapter replaces the old one on every onCreateView, even when the view is
            // reused. setRefresh then clears its data and attaches it to the list.
            mViewModel!!.setMAdapter(VideoListAdapter(inflater.context))
        }
        val mAdapter = if (mViewModel != null) mViewModel!!.getMAdapter() else null
        // The item position is read from a tag keyed by R.layout.item_live_video. The cast to Int
        // throws if that tag is missing, and data?.get(position) throws if the position is out of
        // range.
        if (mAdapter != null) mAdapter.clickListener = View.OnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v)
            //注意这里使用getTag()方法获取数据
            var position: Int = v.getTag(R.layout.item_live_video) as Int
            if (mViewModel != null && mViewModel?.getMAdapter() != null && mViewModel?.getMAdapter()?.mData != null) {
                var data = mViewModel?.getMAdapter()?.mData
                var mRigInfo = data?.get(position)
                if (mRigInfo != null) {
                    // Only live_status 2 counts as not live; every other value is treated as live.
                    // For example, id 42 with status 2 gives "...videoId=42&isLive=false".
                    var isLive = if (mRigInfo.getLive_status() == 2) false else true
                    var url = "mk:///Native?module=liveshow_detail&videoId=" + mRigInfo.getId() + "&isLive=" + isLive
                    BaseApplication.getInstance().openUrl(url)
                    MKCBehaviorLogService.put(
                        "liveshow",
                        mRigInfo.getId().toString(),
                        "liveShow",
                        BehaviorTypes.USER_BEHAVIORS_CLICK,
                        null
                    )
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        // This must run after setMAdapter, because setRefresh attaches getMAdapter() to the list
        // and starts the first load.
        setRefresh()

        //返回按钮事件
        if (mBinding?.btnBack != null) {
            mBinding?.btnBack?.setOnClickListener(View.OnClickListener { v ->
                NBSActionInstrumentation.onClickEventEnter(v)
                closeFragment()
                NBSActionInstrumentation.onClickEventExit()
            })
        }

        if (mBinding?.refreshBtn != null) {
            // The refresh button starts the refresh layout's own refresh instead of calling the
            // view model directly.
            mBinding?.refreshBtn?.setOnClickListener(View.OnClickListener { v ->
                NBSActionInstrumentation.onClickEventEnter(v)
                mBinding?.refreshContent?.autoRefresh()
                NBSActionInstrumentation.onClickEventExit()
            })
        }
        val view = this.container
        NBSFragmentSession.fragmentOnCreateViewEnd(
            VideoListFragment::class.java.name,
            "com.mk.live.ui.VideoListFragment"
        )
        return view
    }

    /**
     * Wires refresh and load-more to getAllData(true/false), sets up the list, and triggers an
     * initial refresh. It returns early when there is no binding.
     */
    private fun setRefresh() {
        if (mBinding == null) {
            return
        }
        mBinding!!.refreshContent.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                if (mViewModel != null) {
                    mViewModel!!.getAllData(true, this@VideoListFragment)
                }
            }

            override fun onfinish() {}
            override fun onRefreshLoadMore(materialRefreshLayout: MaterialRefreshLayout?) {
                if (mViewModel != null) {
                    mViewModel!!.getAllData(false, this@VideoListFragment)
                }
            }
        })
        // Despite its name, this is the RecyclerView. A new LinearLayoutManager is set on it on
        // each call.
        var mAdapter = mBinding!!.list
        var linearLayoutManager = LinearLayoutManager(mContext)
        mAdapter.setLayoutManager(linearLayoutManager)
        // Old items are cleared before the list is attached, so a refresh does not show stale
        // rows.
        if (mViewModel?.getMAdapter() != null && mViewModel?.getMAdapter()?.mData != null) {
            mViewModel?.getMAdapter()?.mData?.clear()
        }

        var divider_list =
            mBinding!!.root.resources.getDimension(R.dimen.margin_15)

        // The divider is added only when the list has none, so repeated calls on a reused view do
        // not stack dividers. The dimension is truncated to whole pixels, for example 22.5 becomes
        // 22.
        if (mBinding?.list?.itemDecorationCount == 0) mBinding?.list?.addItemDecoration(
            RecycleViewDivider(
                mBinding!!.root.context,
                LinearLayoutManager.VERTICAL,
                divider_list.toInt(),
                Color.parseColor("#ffffff")
            )
        )

        mBinding!!.list.adapter = mViewModel?.getMAdapter()

        // Enables the load-more gesture, which leads to onRefreshLoadMore and getAllData(false).
        mBinding?.refreshContent?.setLoadMore(true)
        mBinding!!.list.setItemAnimator(DefaultItemAnimator())
        mViewModel?.getAllData(true, this)
    }

    override fun getStackFlag(): String {
        return ""
    }

    override fun getPageId(): String {
        return "livePage"
    }

    override fun setPageId(id: String?) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setBackend() {
    }

    /**
     * Reloads from a refresh whenever the fragment is brought back to the front.
     */
    override fun onFront() {
        if (mViewModel != null) {
            mViewModel!!.getAllData(true, this)
        }
    }

    override fun canResume(): Boolean {
        return false
    }

    //配置标题和按钮
    private fun setStyle(bundle: Bundle) {
        // A missing or empty "title" falls back to the default. A title containing '%' is
        // URL-decoded, so "Live%20Room" becomes "Live Room". A malformed escape such as "50%"
        // throws IllegalArgumentException, and in that case the raw title is kept. Decoding also
        // turns '+' into a space.
        title = bundle["title"]?.toString()
        if (TextUtils.isEmpty(title)) {
            title = "星河直播间"
        }
        if (title?.contains("%") == true) {
            title = try { URLDecoder.decode(title) } catch (e: IllegalArgumentException) { title }
        }
        if (mBinding?.webTitle != null) {
            mBinding?.webTitle?.setText(title)
        }

        // don't allow container clicks to pass through
        container?.setOnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v)
            NBSActionInstrumentation.onClickEventExit()
        }

        // 全屏显示
        if (bundle["fullscreen"] != null && bundle["fullscreen"].toString().toBoolean()) {
            if (mBinding?.actionBar != null) {
                mBinding?.actionBar?.visibility = View.GONE
            }

            isFullscreen = true
            isProgressHidden = true
        }

        val opaque = bundle["opaque"]
        // A missing "opaque" argument counts as opaque. Only an explicit non-"true" value removes
        // the top padding, which otherwise equals the status bar height.
        if (opaque == null || opaque.toString().toBoolean()) {
            container?.setPadding(0, AppUtils.getstatusBarHeight(), 0, 0)
        } else {
            container?.setPadding(0, 0, 0, 0)
        }

        // The "busy_hidden" key wins, and "busyhidden" is read only when the first key is absent.
        // showDialog runs only when one of them is present and its value is not "true".
        var busy_hidden = bundle["busy_hidden"]
        if (busy_hidden == null) {
            busy_hidden = bundle["busyhidden"]
        }
        if (busy_hidden != null && !busy_hidden.toString().toBoolean()) {
            showDialog()
        }
        var mOneFooterView: View? = null
        var mTwoFooterView: View? = null
        // Both side views must exist before the title can be balanced between them.
        mOneFooterView = container?.findViewById(R.id.left_content)
        mTwoFooterView = container?.findViewById(R.id.right_content)
        if (mOneFooterView != null && mTwoFooterView != null) {
            //需要先测量View 否则拿到的宽度是0
            setTitleLocation(mOneFooterView, mTwoFooterView)
        }
    }

    /**
     * Each side view is measured with UNSPECIFIED specs to get its natural width. The title then
     * gets padding on the narrower side so its text stays centred. For example, left 120 and right
     * 40 give a right padding of 80. Equal widths leave the padding untouched.
     */
    private fun setTitleLocation(mOneFooterView: View?, mTwoFooterView: View?) {
        mOneFooterView?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        ) //宽高设为 UNSPECIFIED
        val leftWidth: Int = mOneFooterView!!.getMeasuredWidth()
        mTwoFooterView?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        ) //宽高设为 UNSPECIFIED
        val rightWidth: Int = mTwoFooterView!!.getMeasuredWidth()
        if (leftWidth > rightWidth) {
            if (mBinding != null) {
                mBinding!!.webTitle?.setPadding(0, 0, leftWidth - rightWidth, 0)
            }
        } else if (leftWidth < rightWidth) {
            if (mBinding != null) {
                mBinding!!.webTitle?.setPadding(rightWidth - leftWidth, 0, 0, 0)
            }
        }
    }

    override fun getFragmentUUID(): String {
        return uuid
    }

    //关闭界面
    override fun closeFragment() {
        try {
            var mActivity = context
            // Closing happens only when the context is a FragmentActivity; otherwise nothing
            // happens.
            if (mActivity != null && mActivity is FragmentActivity) {
                var mManager: FragmentManager = mActivity.supportFragmentManager
                var fragmentTransaction: FragmentTransaction = mManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    R.anim.eos_in_from_left,
                    R.anim.eos_out_from_right
                )
                fragmentTransaction.remove(this)
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state. callFront(this) runs after the commit.
                fragmentTransaction.commitAllowingStateLoss()
                callFront(this)
            }
        } catch (e: Exception) {
            // Any failure during the transaction is printed, and the fragment stays in place.
            e.printStackTrace()
        }
    }

    fun showDialog() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The NBS session is notified before super receives the new visibility.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, VideoListFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(VideoListFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        // Begin and end calls bracket super.onResume so the session covers the resume work.
        NBSFragmentSession.fragmentSessionResumeBegin(
            VideoListFragment::class.java.name,
            "com.mk.live.ui.VideoListFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            VideoListFragment::class.java.name,
            "com.mk.live.ui.VideoListFragment"
        )
    }

    override fun onStart() {
        // The session start and end calls bracket super.onStart in the same way as in onResume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            VideoListFragment::class.java.name,
            "com.mk.live.ui.VideoListFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            VideoListFragment::class.java.name,
            "com.mk.live.ui.VideoListFragment"
        )
    }
}
