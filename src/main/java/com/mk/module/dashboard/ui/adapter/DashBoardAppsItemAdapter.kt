/*
 * Shows navigation entries as icon items in a RecyclerView; tapping one logs a click behavior and
 * hands the entry's target_uri to DealNavUtil. Every item view shares one click listener, which
 * finds its entry through the position stored as a view tag in fillData. items must hold only
 * DashBoardResponse.NavigationBean objects, because both binding and click cast to that type.
 */
package com.mk.module.dashboard.ui.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.mk.module.dashboard.databinding.AppsSubItemBinding
import java.io.FileInputStream

class DashBoardAppsItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var items: ArrayList<Any> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Inflated without a parent, so the layout's root layout parameters are not applied.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.apps_sub_item, null)
        // Every view gets the same listener, which tells items apart only by the cb_item_tag tag.
        view.setOnClickListener(click)
        var holder = Holder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            var nav = items[position] as DashBoardResponse.NavigationBean
            holder.fillData(position, nav)
        }
    }

    /**
     * Reads the position stored by fillData, logs the entry id as a navigation click, then
     * navigates to target_uri.
     */
    var click: View.OnClickListener = View.OnClickListener {
        var index = it.getTag(R.id.cb_item_tag) as Int
        var nav = items[index] as DashBoardResponse.NavigationBean
        MKCBehaviorLogService.put(
            "navigation", nav.id.toString(), BehaviorTypes.USER_BEHAVIORS_CLICK
        )
        DealNavUtil.dashBoardDealNav(nav.target_uri)
    }

    inner class Holder(mView: View) : RecyclerView.ViewHolder(mView) {

        var mBinding: AppsSubItemBinding? = null
        /**
         * Only the first item gets left padding and only the last gets right padding, giving the
         * row edge margins.
         */
        var padding = mView.resources.getDimension(R.dimen.margin_15)
        var paddingRight = mView.resources.getDimension(R.dimen.margin_10)

        init {
            mBinding = DataBindingUtil.bind<AppsSubItemBinding>(mView)
        }

        fun fillData(index: Int, nav: DashBoardResponse.NavigationBean) {
            mBinding?.let {
                GlideUtil.loadNetwork(
                    it.root.context,
                    it.icon,
                    nav.img_url,
                    R.mipmap.placeholder
                )

                // Holders are reused, so the tag is reset on every bind to keep the click listener
                // on the current position.
                it.root.setTag(R.id.cb_item_tag, index)
                val size = items.size
                // The first branch wins for index 0, so with a single item it gets only left
                // padding, never right.
                when(index){
                    0 ->{
                        it.root.setPadding(padding.toInt(),0,0,0)
                    }
                    (size -1)->{
                        it.root.setPadding(0,0,paddingRight.toInt(),0)
                    }
                    else->{
                        it.root.setPadding(0,0,0,0)
                    }
                }

            }
        }


        /**
         * Decodes a bitmap from a file path and returns null if opening or decoding throws.
         */
        fun getLoacalBitmap(url: String?): Bitmap? {
            return try {
                val fis = FileInputStream(url)
                val bitmap = BitmapFactory.decodeStream(fis)
                fis.close()
                bitmap
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
