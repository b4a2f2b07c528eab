/*
 * Shows a swipeable set of images whose URLs arrive as one comma-separated images argument, with a
 * save button that opens a native route carrying those URLs and a back button that closes the
 * page. onCreateView keeps the inflated view in container and its data binding in mBinding,
 * reusing both when the view is created again. ViewPagerAdapter turns the string into pages of
 * ImageViews loaded from the network. closeFragment asks callFront to bring the underlying page
 * forward and removes this fragment with slide animations.
 */
package com.mk.live.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hp.marykay.BaseApplication
import com.hp.marykay.ui.fragment.BaseNativeFragment
import com.mk.live.R
import com.mk.live.databinding.FragmentTrainInfoBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import java.net.URLEncoder
import com.hp.marykay.utils.GlideUtil as ImageLoadUtils

@NBSInstrumented
class TrainInfoFragment : BaseNativeFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Inflated view cached across onCreateView calls; it differs from that method's container
     * parameter, which is why the method refers to it as this.container.
     */
    var container: View? = null
    var mContext: Context? = null
    /**
     * Binding for container; null until the first onCreateView.
     */
    var mBinding: FragmentTrainInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(TrainInfoFragment::class.java.name, "com.mk.live.ui.TrainInfoFragment", container)
        mContext = inflater.context
        // On a repeat call the cached view is first detached from its old parent, because a view
        // that still has a parent cannot be added to a new one.
        if (this.container == null) {
            this.container = LayoutInflater.from(inflater.context).inflate(R.layout.fragment_train_info, container, false)
            mBinding = DataBindingUtil.bind(this.container!!)
        } else if (this.container!!.parent != null) {
            (this.container?.parent as ViewGroup?)?.removeView(this.container)
        }

        // The adapter and listeners are set on every call, even for a reused view, so the current
        // images argument replaces the earlier one; without that argument neither the pager nor
        // the save button is set up.
        val bundle = arguments
        val imgs = bundle?.getString("images")
        if (imgs != null) {
            val pager = mBinding?.refreshContent
            pager?.adapter = ViewPagerAdapter(imgs)
            val toSave = mBinding?.toSave
            toSave?.setOnClickListener(View.OnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                // The whole comma-separated list is URL-encoded into a single images parameter, so
                // commas become %2C and the route receives, once decoded, the same string the
                // adapter splits.
                var url = "mk:///Native?module=liveshow_trainsave&images=" + URLEncoder.encode(imgs)
                BaseApplication.getInstance().openUrl(url)
                NBSActionInstrumentation.onClickEventExit()
            })

        }
        // The back button is wired even when there are no images.
        val close = mBinding?.btnBack
        close?.setOnClickListener(View.OnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            closeFragment()
            NBSActionInstrumentation.onClickEventExit()
         })

        NBSFragmentSession.fragmentOnCreateViewEnd(TrainInfoFragment::class.java.name, "com.mk.live.ui.TrainInfoFragment")
        return this.container
    }

    override fun onFront() {}
    override fun setBackend() {}

    override fun onStart() {
        // NBSFragmentSession calls bracket the base lifecycle calls in the same way as in
        // LivePlayerFragment.
        NBSFragmentSession.getInstance().fragmentSessionStarted(TrainInfoFragment::class.java.name, "com.mk.live.ui.TrainInfoFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(TrainInfoFragment::class.java.name, "com.mk.live.ui.TrainInfoFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(TrainInfoFragment::class.java.name)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun setPageId(pageId: String?) {}
    /**
     * Fixed page id; setPageId ignores its argument.
     */
    override fun getPageId(): String {
        return "transinfo"
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TrainInfoFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TrainInfoFragment::class.java.name, "com.mk.live.ui.TrainInfoFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(TrainInfoFragment::class.java.name, "com.mk.live.ui.TrainInfoFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TrainInfoFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Reports true, where LivePlayerFragment reports false.
     */
    override fun canResume(): Boolean {
        return true
    }


    /**
     * Builds one page for each entry of the comma-separated string, split once in init; split
     * keeps empty pieces, so "a,,b" gives three pages, the middle one with an empty URL.
     */
    class ViewPagerAdapter(var info: String) : PagerAdapter() {
        var images: List<String>

        override fun getCount(): Int {
            return images.size
        }

        /**
         * An identity check is enough because instantiateItem returns the ImageView itself as the
         * page key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            // Each page gets a fresh ImageView and starts a network load for its URL; destroyItem
            // removes it again, so the pager can drop pages that are off screen.
            ImageLoadUtils.loadNetwork(container.context, imageView, images[position], 0, 0, -1, true)
            container.addView(imageView, ViewPager.LayoutParams())
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Returns the URL string for a page; it throws IndexOutOfBoundsException for a position
         * outside 0 until getCount.
         */
        fun getItem(position: Int): String {
            return images[position]
        }

        init {
            images = info.split(",").toList()
        }
    }

    /**
     * Does nothing when the context is not a FragmentActivity. Unlike LivePlayerFragment, it has
     * no orientation check and calls callFront before the removal is queued. The transaction still
     * commits if state has been saved, and any exception is printed and swallowed.
     */
    override fun closeFragment() {
        try {
            val context: Context? = context
            if (context != null && context is FragmentActivity) {
                val fragmentManager = context.getSupportFragmentManager()
                val tran = fragmentManager.beginTransaction()
                tran.setCustomAnimations(R.anim.eos_in_from_left, R.anim.eos_out_from_right)
                // 通过avtivity关闭fragment
                callFront(this@TrainInfoFragment)
                tran.remove(this@TrainInfoFragment)
                tran.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
