/*
 * Stacks a ViewPager and a row of dots in a FrameLayout. setPages installs an adapter that asks
 * the creator for a new holder per page and fills it with that page's entry, and each page
 * selection redraws the dots. startTurning posts a runnable that advances one page per interval
 * and reposts itself until stopTurning. No dots appear until setPageIndicator has been called.
 */
package com.mk.module.dashboard.ui.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mk.module.dashboard.ui.widget.banner.holder.Holder

/**
 * A paged banner: one page per entry made by the holder creator, a row of indicator dots, and
 * turning pages on a timer; after the last page the timer turns back to the first.
 */
class ConvenientBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private val indicator = LinearLayout(context)
    /**
     * Stays null until setPageIndicator is called; until then showIndicator draws nothing.
     */
    private var indicatorIds: IntArray? = null
    private var datas: List<*> = emptyList<Any>()
    private var creator: CBViewHolderCreator? = null
    private var turningTime = 0L
    private var turning = false

    /**
     * Advances modulo the page count, so 3 pages turn 0, 1, 2, 0. The runnable stops reposting
     * once turning is cleared or fewer than two pages exist, and startTurning must then be called
     * again.
     */
    private val turn = object : Runnable {
        override fun run() {
            val count = pager.adapter?.count ?: 0
            if (turning && count > 1) {
                pager.currentItem = (pager.currentItem + 1) % count
                postDelayed(this, turningTime)
            }
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        params.bottomMargin = (8 * resources.displayMetrics.density).toInt()
        addView(indicator, params)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndicator(position)
            }
        })
    }

    /**
     * The dots: ids[0] for other pages, ids[1] for the current one.
     */
    fun setPageIndicator(ids: IntArray) {
        indicatorIds = ids
        showIndicator(pager.currentItem)
    }

    /**
     * Kept for callers; pages never form an endless strip, the timer turns back to the first.
     */
    fun setCanLoop(canLoop: Boolean) {
    }

    /**
     * How long a page change animates, in milliseconds.
     */
    fun setScrollDuration(duration: Int) {
        try {
            // Replaces ViewPager's private scroller with one that ignores the requested duration
            // and uses the given one. If the field cannot be reached, the stack trace is printed
            // and the default speed stays.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(pager, object : Scroller(context, DecelerateInterpolator()) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, d: Int) {
                    super.startScroll(startX, startY, dx, dy, duration)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startTurning(time: Long) {
        turningTime = time
        turning = true
        // Dropping any pending turn first keeps repeated calls from running two timers at once.
        removeCallbacks(turn)
        postDelayed(turn, time)
    }

    fun stopTurning() {
        turning = false
        removeCallbacks(turn)
    }

    fun setPages(creator: CBViewHolderCreator, datas: List<*>?) {
        this.creator = creator
        this.datas = datas ?: emptyList<Any>()
        // A new adapter each time rebuilds every page from the new data, and the dots are redrawn
        // for page 0.
        pager.adapter = BannerAdapter()
        showIndicator(0)
    }

    private fun showIndicator(position: Int) {
        val ids = indicatorIds ?: return
        indicator.removeAllViews()
        // Zero or one entry shows no dots, though any old ones have already been cleared above.
        if (datas.size < 2) {
            return
        }
        val gap = (3 * resources.displayMetrics.density).toInt()
        for (i in datas.indices) {
            val dot = ImageView(context)
            // ids[1] marks the selected page; for example, position 1 of 3 gives normal, selected,
            // normal.
            dot.setImageResource(if (i == position) ids[1] else ids[0])
            dot.setPadding(gap, 0, gap, 0)
            indicator.addView(dot)
        }
    }

    private inner class BannerAdapter : PagerAdapter() {
        override fun getCount(): Int = datas.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        @Suppress("UNCHECKED_CAST")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A fresh holder is made for every page instantiated, so holders are not reused.
            val holder = creator!!.createHolder() as Holder<Any?>
            val view = holder.createView(container.context)
            holder.UpdateUI(container.context, position, datas[position])
            container.addView(view)
            // The view itself is the page key, which isViewFromObject checks by identity.
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
