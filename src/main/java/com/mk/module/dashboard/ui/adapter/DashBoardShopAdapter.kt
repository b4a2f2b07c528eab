/*
 * Supplies store category tiles to a list widget through the BaseAdapter view-recycling pattern
 * and handles taps on them. getView inflates shop_grid_item only when no view is recycled and
 * caches a ViewHolder in the view's plain tag. It stores the position under a keyed tag and lets
 * fillData load the image and text. The shared click listener reads the keyed position back, looks
 * up the entry in strList, logs the click and navigates to its target_uri.
 */
package com.mk.module.dashboard.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.hp.marykay.model.dashboard.DashBoardResponse
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.utils.DealNavUtil
import com.hp.marykay.utils.GlideUtil
import com.mk.module.dashboard.R

class DashBoardShopAdapter(
    private val context: Context,
    private val background: Int
) : BaseAdapter() {

    /**
     * getView casts each element to CategoryBean and throws on any other type, while click
     * silently ignores non-CategoryBean entries.
     */
    val strList: ArrayList<Any>? = ArrayList<Any>()

    inner class ViewHolder(view: View?) {
        var desc: TextView? = null

        var pic: ImageView? = null
        var morePadding: Int = 0

        init {
            if (view != null) {
                desc = view!!.findViewById(R.id.tv_title)
                pic = view!!.findViewById(R.id.img)
                morePadding = view!!.resources.getDimension(R.dimen.margin_4).toInt()
            }
        }

        fun fillData(view: View?, item: DashBoardResponse.StoreBean.CategoryBean) {
            if (view == null) {
                return
            }
            GlideUtil.loadNetwork(view!!.context, pic, item.img_url, R.mipmap.pl_shop)
            // The "更多" tile's image gets a margin_4 inset on left, top and right. Other tiles
            // reset the inset to zero, since a holder's ImageView is reused across positions.
            if ("更多" == item.text) {
                pic?.let { iv -> iv.setPadding(morePadding, morePadding, morePadding, 0) }
            } else {
                pic?.let { iv -> iv.setPadding(0, 0, 0, 0) }
            }
            desc?.text = item.text
        }
    }

    override fun getCount(): Int {
        return strList?.size ?: 0

    }

    override fun getItem(position: Int): Any? {
        return strList?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var view = convertView
        var holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.shop_grid_item, null)

            holder = ViewHolder(view)
            // The plain tag holds the holder and the keyed tag holds the position, so neither
            // overwrites the other.
            view?.tag = holder
        } else {
            holder = view!!.tag as ViewHolder
        }

        /** ----填充数据----  */
        val item = strList?.get(position) as DashBoardResponse.StoreBean.CategoryBean?

        view?.setTag(R.layout.shop_grid_item, position)
        view?.setOnClickListener(click)

        holder.fillData(view, item!!)

        return view!!
    }

    /**
     * Unlike getView, this checks the entry's type before using it. "更多" is logged under a fixed
     * key and other entries under their id, and both then navigate to target_uri unchanged.
     */
    var click: View.OnClickListener = View.OnClickListener { v: View ->
        val position = v.getTag(R.layout.shop_grid_item) as Int
        val item: Any?
        item = strList?.get(position)

        if (item is DashBoardResponse.StoreBean.CategoryBean) {
            if ("更多" == item.text) {
                MKCBehaviorLogService.put(
                    "clickMoreCategory",
                    "clickMoreCategory",
                    BehaviorTypes.USER_BEHAVIORS_CLICK
                )
            } else {
                MKCBehaviorLogService.put("category", item.id.toString(), BehaviorTypes.USER_BEHAVIORS_CLICK)

            }
            DealNavUtil.dashBoardDealNav(item.target_uri)
        }
    }
}
