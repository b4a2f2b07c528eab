/*
 * Hosts a live-video detail screen: on first view creation it inflates a layout, asks
 * LivePlayerViewModel for the video named by the videoId argument, and once that succeeds adds a
 * VideoViewContainer into the player_content frame. It also sends tracking and behavior-log events
 * for that videoId. The inflated root is kept in viewRoot and reused, so later onCreateView calls
 * skip loading and tracking. closeFragment either turns a landscape screen back to portrait or
 * removes the fragment, tells the player view it is destroyed, and uses callFront to bring the
 * page below it forward. Lifecycle overrides wrap the base calls in NBSFragmentSession calls.
 */
package com.mk.live.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hp.marykay.BaseApplication
import com.hp.marykay.model.live.LiveBean
import com.hp.marykay.service.LivePlayerTrackService
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.ui.BasePage
import com.hp.marykay.ui.fragment.BaseNativeFragment
import com.mk.live.R
import com.mk.live.VideoViewContainer
import com.mk.live.viewmodel.LivePlayerViewModel
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import java.util.UUID
import com.hp.marykay.PageLifecycle as ActivityListener

@NBSInstrumented
class LivePlayerFragment : BaseNativeFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Root view inflated once in onCreateView; while it is non-null, later calls return it without
     * reloading or tracking again.
     */
    private var viewRoot: View? = null

    /**
     * The VideoViewContainer added after loading succeeds; it is null until then, which keeps a
     * second container from being added, and closeFragment checks it for the PageLifecycle
     * callback.
     */
    private var detailView: View? = null

    /**
     * Random for each instance and returned from getFragmentUUID.
     */
    var uuid = UUID.randomUUID().toString()

    var mViewModel: LivePlayerViewModel? = null

    private var playerContent: FrameLayout? = null

    /**
     * Taken from the inflater's context, falling back to the fragment context, and passed to
     * VideoViewContainer.
     */
    var mContext: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(LivePlayerFragment::class.java.name, "com.mk.live.ui.LivePlayerFragment", container)
        mContext = inflater.context
        if (mContext == null) {
            mContext = context
        }
        // When the application reports that the page must be recreated, a blank View is returned
        // and nothing is loaded or tracked; viewRoot stays null, so a later call still builds the
        // real screen.
        if (BaseApplication.getInstance().shouldRecreatePage(inflater.context)) {
            val result = View(inflater.context)
            NBSFragmentSession.fragmentOnCreateViewEnd(LivePlayerFragment::class.java.name, "com.mk.live.ui.LivePlayerFragment")
            return result
        }
        val bundle = arguments

        // Only the first full call builds the screen; the layout is inflated without attaching it
        // to container.
        if (viewRoot == null) {
            viewRoot = inflater.inflate(R.layout.fragment_video_detail, null) as ViewGroup?
            playerContent = viewRoot?.findViewById(R.id.player_content)
            mViewModel = LivePlayerViewModel()
            // The videoId argument is required: if it is absent, the !! throws
            // NullPointerException before any request is made.
            mViewModel?.getDataById(bundle?.getString("videoId")!!, object : LivePlayerViewModel.ViewInitListener{
                override fun onSuccess(live: LiveBean) {
                    // The view is added 200 ms after success, posted on viewRoot; the detailView
                    // check inside the runnable keeps a repeated success from adding a second
                    // container.
                    viewRoot?.postDelayed(Runnable {
                        if (detailView == null) {
                            live.live_status
                            detailView = VideoViewContainer(mContext, this@LivePlayerFragment, live)
                            playerContent?.addView(detailView)
                        }
                    }, 200)
                }

                // Left empty, so this callback changes nothing on screen.
                override fun showOff() {
                }

            })


            // Tracking runs once for each built screen, in this order: a click_detail track, a
            // create behavior log, createDetail, a view behavior log, then viewDetail, all keyed
            // by the same videoId.
            if (bundle?.getString("videoId") != null) {
                LivePlayerTrackService.trackData(bundle.getString("videoId")!!, "click_detail", "")
                MKCBehaviorLogService.put("detail", bundle.getString("videoId")!!, "liveShow", BehaviorTypes.SYSTEM_BEHAVIORS_CREATE, null)
                LivePlayerTrackService.trackDataOnly(bundle.getString("videoId")!!, "createDetail", "")

                MKCBehaviorLogService.put("detail", bundle.getString("videoId")!!, "liveShow", BehaviorTypes.USER_BEHAVIORS_VIEW, null)
                LivePlayerTrackService.trackDataOnly(bundle.getString("videoId")!!, "viewDetail", "")

            }
        }
        val view = viewRoot
        NBSFragmentSession.fragmentOnCreateViewEnd(LivePlayerFragment::class.java.name, "com.mk.live.ui.LivePlayerFragment")
        return view
    }

    /**
     * Finds the fragment just below the given one in the list that filter returns for the current
     * activity, and calls onFront on it if it is a BasePage. With list [A, B, C], passing C fronts
     * B. Passing a fragment not in the list starts from the list size, so C, the last, is fronted.
     * Passing A, at index 0, fronts nothing. A missing current activity or a null list also does
     * nothing.
     */
    override fun callFront(fragment: Fragment) {
        val activity = BaseApplication.getInstance().currentActivity
        if (activity != null) {
            val list = filter(activity.supportFragmentManager)
            if (list != null) {
                var i = list.size
                val p: Fragment?
                if (list.contains(fragment)) {
                    i = list.indexOf(fragment)
                    if (i > 0) {
                        p = list[i - 1]
                        if (p is BasePage) {
                            p.onFront()
                        }
                    }
                } else {
                    if (i > 0) {
                        p = list[i - 1]
                        if (p is BasePage) {
                            p.onFront()
                        }
                    }
                }
            }
        }
    }

    /**
     * In landscape the first call only requests portrait orientation and leaves the fragment in
     * place, so closing takes a second call once the screen is portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun closeFragment() {
        val context: Context? = context
        if (context != null) {
            val config = context.resources.configuration
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 通过avtivity关闭fragment
                try {
                    // Removal is skipped if the context is not a FragmentActivity, but the player
                    // is still told it is destroyed and callFront still runs.
                    if (context is FragmentActivity) {
                        val fragmentManager = context.supportFragmentManager
                        val tran = fragmentManager.beginTransaction()
                        tran.setCustomAnimations(R.anim.eos_in_from_left, R.anim.eos_out_from_right)
                        tran.remove(this@LivePlayerFragment)
                        // commitAllowingStateLoss lets the removal go through even after the
                        // activity has saved its state; the commit is queued, so the steps below
                        // run before the fragment is actually removed.
                        tran.commitAllowingStateLoss()
                    }
                    // The player view gets its onDestroy here through the PageLifecycle interface,
                    // since the fragment's own onDestroy only calls the base.
                    if (detailView is ActivityListener) {
                        (detailView as ActivityListener?)!!.onDestroy()
                    }
                    callFront(this@LivePlayerFragment)
                } catch (e: Exception) {
                    // Any exception from the removal or the callbacks is printed and swallowed.
                    e.printStackTrace()
                }
            } else {
                (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }


    override fun getFragmentUUID(): String {
        return uuid
    }

    override fun onFront() {}
    override fun setBackend() {}
    override fun getStackFlag(): String {
        return ""
    }

    override fun onStart() {
        // NBSFragmentSession start and resume calls bracket the base call, pause is reported
        // before it, and onCreate starts tracing before the base runs.
        NBSFragmentSession.getInstance().fragmentSessionStarted(LivePlayerFragment::class.java.name, "com.mk.live.ui.LivePlayerFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(LivePlayerFragment::class.java.name, "com.mk.live.ui.LivePlayerFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(LivePlayerFragment::class.java.name)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setPageId(pageId: String?) {}
    override fun getPageId(): String {
        // Fixed page id; setPageId ignores its argument.
        return "livePlayer"
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LivePlayerFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LivePlayerFragment::class.java.name, "com.mk.live.ui.LivePlayerFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(LivePlayerFragment::class.java.name, "com.mk.live.ui.LivePlayerFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LivePlayerFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Reports false, where TrainInfoFragment reports true.
     */
    override fun canResume(): Boolean {
        return false
    }

}
