/*
 * Shows notices one or two at a time in two stacked text views and slides them up in turn on a
 * timer, like a news ticker. setList loads the notices, startScroll shows the first one and
 * schedules the runnable, and each run of the runnable fills both views, animates them and
 * schedules the next run. The handler, the read index, the isShow direction flag and
 * hasPostRunnable are shared between the runnable and the start and stop calls. A tap on either
 * view passes that view's String tag to the registered listener.
 */
package com.mk.module.dashboard.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.hp.marykay.model.dashboard.ECollegeDashBoardResponse.DataBean
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.ScrollTextLayoutBinding

class ECollegeScrollTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private val binding: ScrollTextLayoutBinding
    /**
     * startScroll reads index 0, so the list needs at least one entry by the time scrolling
     * starts.
     */
    var listNotice = ArrayList<DataBean.NoticeBean>()
    /**
     * Index of the notice read first on the next tick; each animated tick moves it forward by one.
     */
    private var position = 0
    /**
     * Flips on every tick: true slides txtCatalog2 in from below while txtCatalog1 leaves upward,
     * and false swaps the two roles.
     */
    private var isShow = false
    /**
     * Set while a tick is pending, so that repeated startScroll calls do not run two loops at
     * once; stopScroll clears it.
     */
    private var hasPostRunnable = false
    /**
     * Distance in pixels, the unit translationY uses, between the resting spot and the spot just
     * above or below it.
     */
    private val offsetY = 150

    /**
     * 文字上下移动开始的Y
     */
    private var startY1 = 0

    /**
     * 文字上下移动结束的Y
     */
    private var endY1 = 0
    private var startY2 = 0
    private var endY2 = 0
    private var animDur: Long = 300
    /**
     * Milliseconds before the first tick and between later ticks; animDur above is the length of
     * each slide.
     */
    private var showDur: Long = 4000
    private var itemClickListener: IKotlinItemClickListener? = null

    fun setList(list: List<DataBean.NoticeBean>?) {
        this.listNotice.clear()
        list?.let {
            this.listNotice.addAll(it)
            // A single notice is doubled so the scroll loop has two entries
            if (it.size == 1) {
                this.listNotice.add(it[0])
            }
        }

    }

    fun setOnKotlinItemClickListener(itemClickListener: IKotlinItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface IKotlinItemClickListener {
        fun onItemClickListener(item: String)
    }

    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
        }
    }
    /**
     * With notices A and B, startScroll shows A in txtCatalog2. On the first tick isShow becomes
     * true, A goes into txtCatalog1 and B slides up into txtCatalog2. On the second tick position
     * is 1, which equals size - 1, so the loop restarts and A shows in txtCatalog2 with no slide.
     */
    private var runnable: Runnable? = Runnable {
        isShow = !isShow
        // At the last index there is no next notice to read, so the loop starts over. stopScroll
        // clears hasPostRunnable so that startScroll posts a fresh tick.
        if (position >= listNotice.size - 1) {
            position = 0
            isShow = false
            stopScroll()
            startScroll()
            return@Runnable
        }
        if (isShow) {
            binding.txtCatalog1.text = listNotice[position++]?.text
            binding.txtCatalog2.text = listNotice[position]?.text
            binding.txtCatalog2.tag = listNotice[position]?.target_uri
        } else {
            binding.txtCatalog2.text = listNotice[position++]?.text
            binding.txtCatalog1.text = listNotice[position]?.text
            binding.txtCatalog1.tag = listNotice[position]?.target_uri
        }
        startY1 = if (isShow) 0 else offsetY
        endY1 = if (isShow) -offsetY else 0
        ObjectAnimator.ofFloat(
            binding.txtCatalog1,
            "translationY",
            startY1.toFloat(),
            endY1.toFloat()
        ).setDuration(animDur).start()
        startY2 = if (isShow) offsetY else 0
        endY2 = if (isShow) 0 else -offsetY
        ObjectAnimator.ofFloat(
            binding.txtCatalog2,
            "translationY",
            startY2.toFloat(),
            endY2.toFloat()
        ).setDuration(animDur).start()
        // Removing before posting leaves at most one tick pending in the queue.
        handler.removeCallbacks(runnable!!)
        handler.postDelayed(runnable!!, showDur)
    }

    fun startScroll() {
        binding.txtCatalog2.text = listNotice[0]?.text
        binding.txtCatalog2.tag = listNotice[0]?.target_uri
        // Each view's tag is the link of the notice it shows; a tap reaches the one in place.
        val click = View.OnClickListener {
            val tag = it.tag
            if (tag is String) {
                itemClickListener?.onItemClickListener(tag)
            }
        }
        binding.txtCatalog1.setOnClickListener(click)
        binding.txtCatalog2.setOnClickListener(click)
        if (listNotice.size > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true
                handler.removeCallbacks(runnable!!)
                handler.postDelayed(runnable!!, showDur)
            }
        } else hasPostRunnable = false
    }

    fun stopScroll() {
        handler.removeCallbacks(runnable!!)
        hasPostRunnable = false
    }

    init {
        // The layout is inflated with this view as its parent, so both text views become children
        // of this LinearLayout.
        val binding = ScrollTextLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.scroll_text_layout, this)
        )
        this.binding = binding
    }
}
