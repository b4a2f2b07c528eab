/*
 * Shows dashboard live-show entries as cards in a RecyclerView and turns taps into navigation plus
 * click tracking. Callers fill mData with LiveshowBean objects. onCreateViewHolder inflates a
 * card, and onBindViewHolder hands the cast entry to ItemHodler.fillData, which styles the card by
 * live_status using the status helpers and the drawables bounded in init. Each card stores its
 * position as a keyed tag, and the shared click listener reads that tag back to find its entry in
 * mData.
 */
package com.mk.module.dashboard.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.hp.marykay.model.dashboard.DashBoardResponse
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.utils.DealNavUtil
import com.hp.marykay.utils.GlideUtil
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.LiveItemVideoBinding
import java.text.SimpleDateFormat

/**
 * 直播条目 adapter
 */
class DashBoardLiveItemAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every element must be a DashBoardResponse.LiveshowBean, because both binding and clicks cast
     * without checking.
     */
    var mData = ArrayList<Any>()


    var dateFormat = SimpleDateFormat("MM月dd日 HH:mm")

    var liveFlag: Drawable? = context.getDrawable(R.mipmap.live_streaming_flag)
    var backFlag: Drawable? = context.getDrawable(R.mipmap.live_back_flag)
    var readyFlag: Drawable? = context.getDrawable(R.mipmap.live_read_flag)

    var liveIcon: Drawable? = context.getDrawable(R.mipmap.view_count_icon)
    var readyIcon: Drawable? = context.getDrawable(R.mipmap.live_read_icon)

    /**
     * Sets each drawable's bounds to its minimum size; setCompoundDrawables draws drawables only
     * within bounds already set.
     */
    init {
        liveFlag?.setBounds(0, 0, liveFlag!!.minimumWidth, liveFlag!!.minimumHeight)
        backFlag?.setBounds(0, 0, backFlag!!.minimumWidth, backFlag!!.minimumHeight)
        readyFlag?.setBounds(0, 0, readyFlag!!.minimumWidth, readyFlag!!.minimumHeight)

        liveIcon?.setBounds(0, 0, liveIcon!!.minimumWidth, liveIcon!!.minimumHeight)
        readyIcon?.setBounds(0, 0, readyIcon!!.minimumWidth, readyIcon!!.minimumHeight)
    }

    /**
     * Statuses 1 and 3 share the streaming background, and 2 uses pl_button_back_bg; 0 and any
     * unknown value fall back to the ready background.
     */
    fun getStatusColor(status: Int): Int {
        return when (status) {
            0 -> {
                R.drawable.pl_button_ready_bg
            }
            1 -> {
                R.drawable.pl_button_streaming_bg
            }
            2 -> {
                R.drawable.pl_button_back_bg
            }
            3 -> {
                R.drawable.pl_button_streaming_bg
            }
            else -> {
                R.drawable.pl_button_ready_bg
            }
        }
    }

    /**
     * Any status outside 0 to 3 returns null, so the status text is drawn with no leading icon.
     */
    fun getStatusFlag(status: Int): Drawable? {
        return when (status) {
            0 -> {
                readyFlag
            }
            1 -> {
                liveFlag
            }
            2 -> {
                backFlag
            }
            3 -> {
                liveFlag
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns null when context is null and an empty string for unknown statuses; unlike the other
     * helpers, status 3 gets its own pause label here.
     */
    fun getStatusName(status: Int, context: Context?): String? {
        return when (status) {
            0 -> {
                context?.resources?.getString(R.string.live_status_ready_lable)
            }
            1 -> {
                context?.resources?.getString(R.string.live_status_live_lable)
            }
            2 -> {
                context?.resources?.getString(R.string.live_status_back_lable)
            }
            3 -> {
                context?.resources?.getString(R.string.live_status_pause_lable)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * If DataBindingUtil.bind yields null, the binding?.run block in fillData skips the whole
     * bind.
     */
    inner class ItemHodler(view: View) : RecyclerView.ViewHolder(view) {
        var binding: LiveItemVideoBinding? = DataBindingUtil.bind(view)

        fun fillData(item: DashBoardResponse.LiveshowBean, position: Int) {
            val adapter = this@DashBoardLiveItemAdapter
            binding?.run {

                // The entry titled "更多" becomes a grey tile showing only the more view. The else
                // branch resets every visibility and the background because a recycled holder may
                // still carry the previous entry's state.
                if ("更多" == item.title) {
                    tvStatus.visibility = View.GONE
                    tvViewCount.visibility = View.GONE
                    ivIcon.visibility = View.GONE
                    more.visibility = View.VISIBLE
                    content.setBackgroundColor(Color.parseColor("#f1f1f1"))
                } else {
                    tvStatus.visibility = View.VISIBLE
                    tvViewCount.visibility = View.VISIBLE
                    ivIcon.visibility = View.VISIBLE
                    more.visibility = View.GONE
                    content.setBackgroundResource(0)

                    /******* 填充数据 ************/

                    /***状态*/
                    tvStatus.text = adapter.getStatusName(item.live_status, root.context)
                    tvStatus.setCompoundDrawables(adapter.getStatusFlag(item.live_status), null, null, null)
                    tvStatus.background = root.resources.getDrawable(adapter.getStatusColor(item.live_status))

                    /****数量*/
                    tvViewCount.visibility = View.VISIBLE
                    // Status 0 shows start_time with the ready icon. Any other status shows a
                    // count, e.g. view_count 120 becomes "120 " followed by the count label.
                    if (item.live_status == 0) {
                        tvViewCount.setCompoundDrawables(adapter.readyIcon, null, null, null)
                        tvViewCount.text = item.start_time
                    } else {
                        tvViewCount.text = "${item.view_count} ${root.context.resources.getString(R.string.live_view_count_lable)}"
                        tvViewCount.setCompoundDrawables(adapter.liveIcon, null, null, null)
                    }

                    /*** 图片*/
                    GlideUtil.loadNetwork(
                        binding!!.root.context, binding!!.ivIcon, item.img_url
                        , R.mipmap.live_default_icon
                    )

                }

                // Only position 0 gets the margin_15 left inset; other positions are set back to
                // zero so a recycled first card loses it.
                val padding = root.resources?.getDimension(R.dimen.margin_15)
                if (padding != null) {
                    if (position == 0) {
                        root.setPadding(
                            padding.toInt(), 0, 0, 0
                        )
                    } else {
                        root.setPadding(0, 0, 0, 0)
                    }
                }

                // The tag is rewritten on every bind so a recycled view reports its current
                // position to click.
                root.setOnClickListener(adapter.click)
                root.setTag(R.layout.item_live_video, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHodler) {
            holder.fillData((mData[position] as DashBoardResponse.LiveshowBean), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.live_item_video, parent, false)
        return ItemHodler(view)
    }

    /**
     * Navigates to target_uri with "&isLive=" appended, giving false for status 2 and true for
     * every other status, e.g. status 1 gives "&isLive=true". It then logs the click under a fixed
     * key for "更多" or under the item's id.
     */
    var click: View.OnClickListener = View.OnClickListener { v: View ->
        val position = v.getTag(R.layout.item_live_video) as Int
        val item = mData[position] as DashBoardResponse.LiveshowBean
        val isLive = item.live_status != 2
        DealNavUtil.dashBoardDealNav(item.target_uri + "&isLive=" + isLive )
        if ("更多" == item.title) {
            MKCBehaviorLogService.put("moreLiveShowSub", "moreLiveShowSub", BehaviorTypes.USER_BEHAVIORS_CLICK)
        } else {
            MKCBehaviorLogService.put("liveshow", item.id.toString(), BehaviorTypes.USER_BEHAVIORS_CLICK)
        }
    }
}
