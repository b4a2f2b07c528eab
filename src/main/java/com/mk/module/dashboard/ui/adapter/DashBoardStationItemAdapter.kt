/*
 * Binds guide tiles in a list. Each bind loads the guide's image with a placeholder, sets its
 * title and tags the view with its position. A shared click listener reads that tag back, logs a
 * newBcGuide click with the guide's id and passes the guide's target uri to DealNavUtil.
 */
package com.mk.module.dashboard.ui.adapter

import android.content.Context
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
import com.mk.module.dashboard.databinding.StationItemViewBinding

/**
 * New-consultant guide tiles; every entry is a DashBoardResponse.NewBcGuide.
 */
class DashBoardStationItemAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries must be NewBcGuide; anything else fails the cast on bind or on click.
     */
    var mData = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the context given to the constructor, not the parent's, so the views take
        // that context's theme.
        val view = LayoutInflater.from(context).inflate(R.layout.station_item_view, parent, false)
        view.setOnClickListener(click)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val guide = mData[position] as DashBoardResponse.NewBcGuide
        DataBindingUtil.bind<StationItemViewBinding>(holder.itemView)?.run {
            GlideUtil.loadNetwork(root.context, img, guide.img_url, R.mipmap.placeholder)
            tvTitle.text = guide.title
            // The tag is the adapter position at bind time, and the click listener uses it as the
            // index into mData.
            root.setTag(R.id.cb_item_tag, position)
        }
    }

    var click: View.OnClickListener = View.OnClickListener {
        val guide = mData[it.getTag(R.id.cb_item_tag) as Int] as DashBoardResponse.NewBcGuide
        // Every click here is logged by the guide's id, since this list has no special entry.
        MKCBehaviorLogService.put("newBcGuide", guide.id.toString(), BehaviorTypes.USER_BEHAVIORS_CLICK)
        DealNavUtil.dashBoardDealNav(guide.target_uri)
    }
}
