/*
 * Shows the background templates in a two-column grid and returns the one picked. onCreate reads
 * the current id from the intent, attaches the adapter and requests the templates; the response
 * replaces templateIds and refreshes the grid. A tap stores the tile's id in selectedId, which the
 * adapter uses to place the check mark. Save returns that id with its bundled image from bgImage.
 */
package com.mk.module.dashboard.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hp.marykay.BaseActivity
import com.hp.marykay.model.dashboard.BackGroundTemplatesResponse
import com.hp.marykay.net.EcardService
import com.hp.marykay.service.CObserver
import com.hp.marykay.service.request
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.ActivityBgEditBinding

/**
 * Lists the card background templates; confirm returns the picked template's "id" and its image
 * resource as "url". The "id" extra marks the current one.
 */
@Route(path = "/dash/HeadBgSelectActivity")
class HeadBgSelectActivity : BaseActivity() {
    private var mBinding: ActivityBgEditBinding? = null
    private val templateIds = ArrayList<String>()
    /**
     * Null when the intent has no "id" and no tile has been tapped.
     */
    private var selectedId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bg_edit)
        selectedId = intent.getStringExtra("id")
        mBinding?.recyclerView?.layoutManager = GridLayoutManager(this, 2)
        mBinding?.recyclerView?.adapter = adapter
        initView(true)
        EcardService.getBackgroundTemplates().request(object : CObserver<BackGroundTemplatesResponse>() {
            override fun onNext(t: BackGroundTemplatesResponse) {
                templateIds.clear()
                // Templates with a null id are skipped, and a null data list leaves the grid
                // empty. Ids become strings so they compare with the intent's id.
                t.data?.forEach { template -> template.id?.let { templateIds.add(it.toString()) } }
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun initActionBar() {
    }

    override fun initWidget() {
    }

    override fun initListener() {
        mBinding?.imgBack?.setOnClickListener { finish() }
        mBinding?.btnSave?.setOnClickListener {
            val id = selectedId
            // With no id, the activity finishes without setResult, so the caller gets
            // RESULT_CANCELED.
            if (id != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra("id", id).putExtra("url", bgImage(id)))
            }
            finish()
        }
    }

    /**
     * Declared below onCreate but created at construction, so it already exists when onCreate
     * assigns it.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bg_template, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int = templateIds.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val id = templateIds[position]
            holder.itemView.findViewById<ImageView>(R.id.img).setImageResource(bgImage(id))
            // An intent id that is not in the list checks no tile, yet save still returns it.
            holder.itemView.findViewById<View>(R.id.img_check).visibility =
                if (id == selectedId) View.VISIBLE else View.GONE
            // A new listener on each bind captures this row's id. notifyDataSetChanged redraws
            // every row, so the old check hides and the new one shows.
            holder.itemView.setOnClickListener {
                selectedId = id
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        private val BG_IMAGES = intArrayOf(R.mipmap.card_bg_1, R.mipmap.card_bg_2, R.mipmap.card_bg_3)

        /**
         * The bundled image of a template: numeric ids 1, 2, 3... take the images in turn; other
         * or missing ids the first.
         */
        @JvmStatic
        fun bgImage(id: String?): Int {
            // For example, "2" gives index 1; null or non-numeric ids count as 1, giving index 0.
            val index = (id?.toIntOrNull() ?: 1) - 1
            // floorMod keeps the index in range for any int: "4" gives 3, which wraps to 0
            // (card_bg_1), and "0" gives -1, which wraps to 2 (card_bg_3).
            return BG_IMAGES[Math.floorMod(index, BG_IMAGES.size)]
        }
    }
}
