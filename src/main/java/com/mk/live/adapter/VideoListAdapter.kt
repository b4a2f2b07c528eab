/*
 * RecyclerView adapter that renders LiveBean items as live-stream cards showing a status label, a
 * status icon and background, a view count or start time, a cover image and a title.
 * getStatusName, getStatusFlag and getStatusColor each switch on live_status: 0 ready, 1 live, 2
 * replay, 3 paused. The flag and icon drawables are loaded once in init and shared by all rows.
 * Callers fill mData and set clickListener. Each row's root view carries its position as a tag, so
 * the one shared listener can tell which item was tapped.
 */
package com.mk.live.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.hp.marykay.model.live.LiveBean
import com.hp.marykay.utils.GlideUtil
import com.mk.live.R
import com.mk.live.databinding.ItemLiveVideoBinding
import java.text.SimpleDateFormat
import java.util.Date

class VideoListAdapter(content: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData = ArrayList<LiveBean>()
    var clickListener: View.OnClickListener? = null
    var content: Context
    /**
     * Gives zero-padded month and day with 月/日 markers and 24-hour time, for example "03月05日
     * 14:30".
     */
    var dateFormat = SimpleDateFormat("MM月dd日 HH:mm");
    var liveFlag: Drawable? = null
    var backFlag: Drawable? = null
    var readyFlag: Drawable? = null
    var liveIcon: Drawable? = null
    var readyIcon: Drawable? = null

    init {
        this.content = content;
        // 将标识icon放到控件中实现左图右字
        liveFlag = this.content.getDrawable(R.mipmap.live_streaming_flag)//直播中标识
        // setCompoundDrawables uses the drawable's existing bounds, so each drawable is given its
        // minimum size here, once.
        liveFlag?.setBounds(0, 0, liveFlag!!.minimumWidth, liveFlag!!.minimumHeight)

        backFlag = this.content.getDrawable(R.mipmap.live_back_flag)//回看中标识
        backFlag?.setBounds(0, 0, backFlag!!.minimumWidth, backFlag!!.minimumHeight)

        readyFlag = this.content.getDrawable(R.mipmap.live_read_flag)//准备中标识
        readyFlag?.setBounds(0, 0, readyFlag!!.minimumWidth, readyFlag!!.minimumHeight)

        liveIcon = this.content.getDrawable(R.mipmap.view_count_icon)//直播中浏览量Icon
        liveIcon?.setBounds(0, 0, liveIcon!!.minimumWidth, liveIcon!!.minimumHeight)

        readyIcon = this.content.getDrawable(R.mipmap.live_read_icon)//准备中日期Icon
        readyIcon?.setBounds(0, 0, readyIcon!!.minimumWidth, readyIcon!!.minimumHeight)
    }


    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * 根据直播状态处理背景色
     */
    fun getStatusColor(status: Int): Int {
        // Status 3 reuses the streaming background. Any unknown value falls back to the ready
        // background.
        return when (status) {
            0 -> R.drawable.pl_button_ready_bg //准备中
            1 -> R.drawable.pl_button_streaming_bg//直播中
            2 -> R.drawable.pl_button_back_bg//回放中
            3 -> R.drawable.pl_button_streaming_bg//讲座暂停
            else -> R.drawable.pl_button_ready_bg

        }
    }

    /**
     * 根据直播状态处理标识
     */
    fun getStatusFlag(status: Int): Drawable? {
        // Unknown statuses return null, which leaves the label without a leading icon.
        return when (status) {
            0 -> readyFlag //准备中
            1 -> liveFlag//直播中
            2 -> backFlag//回放中
            3 -> liveFlag//讲座暂停
            else -> null
        }
    }

    /**
     * 根据直播状态获取状态名称
     */
    fun getStatusName(status: Int, context: Context?): String? {
        // Known statuses give null when context is null. Unknown statuses give an empty string.
        return when (status) {
            0 -> context?.resources?.getString(R.string.live_status_ready_lable)//准备中
            1 -> context?.resources?.getString(R.string.live_status_live_lable)//直播中
            2 -> context?.resources?.getString(R.string.live_status_back_lable)//回放中
            3 -> context?.resources?.getString(R.string.live_status_pause_lable)//讲座暂停
            else -> ""
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always creates an ItemHodler, so every row reaches fillData.
        when (holder) {
            is ItemHodler -> holder.fillData(mData.get(position), position);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_video, parent, false);
        return ItemHodler(view);
    }

    inner class ItemHodler(view: View) : RecyclerView.ViewHolder(view) {
        var binding: ItemLiveVideoBinding?
        init {
            // The binding is nullable, and fillData does nothing when it is null.
            binding = DataBindingUtil.bind(view)
        }

        fun fillData(bean: LiveBean, position: Int) {
            binding?.let { binding ->
                //直播标识
                binding?.tvStatus?.setText(getStatusName(bean.live_status, binding.root?.context))
                //直播标识图标
                binding?.tvStatus?.setCompoundDrawables(getStatusFlag(bean.live_status), null, null, null)
                //根据不同的直播状态动态填充背景色、标识和底部文字图标
                binding?.tvStatus?.background = binding?.root?.resources?.getDrawable(getStatusColor(bean.live_status))//背景色
                // Sets text such as "120 <label>". For status 0, the start date replaces it below.
                binding?.tvViewCount?.setText("${bean.view_count} ${binding?.root?.context?.resources?.getString(R.string.live_view_count_lable)}")//直播浏览量

                //直播浏览量图标
                if (bean.live_status == 0) {
                    // Both branches set the icon, because a recycled row may still show the other
                    // status's icon.
                    binding?.tvViewCount?.setCompoundDrawables(readyIcon, null, null, null)
                    // begin_time is passed to Date(long), so it is read as epoch milliseconds.
                    var date = dateFormat.format(Date(bean.begin_time))
                    binding?.tvViewCount?.setText(date)
                } else {
                    binding?.tvViewCount?.setCompoundDrawables(liveIcon, null, null, null)
                }

                //封面图
                GlideUtil.loadNetwork(binding.root.context, binding.ivIcon, bean.image, R.mipmap.live_default_icon)
                //标题
                binding?.tvTitle?.setText(bean.title)
                //点击事件
                binding?.root?.setOnClickListener(clickListener)
                // The layout id serves as the tag key. A listener reads the position back with
                // getTag(R.layout.item_live_video).
                binding?.root?.setTag(R.layout.item_live_video, position)
            }
        }
    }
}
