/*
 * RecyclerView adapter that shows a numbered list of LiveBean.DocsBean entries by title. A tap on
 * a row's content area opens that entry's url through MKCPageDispatchManager.dealNav. A click on
 * the row view itself is forwarded, as the row position, to the optional IKotlinItemClickListener
 * registered with setOnKotlinItemClickListener. The list is fixed at construction.
 */
package com.mk.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hp.marykay.model.live.LiveBean
import com.hp.marykay.ui.MKCPageDispatchManager
import com.mk.live.R

class CourseDownloadAdapter(mContext: Context, list: List<LiveBean.DocsBean>?) : RecyclerView.Adapter<CourseDownloadAdapter.MyHolder>() {

    private var context: Context? = null
    private var list: List<LiveBean.DocsBean>? = ArrayList()
    private var itemClickListener: IKotlinItemClickListener? = null

    interface IKotlinItemClickListener {
        fun onItemClickListener(position: Int)
    }

    var index: Int? = 0
    var is_download_after_completed_series: Boolean ? = false
    var status: String? = ""
    var isCanClick = true

    init {
        status = ""
        context = mContext
        this.list = list
        is_download_after_completed_series = false
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows instead of failing.
        return if (list != null) list!!.size else 0
    }


    fun setData(mstatus: String?) {
        this.status = mstatus
    }

    fun setOnKotlinItemClickListener(listener: IKotlinItemClickListener) {
        this.itemClickListener = listener
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Each bind replaces the listener, so a recycled holder reports the position it was last
        // bound to.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClickListener(position)
        }
        // Numbering is 1-based: position 0 shows "1".
        holder.text_number.text = (position + 1).toString()
        holder.course_title.text = list?.get(position)?.title
        holder.course_con.setOnClickListener{
            // A null entry or a null url makes the tap do nothing.
            list?.get(position)?.let {
                it.url?.let { it1 -> MKCPageDispatchManager.dealNav(it1) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // Inflates with the adapter's own context rather than the parent's.
        var view: View = LayoutInflater.from(context).inflate(R.layout.item_video_download_info_item, parent, false)
        return MyHolder(view)
    }

    inner class MyHolder(item: View) : RecyclerView.ViewHolder(item) {
        val text_number: TextView
        val course_title: TextView
        val course_con: ConstraintLayout

        init {
            text_number = item.findViewById(R.id.tv_number) as TextView
            course_title = item.findViewById(R.id.tv_title) as TextView
            course_con = item.findViewById(R.id.content) as ConstraintLayout
        }
    }

}
