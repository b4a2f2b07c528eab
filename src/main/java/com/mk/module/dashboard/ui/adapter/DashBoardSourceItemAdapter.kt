/*
 * Binds material tiles in a list. Each bind loads the entry's image, with a placeholder until it
 * arrives, sets its title and tags the view with its position. One shared click listener reads
 * that tag back to find the entry, logs a click and passes the entry's target uri to DealNavUtil.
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
import com.mk.module.dashboard.databinding.SourceSubItemBinding

/**
 * Material tiles; every entry is a DashBoardResponse.ContentBean, the "更多" one last.
 */
class DashBoardSourceItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by the caller. Entries of any type other than ContentBean fail the cast on bind or on
     * click.
     */
    var items: ArrayList<Any> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.source_sub_item, parent, false)
        // Every holder shares one listener, so which entry a tap means comes only from the tag set
        // on bind.
        view.setOnClickListener(click)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = items[position] as DashBoardResponse.ContentBean
        DataBindingUtil.bind<SourceSubItemBinding>(holder.itemView)?.run {
            GlideUtil.loadNetwork(root.context, img, content.img_url, R.mipmap.placeholder)
            tvTitle.text = content.title
            // Rewritten on each bind, so a recycled view names the entry it shows now; for
            // example, a view reused for position 3 is tagged 3.
            root.setTag(R.id.cb_item_tag, position)
        }
    }

    var click: View.OnClickListener = View.OnClickListener {
        val content = items[it.getTag(R.id.cb_item_tag) as Int] as DashBoardResponse.ContentBean
        // The "更多" tile is logged under the fixed key moreMaterial and the others by their id;
        // both then navigate.
        if ("更多" == content.title) {
            MKCBehaviorLogService.put("moreMaterial", "moreMaterial", BehaviorTypes.USER_BEHAVIORS_CLICK)
        } else {
            MKCBehaviorLogService.put("content", content.id.toString(), BehaviorTypes.USER_BEHAVIORS_CLICK)
        }
        DealNavUtil.dashBoardDealNav(content.target_uri)
    }
}
