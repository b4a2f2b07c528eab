/*
 * Binds topic tiles in a list. Each tile shows its image, with a placeholder until loaded, and its
 * name, and carries its position as a view tag. A shared click listener looks the topic up by that
 * tag, logs the click and passes the topic's target uri to DealNavUtil.
 */
package com.mk.module.dashboard.ui.adapter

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
import com.mk.module.dashboard.databinding.TopicSubItemBinding

/**
 * Topic tiles; every entry is a DashBoardResponse.TopicBean, the "更多" one last.
 */
class DashBoardTopicItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries must be TopicBean; anything else fails the cast on bind or on click.
     */
    var items: ArrayList<Any> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.topic_sub_item, parent, false)
        view.setOnClickListener(click)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val topic = items[position] as DashBoardResponse.TopicBean
        DataBindingUtil.bind<TopicSubItemBinding>(holder.itemView)?.run {
            GlideUtil.loadNetwork(root.context, img, topic.img_url, R.mipmap.placeholder)
            // Topics show name, not title, and the click listener matches "更多" against that same
            // field.
            tvTitle.text = topic.name
            root.setTag(R.id.cb_item_tag, position)
        }
    }

    var click: View.OnClickListener = View.OnClickListener {
        val topic = items[it.getTag(R.id.cb_item_tag) as Int] as DashBoardResponse.TopicBean
        // The "更多" entry is logged under the fixed key moreTopic rather than an id, yet it still
        // navigates like any other topic.
        if ("更多" == topic.name) {
            MKCBehaviorLogService.put("moreTopic", "moreTopic", BehaviorTypes.USER_BEHAVIORS_CLICK)
        } else {
            MKCBehaviorLogService.put("topic", topic.id.toString(), BehaviorTypes.USER_BEHAVIORS_CLICK)
        }
        DealNavUtil.dashBoardDealNav(topic.target_uri)
    }
}
