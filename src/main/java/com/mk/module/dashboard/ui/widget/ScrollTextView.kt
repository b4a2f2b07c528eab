/*
 * Scrolls a list of activity items through two stacked text views, sliding a new line up from
 * below every few seconds. setList stores the items and repeats the first one at the end,
 * startScroll shows item 0 and schedules the runnable, and each run of the runnable loads the next
 * pair, animates it and schedules itself again. The runnable and the start and stop calls share
 * the position index, the isShow flag and hasPostRunnable. Taps report the String tag of the view
 * that was tapped to the registered listener.
 */
package com.mk.module.dashboard.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.hp.marykay.model.dashboard.DashBoardResponse.ActivityBeanX
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.ScrollTextIntouchLayoutBinding

class ScrollTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(
    context, attrs, defStyle
) {
    private val binding: ScrollTextIntouchLayoutBinding
    /**
     * Position indexes into this list; when there are two or more items, the first one is repeated
     * at the end.
     */
    var list = ArrayList<ActivityBeanX>()
    private var position = 0
    /**
     * Flips on every tick: true brings txtCatalog2 in from below while txtCatalog1 leaves upward,
     * and false swaps the two roles.
     */
    private var isShow = false
    private var hasPostRunnable = false
    /**
     * Slide distance in pixels, the unit translationY uses.
     */
    private val offsetY = 100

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
    private var itemClickListener: IKotlinItemClickListener? = null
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
     * Continuing the A, B, C, A example: the second tick slides C up in txtCatalog1, and the third
     * brings A into txtCatalog2 from index 3. The fourth tick resets position to 0, so txtCatalog2
     * keeps A while B rises in. The repeated A lets the wrap from C back to A move like any other
     * step.
     */
    private var runnable: Runnable? = Runnable {
        // A list set to fewer than two items ends the loop here. Clearing the flag lets a later
        // startScroll post again.
        if (list.size < 2) {
            hasPostRunnable = false
            return@Runnable
        }
        isShow = !isShow
        // Resetting at size - 1 keeps the reads below in range. Both branches read up to
        // position + 1.
        if (position >= list.size - 1) {
            position = 0
        }
        if (isShow) {
            // Each branch advances position by one. With setList(A, B, C) the list is A, B, C, A.
            // The first tick puts A in txtCatalog1 and B in txtCatalog2, each with its own link.
            binding.txtCatalog1.text = list[position]?.text
            binding.txtCatalog1.tag = list[position++]?.target_uri
            binding.txtCatalog1.setGravity(Gravity.CENTER)
            binding.txtCatalog2.setGravity(Gravity.CENTER)
            binding.txtCatalog2.text = list[position]?.text
            binding.txtCatalog2.tag = list[position]?.target_uri
            // Listeners are set on both views here because startScroll sets one only on
            // txtCatalog1.
            binding.txtCatalog1.setOnClickListener {
                val tag = it.tag
                if (tag is String) {
                    itemClickListener?.onItemClickListener(tag)
                }
            }
            binding.txtCatalog2.setOnClickListener {
                val tag = it.tag
                if (tag is String) {
                    itemClickListener?.onItemClickListener(tag)
                }
            }
        } else {
            // Roles swap here: txtCatalog2 takes the current item and slides out upward, while
            // txtCatalog1 takes the next item and rises from offsetY.
            binding.txtCatalog2.text = list[position++]?.text
            binding.txtCatalog1.text = list[position]?.text?:""
            binding.txtCatalog1.tag = list[position]?.target_uri
            binding.txtCatalog1.setGravity(Gravity.CENTER)
            binding.txtCatalog2.setGravity(Gravity.CENTER)
        }
        // Whichever view is incoming goes from 100 to 0, and the outgoing one goes from 0 to -100.
        startY1 = if (isShow) 0 else offsetY
        endY1 = if (isShow) -offsetY else 0
        ObjectAnimator.ofFloat(
            binding.txtCatalog1,
            "translationY",
            startY1.toFloat(),
            endY1.toFloat()
        ).setDuration(300).start()
        startY2 = if (isShow) offsetY else 0
        endY2 = if (isShow) 0 else -offsetY
        ObjectAnimator.ofFloat(
            binding.txtCatalog2,
            "translationY",
            startY2.toFloat(),
            endY2.toFloat()
        ).setDuration(300).start()
        handler.removeCallbacks(runnable!!)
        // Later ticks come every 3000 ms, while startScroll waits 4000 ms before the first.
        handler.postDelayed(runnable!!, 3000)
    }

    /**
     * Item 0 shows at once in txtCatalog1; reading list[0] needs a non-empty list. The loop starts
     * only when there are two or more items.
     */
    fun startScroll() {
        binding.txtCatalog1.text = list[0].text
        binding.txtCatalog1.tag = list[0].target_uri
        binding.txtCatalog1.setOnClickListener {
            val tag = it.tag
            if (tag is String) {
                itemClickListener?.onItemClickListener(tag)
            }
        }
        if (list.size > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true
                handler.removeCallbacks(runnable!!)
                handler.postDelayed(runnable!!, 4000)
            }
        } else hasPostRunnable = false
    }

    fun stopScroll() {
        handler.removeCallbacks(runnable!!)
        hasPostRunnable = false
    }

    /**
     * Only the contents are replaced. Scrolling is not restarted, and position keeps its value
     * until the runnable's range check resets it.
     */
    fun setList(list: List<ActivityBeanX>?) {
        this.list.clear()
        list?.let {
            this.list.addAll(it)
            // The first item is appended again so the scroll wraps around
            if (it.size > 1) {
                this.list.add(it[0])
            }
        }

    }

    init {
        val binding = ScrollTextIntouchLayoutBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.scroll_text_intouch_layout, this)
        )
        this.binding = binding
    }
}
