/*
 * Binds a dashboard RecyclerView in which each DashboardItemData's type selects one of seven
 * section holders, and any unknown type falls back to the banner row. On every bind the adapter
 * passes the holder its item and the adapter-wide offline list, then calls setPadding so that only
 * the last row gets bottom padding. The topic, source, live and station holders look in the
 * offline list for an entry with their module name. On a match they show that entry's server-sized
 * image instead of their normal title and horizontal list. Otherwise they size a title icon from
 * app properties and fill an inner adapter. The companion helpers do the image sizing and loading,
 * and clicks log a behavior event before passing a target URI to the dashboard navigation helper.
 */
package com.mk.module.dashboard.ui.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hp.marykay.BaseApplication
import com.hp.marykay.model.dashboard.DashBoardResponse
import com.hp.marykay.model.dashboard.DashBoardResponse.ContentBean
import com.hp.marykay.model.dashboard.DashBoardResponse.LiveshowBean
import com.hp.marykay.model.dashboard.DashBoardResponse.NewBcGuide
import com.hp.marykay.model.dashboard.DashBoardResponse.OfflineItemBean
import com.hp.marykay.model.dashboard.DashBoardResponse.TopicBean
import com.hp.marykay.trace.BehaviorTypes
import com.hp.marykay.trace.MKCBehaviorLogService
import com.hp.marykay.utils.DealNavUtil
import com.hp.marykay.utils.DensityUtil
import com.hp.marykay.utils.GlideUtil
import com.hp.marykay.utils.RolesCheckUtil
import com.hp.marykay.widget.CustomLinearLayoutManager
import com.hp.marykay.widget.RecycleViewDivider
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.DashboardAppsItemBinding
import com.mk.module.dashboard.databinding.DashboardBannerTopItemBinding
import com.mk.module.dashboard.databinding.DashboardLiveItemBinding
import com.mk.module.dashboard.databinding.DashboardShopItemBinding
import com.mk.module.dashboard.databinding.DashboardSourceItemBinding
import com.mk.module.dashboard.databinding.DashboardStationItemBinding
import com.mk.module.dashboard.databinding.DashboardTopicItemBinding
import com.mk.module.dashboard.model.DashboardItemData
import com.mk.module.dashboard.ui.widget.RoundedImagView
import com.mk.module.dashboard.ui.widget.ScrollTextView
import com.mk.module.dashboard.ui.widget.banner.holder.Holder
import java.math.BigDecimal
import java.util.ArrayList

/**
 * The adapter holds no per-position state apart from its two lists, so every bind reads them
 * fresh; changing them reaches the screen only after a RecyclerView notify call.
 */
class DashBoardListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each element's type chooses the holder in onCreateViewHolder, and its list and obj carry
     * that section's payload. Holders cast obj to what they expect: a List of ActivityBeanX for
     * type 1 and a StoreBean for type 2.
     */
    var mData: ArrayList<DashboardItemData> = ArrayList(0)
    /**
     * Shared by every holder on every bind. Topic, source, live and station rows search it by
     * module_name, so a single list can switch several sections to their offline image at once;
     * null or empty leaves all sections in normal form.
     */
    var mOfflineData: ArrayList<OfflineItemBean>? = ArrayList()
    /**
     * Whatever value is returned is matched in onCreateViewHolder; values outside 0..6 still get a
     * holder through its banner fallback.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].type
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Mapping: 0 banner, 1 apps, 2 shop, 3 source, 4 live, 5 topic, 6 station. Banner and apps
        // rows inflate with a null parent, while the others inflate against the RecyclerView with
        // attachToRoot false, so their root layout params are generated from that parent.
        return when (viewType) {
            0 -> {
                val view1 =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dashboard_banner_top_item, null, false)
                BannerHolder(view1)
            }
            1 -> {
                val view1 =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dashboard_apps_item, null, false)
                AppsItemHolder(view1)
            }
            2 -> {
                val view1 = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.dashboard_shop_item,
                        parent,
                        false
                    )
                ShopItemHolder(view1)
            }

            3 -> {
                val view1 = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.dashboard_source_item,
                        parent,
                        false
                    )
                SourceItemHolder(view1)
            }

            4 -> {
                val view1 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dashboard_live_item, parent, false)
                LiveItemHolder(view1)
            }

            5 -> {
                val view1 = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.dashboard_topic_item,
                        parent,
                        false
                    )
                TopicItemHolder(view1)
            }

            6 -> {
                val view1 = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.dashboard_station_item,
                        parent,
                        false
                    )
                StationItemHolder(view1)
            }

            else -> {
                // Any other type inflates the banner layout, so an unknown type from the data
                // still yields a holder instead of leaving the when without a result.
                val view1 =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dashboard_banner_top_item, null, false)
                BannerHolder(view1)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Every holder created above extends BaseHolder, so this check passes for all of them.
        // fillData runs before setPadding on each bind, including binds of recycled holders.
        if (holder is BaseHolder) {
            holder.fillData(position, mData[position], mOfflineData)
            holder.setPadding(position, mData.size)
        }
    }

    /**
     * Base of the seven section holders. Because RecyclerView reuses a holder for other positions,
     * each fillData has to reset any view state that a previous bind may have changed.
     */
    abstract class BaseHolder(var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * list is the adapter's whole offline list, possibly null, not only the entries for this
         * section; implementations pick their own entry by module_name.
         */
        abstract fun fillData(
            position: Int,
            data: DashboardItemData,
            list: ArrayList<OfflineItemBean>?
        )

        /**
         * Only the last row gets bottom padding of margin_25; any other row is set back to zero,
         * which clears padding a recycled holder carried from being last. Example: with count 5,
         * position 4 is padded and positions 0 to 3 get 0. Left, top and right padding are set to
         * 0 in both cases.
         */
        fun setPadding(position: Int, count: Int) {
            if (position == count - 1)
                view.resources.getDimension(R.dimen.margin_25).run {
                    view.setPadding(0, 0, 0, this.toInt())
                }
            else
                view.setPadding(0, 0, 0, 0)
        }
    }

    companion object {
        /**
         * Returns v1/v2 rounded half-up to scale decimals. Each Int passes through Double.toString
         * into BigDecimal (260 becomes "260.0"), so the quotient is exact decimal up to the
         * rounding step. Example: divide(260, 750, 2) computes 0.34666… and returns 0.35. A v2 of
         * 0 makes BigDecimal.divide throw ArithmeticException, so callers must rule it out first.
         */
        fun divide(v1: Int, v2: Int, scale: Int): Double {
            // A negative scale throws IllegalArgumentException before any division.
            require(scale >= 0) { "The scale must be a positive integer or zero" }
            val b1 = BigDecimal(v1.toDouble().toString())
            val b2 = BigDecimal(v2.toDouble().toString())
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
        }

        /**
         * 通过服务端返回的信息设置运营图标的宽高
         */
        fun setOfflineIcon(
            layout1: ConstraintLayout?,
            view: ImageView?,
            iconUrl: String,
            imgWidth: Int,
            imgHeight: Int
        ) {
            // Sizes the ImageView to the full screen width with a height from the server's aspect
            // ratio, then loads iconUrl into it. A zero width or height returns here, which also
            // keeps divide from seeing a zero divisor; the image then keeps its previous size and
            // bitmap.
            if (imgWidth == 0 || imgHeight == 0) {
                return
            }

            // layout1 only supplies the Context for Glide; without one nothing is sized or loaded.
            if (layout1?.context == null) {
                return
            }
            var layoutParams = view?.layoutParams
            // The ratio is rounded to two places before scaling. Example: a 750x260 image gives
            // 0.35, so on a 1080-pixel-wide screen the height becomes 378 rather than the exact
            // 374.4.
            var h = divide(imgHeight, imgWidth, 2)
            // Resources.getSystem() reports the whole display, not the parent's width, so the
            // image is sized to span the full screen width.
            var mLayoutParams = Resources.getSystem().displayMetrics.widthPixels * h
            layoutParams?.width = Resources.getSystem().displayMetrics.widthPixels
            layoutParams?.height = mLayoutParams.toInt()
            // Setting layoutParams back on the view is what requests a new layout with the changed
            // size; mutating the params object alone does not.
            view?.layoutParams = layoutParams
            // The CustomTarget sets the decoded Bitmap only in onResourceReady; with no failure
            // callback overridden and an empty onLoadCleared, a failed or cleared load leaves
            // whatever bitmap the view already had.
            Glide.with(layout1?.context!!)
                .asBitmap()
                .load(
                    iconUrl
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * 运行馆，topic区域的标题图标动态设置
         */
        fun setTitleIcon(
            layout1: ConstraintLayout?,
            view: ImageView?,
            iconUrl: String
        ) {
            // Sizes the title container layout1, not the ImageView, from two app-property strings,
            // then loads iconUrl into the image. Each property is divided by 3 and converted from
            // dp to pixels; example: width "90" and height "60" become 30dp by 20dp. A null or
            // empty property returns with nothing sized or loaded.
            val title_label_image_width = BaseApplication.getInstance().getProperties().sectionHeadImageWidth
            val title_label_image_height = BaseApplication.getInstance().getProperties().sectionHeadImageHeight
            if (TextUtils.isEmpty(title_label_image_width) || TextUtils.isEmpty(title_label_image_height)) {
                return
            }
            if (layout1?.context == null) {
                return
            }
            var layoutParams = layout1?.layoutParams
            // The properties must parse as numbers, since String.toFloat throws
            // NumberFormatException otherwise; the isEmpty check above already keeps null out of
            // this line.
            var w = DensityUtil.dp2px(layout1?.context, title_label_image_width?.toFloat()!! / 3)
            var h = DensityUtil.dp2px(layout1?.context, title_label_image_height?.toFloat()!! / 3)
            layoutParams?.width = w
            layoutParams?.height = h
            layout1?.layoutParams = layoutParams
            // Same load path as setOfflineIcon: the bitmap reaches the view only if decoding
            // succeeds.
            Glide.with(layout1?.context!!)
                .asBitmap()
                .load(
                    iconUrl
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * Apps row: an inner horizontal list fed from data.list, plus a scrolling text line of
     * activities fed from data.obj together with two side icons.
     */
    class AppsItemHolder(view: View) : BaseHolder(view) {
        var mBinding: DashboardAppsItemBinding? = null
        var mAdapter: DashBoardAppsItemAdapter? = null
        /**
         * Holds the activities from the latest bind whose obj was non-null; the scroll-text click
         * handler reads it to map a clicked link back to its id.
         */
        var list: List<DashBoardResponse.ActivityBeanX> = ArrayList()

        /**
         * Layout manager, margin_5 divider, adapter and listener are set once per holder here
         * rather than in fillData, because addItemDecoration adds another decoration on every
         * call.
         */
        init {
            mBinding = DataBindingUtil.bind(view)
            val dimension = view.resources.getDimension(R.dimen.margin_5)
            mBinding?.content?.setLayoutManager(
                CustomLinearLayoutManager(
                    view.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            mBinding?.content?.addItemDecoration(
                RecycleViewDivider(
                    view.context,
                    0,
                    dimension.toInt(),
                    Color.parseColor("#ffffff")
                )
            )
            mAdapter = DashBoardAppsItemAdapter()
            mBinding?.content?.adapter = mAdapter
            // Set once per holder and reads list at click time, so it follows the activities of
            // whichever row the holder currently shows.
            mBinding?.scrollText?.setOnKotlinItemClickListener(object :
                ScrollTextView.IKotlinItemClickListener {
                // The logged id is that of the ActivityBeanX whose link was clicked, and the
                // navigation target is that link.
                override fun onItemClickListener(text: String) {
                    // When no activity has the clicked link, firstOrNull gives null and the id
                    // logged is the text "null".
                    MKCBehaviorLogService.put(
                        "activity",
                        list.firstOrNull { it.target_uri == text }?.id.toString(),
                        BehaviorTypes.USER_BEHAVIORS_CLICK
                    )
                    DealNavUtil.dashBoardDealNav(text)
                }
            })
        }

        override fun fillData(
            position: Int,
            data: DashboardItemData,
            list: ArrayList<OfflineItemBean>?
        ) {
            // The inner adapter's items are emptied before refilling, so the new list replaces the
            // previous row's items instead of appending to them.
            mAdapter?.items?.clear()
            data.list?.also {
                mAdapter?.items?.addAll(it)
                mAdapter?.notifyDataSetChanged()
            }
            // The scroll text and both side icons always share one visibility: all three hide when
            // obj is null or an empty list and show together only when at least one activity
            // exists.
            if (data.obj == null) {
                mBinding?.scrollText?.visibility = View.GONE
                mBinding?.leftIcon?.visibility = View.GONE
                mBinding?.rightIcon?.visibility = View.GONE
            }
            data.obj?.also {
                // obj must hold ActivityBeanX elements; only the List part of this cast is checked
                // at runtime, and element types are not.
                this.list = it as List<DashBoardResponse.ActivityBeanX>
                if (this.list.isNotEmpty()) {
                    mBinding?.scrollText?.setList(this.list)
                    mBinding?.scrollText?.startScroll()
                    mBinding?.scrollText?.visibility = View.VISIBLE
                    mBinding?.leftIcon?.visibility = View.VISIBLE
                    mBinding?.rightIcon?.visibility = View.VISIBLE
                } else {
                    mBinding?.scrollText?.visibility = View.GONE
                    mBinding?.leftIcon?.visibility = View.GONE
                    mBinding?.rightIcon?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Top carousel row. cacheList remembers the list last handed to the pager so that rebinding an
     * unchanged row skips rebuilding its pages.
     */
    class BannerHolder(view: View) : BaseHolder(view) {
        var cacheList: List<Any?>? = null
        var mBinding: DashboardBannerTopItemBinding? = null

        init {
            mBinding = DataBindingUtil.bind(view)
            var layoutParams =
                if (mBinding == null || mBinding?.imageBannerPager == null) null else mBinding?.imageBannerPager?.layoutParams
            layoutParams?.also {
                // Pager height is fixed once at a 260:750 height-to-width ratio of the screen
                // width using integer math. Example: a 1080-pixel-wide screen gives 1080*260/750 =
                // 374, truncated from 374.4.
                it.height =
                    (mBinding?.imageBannerPager?.resources?.displayMetrics?.widthPixels!! * 260) / 750
            }
            mBinding?.imageBannerPager?.layoutParams = layoutParams
            mBinding?.imageBannerPager?.setPageIndicator(
                intArrayOf(
                    R.drawable.index_style_n,
                    R.drawable.index_style_h
                )
            ) // 设置指示器
            mBinding?.imageBannerPager?.setCanLoop(false) // 设置是否支持滚动
            mBinding?.imageBannerPager?.setScrollDuration(500)
            // Turning is started once per holder at construction, not on each bind.
            mBinding?.imageBannerPager?.startTurning(5000)
        }

        override fun fillData(
            position: Int,
            data: DashboardItemData,
            list: ArrayList<OfflineItemBean>?
        ) {
            // == calls equals, so an equal list of the same elements also skips setPages, not just
            // the same instance. A null cacheList with a null data.list also matches, so a first
            // bind without a list sets no pages.
            if (cacheList == data.list && cacheList?.size == data.list?.size) {
                return
            }
            // setPages gets a factory building BannerItemHolder instances and the beans to show;
            // cacheList is updated only after this call, so the next comparison is against what
            // the pager was given.
            mBinding?.imageBannerPager?.setPages(
                { BannerItemHolder() },
                data.list
            )
            cacheList = data.list
        }
    }

    /**
     * Builds and fills one banner page view. createView must run before UpdateUI, since UpdateUI
     * does nothing while view is still null.
     */
    class BannerItemHolder : Holder<DashBoardResponse.BannerBean?> {
        var view: ImageView? = null
        /**
         * Id of the bean last passed to UpdateUI; the click listener logs it, so it reports this
         * holder's most recent bean. It is 0 before the first update and null when the bean or its
         * id is null.
         */
        var id: Int? = 0
        override fun createView(context: Context?): View {
            view = RoundedImagView(context)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // MATCH_PARENT in both directions makes the image fill the page area it is placed in.
            view?.layoutParams = layoutParams
            return view as ImageView
        }

        override fun UpdateUI(
            context: Context?,
            position: Int,
            bean: DashBoardResponse.BannerBean?
        ) {
            if (view != null) {
                id = bean?.id
                GlideUtil.loadNetwork(view?.context, view, bean?.img_url, R.mipmap.pl_banner)
                // The target URI rides on the view as a tag under R.id.tv_tag and is read back on
                // click. A null target_uri leaves no String tag, so the tap neither logs nor
                // navigates.
                view?.setOnClickListener(click)
                view?.setTag(R.id.tv_tag, bean?.target_uri)
            }
        }

        /**
         * A single listener object is shared across all UpdateUI calls on this holder; it logs
         * under the key "banner" and navigates only when a String target is tagged.
         */
        var click = View.OnClickListener{ view: View ->
            if(view.getTag(R.id.tv_tag) is String){
                MKCBehaviorLogService.put("banner",id.toString(),BehaviorTypes.USER_BEHAVIORS_CLICK)
                val targetUri = view.getTag(R.id.tv_tag) as String
                DealNavUtil.dashBoardDealNav(targetUri)
            }
        }
    }

    /**
     * Topic section: either the offline image for module "topic", or a title icon with a
     * horizontal topic list that ends in a synthetic entry.
     */
    class TopicItemHolder(view: View) : BaseHolder(view) {
        var mBinding: DashboardTopicItemBinding? = null
        var mAdapter: DashBoardTopicItemAdapter? = null
        var list: List<DashBoardResponse.TopicBean> = ArrayList()

        /**
         * The "more" text and the title image log the same "moreTopic" event and open the allTopic
         * property. That property must be non-null at click time, because !! throws otherwise.
         */
        init {
            val dimension = view.resources.getDimension(R.dimen.margin_10)
            mBinding = DataBindingUtil.bind(view)
            mBinding?.content?.setLayoutManager(
                CustomLinearLayoutManager(
                    view.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            mBinding?.content?.addItemDecoration(
                RecycleViewDivider(
                    view.context,
                    0,
                    dimension.toInt(),
                    Color.parseColor("#ffffff")
                )
            )
            mAdapter = DashBoardTopicItemAdapter()
            mBinding?.content?.adapter = mAdapter
            mBinding?.tvTomoreTopic?.setOnClickListener {
                val goShop = BaseApplication.getInstance().getProperties().allTopic
                MKCBehaviorLogService.put(
                    "moreTopic",
                    "moreTopic",
                    BehaviorTypes.USER_BEHAVIORS_CLICK
                )
                DealNavUtil.dashBoardDealNav(goShop!!)
            }
            mBinding?.ivTitleTopic?.setOnClickListener {
                val goShop = BaseApplication.getInstance().getProperties().allTopic
                MKCBehaviorLogService.put(
                    "moreTopic",
                    "moreTopic",
                    BehaviorTypes.USER_BEHAVIORS_CLICK
                )
                DealNavUtil.dashBoardDealNav(goShop!!)
            }
        }


        override fun fillData(
            position: Int,
            data: DashboardItemData,
            list: ArrayList<OfflineItemBean>?
        ) {
            // find returns the first entry with module_name "topic", so if the offline list holds
            // duplicates, later ones are ignored.
            var bean = list?.find { it.module_name == "topic" }
            // Offline branch: hides the title row, the "more" link and the list, shows the offline
            // container, and returns before the inner adapter is cleared or refilled.
            bean?.also {
                mBinding?.offlineView?.constraintView?.visibility = View.VISIBLE
                mBinding?.conTopic?.visibility = View.GONE
                mBinding?.tvTomoreTopic?.visibility = View.GONE
                mBinding?.conTopic?.visibility = View.GONE
                mBinding?.content?.visibility = View.GONE
                DashBoardListAdapter.setOfflineIcon(
                    mBinding?.offlineView?.constraintView,
                    mBinding?.offlineView?.offlineImg,
                    it.img_url,
                    it.img_width.toInt(),
                    it.img_height.toInt()
                )
                // Re-set on each offline bind so it captures this bind's bean. The logged name is
                // module_name plus "_offline", for example "topic_offline", and target_uri must be
                // non-null when tapped.
                mBinding?.offlineView?.constraintView?.setOnClickListener { _ ->
                    val targetUri = it.target_uri
                    MKCBehaviorLogService.put(
                        it.module_name + "_offline",
                        it.module_name + "_offline",
                        BehaviorTypes.USER_BEHAVIORS_CLICK
                    )
                    DealNavUtil.dashBoardDealNav(targetUri!!)
                }
                return
            }

            // Normal branch restores every visibility the offline branch changed, since a recycled
            // holder may last have shown an offline entry.
            mBinding?.offlineView?.constraintView?.visibility = View.GONE
            mBinding?.conTopic?.visibility = View.VISIBLE
            mBinding?.tvTomoreTopic?.visibility = View.VISIBLE
            mBinding?.conTopic?.visibility = View.VISIBLE
            mBinding?.content?.visibility = View.VISIBLE
            mAdapter?.items?.clear()
            DashBoardListAdapter.setTitleIcon(
                mBinding?.conTopic,
                mBinding?.ivTitleTopic,
                BaseApplication.getInstance().getProperties().sectionHeadImageTopic
            )
            // A synthetic TopicBean with id 0 and target allTopic is appended only after real
            // items. Example: 5 topics from the server give the inner adapter 6 items; an empty
            // list gives 0 and no synthetic entry.
            data.list?.also {
                val mBeanTopic = TopicBean()
                mBeanTopic?.target_uri = BaseApplication.getInstance().getProperties().allTopic
                mBeanTopic?.name = "更多"
                mBeanTopic?.id = 0
                mAdapter?.items?.addAll(it)
                if (it.isNotEmpty()) {
                    mAdapter?.items?.add(mBeanTopic)
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Source section with the same offline-or-normal switch as the topic row, keyed on module_name
     * "content" and the moreMaterial property, with ContentBean items.
     */
    class SourceItemHolder(view: View) : BaseHolder(view) {
        var mBinding: DashboardSourceItemBinding? = null
        var mAdapter: DashBoardSourceItemAdapter? = null

        /**
         * Both the "more" text and the title image log "moreMaterial" and open that property,
         * which must be non-null when tapped.
         */
        init {
            val dimension = view.resources.getDimension(R.dimen.margin_10)
            mBinding = DataBindingUtil.bind(view)
            mBinding?.content?.setLayoutManager(
                CustomLinearLayoutManager(
                    view.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            mBinding?.content?.addItemDecoration(
                RecycleViewDivider(
                    view.context,
                    0,
                    dimension.toInt(),
                    Color.parseColor("#ffffff")
                )
            )
            mAdapter = DashBoardSourceItemAdapter()
            mBinding?.content?.adapter = mAdapter
            mBinding?.tvTomore?.setOnClickListener {
                val moreMaterial = BaseApplication.getInstance().getProperties().moreMaterial
                MKCBehaviorLogService.put(
                    "moreMaterial",
                    "moreMaterial",
                    BehaviorTypes.USER_BEHAVIORS_CLICK
                )
                DealNavUtil.dashBoardDealNav(moreMaterial!!)
            }
            mBinding?.ivTitle?.setOnClickListener {
                val moreMaterial = BaseApplication.getInstance().getProperties().moreMaterial
                MKCBehaviorLogService.put(
                    "moreMaterial",
                    "moreMaterial",
                    BehaviorTypes.USER_BEHAVIORS_CLICK
                )
                DealNavUtil.dashBoardDealNav(moreMaterial!!)
            }
        }

        override fun fillData(
            position: Int,
            data: DashboardItemData,
            list: ArrayList<OfflineItemBean>?
        ) {
            var bean = list?.find { it.module_name == "content" }
            // On a "content" match the section is swapped for the offline image and the method
            // returns, leaving the hidden inner list as it was.
            bean?.also {
                mBinding?.offlineView?.constraintView?.visibility = View.VISIBLE
                mBinding?.conSource?.visibility = View.GONE
                mBinding?.tvTomore?.visibility = View.GONE
                mBinding?.content?.visibility = View.GONE
                DashBoardListAdapter.setOfflineIcon(
                    mBinding?.offlineView?.constraintView,
                    mBinding?.offlineView?.offlineImg,
                    it.img_url,
                    it.img_width.toInt(),
                    it.img_height.toInt()
                )
                mBinding?.offlineView?.constraintView?.setOnClickListener { _ ->
                    val targetUri = it.target_uri
                    MKCBehaviorLogService.put(
                        it.module_name + "_offline",
                        it.module_name + "_offline",
                        BehaviorTypes.USER_BEHAVIORS_CLICK
                    )
                    DealNavUtil.dashBoardDealNav(targetUri!!)
                }
                return
            }
            // Every view hidden in the offline branch is shown again here, so a holder reused from
            // an offline row looks normal.
            mBinding?.offlineView?.constraintView?.visibility = View.GONE
            mBinding?.conSource?.visibility = View.VISIBLE
            mBinding?.tvTomore?.visibility = View.VISIBLE
            mBinding?.content?.visibility = View.VISIBLE
            mAdapter?.items?.clear()
            DashBoardListAdapter.setTitleIcon(
                mBinding?.conSource,
                mBinding?.ivTitle,
                BaseApplication.getInstance().getProperties().sectionHeadImageContent
            )
            // Appends the synthetic ContentBean (id 0, target moreMaterial) when at least one real
            // item exists; example: 3 items become 4, and 0 stay 0.
            data.list?.also {
                val mBeanMore = ContentBean()
                mBeanMore?.target_uri = BaseApplication.getInstance().getProperties().moreMaterial
                mBeanMore?.title = "更多"
                mBeanMore?.id = 0
                mAdapter?.items?.addAll(it)
                if (it.size >= 1) {
                    mAdapter?.items?.add(mBeanMore)
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Live-show section, keyed on module_name "liveshow"; its inner adapter takes a Context and
     * holds its entries in mData rather than items.
     */
    class LiveItemHolder(view: View) : BaseHolder(view) {
        var mBinding: DashboardLiveItemBinding? = null
        var mAdapter: DashBoardLiveItemAdapter? = null

        /**
         * Both the "more" text and the title image log "moreLiveShow" and open that property,
         * which must be non-null when tapped.
         */
        init {
            val dimension = view.resources.getDimension(R.dimen.margin_10)
            mBinding = DataBindingUtil.bind(view)
            mBinding?.content?.setLayoutManager(
                CustomLinearLayoutManager(
                    view.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            mBinding?.content?.addItemDecoration(
                RecycleViewDivider(
                    view.context,
                    0,
                    dimension.toInt(),
                    Color.parseColor("#ffffff")
                )
            )
            mAdapter = DashBoardLiveItemAdapter(view.context)
            mBinding?.content?.adapter = mAdapter
            mBinding?.tvTomore?.setOnClickListener {
                val goShop = BaseApplication.getInstance().getProperties().moreLiveShow
                MKCBehaviorLogService.put(
                    "moreLiveShow",
                    "moreLiveShow",
                    BehaviorTypes.USER_BEHAVIORS_CLICK
                )
                DealNavUtil.dashBoardDealNav(goShop!!)
            }
            mBinding?.ivTitle?.setOnClickListener {
                val goShop = BaseApplication.getInstance().getProperties().moreLiveShow
                MKCBehaviorLogService.put(
                    "moreLiveShow",
                    "moreLiveShow",
                    BehaviorTypes.USER_BEHAVIORS_CLICK
                )
                DealNavUtil.dashBoardDealNav(goShop!!)
            }
        }

        override fun fillData(
            position: Int,
            data: DashboardItemData,
            list: ArrayList<OfflineItemBean>?
        ) {
            val bean = list?.find { it.module_name == "liveshow" }
            // Offline branch for "liveshow": shows the server image, hides the normal views and
            // returns before mData is touched.
            bean?.also {
                mBinding?.offlineView?.constraintView?.visibility = View.VISIBLE
                mBinding?.conLive?.visibility = View.GONE
                mBinding?.tvTomore?.visibility = View.GONE
                mBinding?.content?.visibility = View.GONE
                DashBoardListAdapter.setOfflineIcon(
                    mBinding?.offlineView?.constraintView,
                    mBinding?.offlineView?.offlineImg,
                    it.img_url,
                    it.img_width.toInt(),
                    it.img_height.toInt()
                )
                mBinding?.offlineView?.constraintView?.setOnClickListener { _ ->
                    val targetUri = it.target_uri
                    MKCBehaviorLogService.put(
                        it.module_name + "_offline",
                        it.module_name + "_offline",
                        BehaviorTypes.USER_BEHAVIORS_CLICK
                    )
                    DealNavUtil.dashBoardDealNav(targetUri!!)
                }
                return
            }
            // Resets the views hidden by the offline branch before the list is rebuilt.
            mBinding?.offlineView?.constraintView?.visibility = View.GONE
            mBinding?.conLive?.visibility = View.VISIBLE
            mBinding?.tvTomore?.visibility = View.VISIBLE
            mBinding?.content?.visibility = View.VISIBLE
            mAdapter?.mData?.clear()
            DashBoardListAdapter.setTitleIcon(
                mBinding?.conLive,
                mBinding?.ivTitle,
                BaseApplication.getInstance().getProperties().sectionHeadImageLiveshow
            )
            // The synthetic LiveshowBean (id 0, target moreLiveShow) is added after the real items
            // only when at least one exists; example: 4 live shows give 5 entries.
            data.list?.also {
                val mBeanMore = LiveshowBean()
                mBeanMore.target_uri = BaseApplication.getInstance().getProperties().moreLiveShow
                mBeanMore.title = "更多"
                mBeanMore.id = 0
                mAdapter?.mData?.addAll(it)
                if (it.size >= 1) {
                    mAdapter?.mData?.add(mBeanMore)
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Station section, keyed on module_name "new_bc_guide"; unlike the other sections it has no
     * "more" link and shows at most one item.
     */
    class StationItemHolder(view: View) : BaseHolder(view) {
        var mBinding: DashboardStationItemBinding? = null
        var mAdapter: DashBoardStationItemAdapter? = null

        init {
            val dimension = view.resources.getDimension(R.dimen.margin_10)
            mBinding = DataBindingUtil.bind(view)
            mBinding?.content?.setLayoutManager(
                CustomLinearLayoutManager(
                    view.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            mBinding?.content?.addItemDecoration(
                RecycleViewDivider(
                    view.context,
                    0,
                    dimension.toInt(),
                    Color.parseColor("#ffffff")
                )
            )
            mAdapter = DashBoardStationItemAdapter(view.context)
            mBinding?.content?.adapter = mAdapter
        }

        override fun fillData(
            position: Int,
            data: DashboardItemData,
            list: ArrayList<OfflineItemBean>?
        ) {
            // First offline entry named "new_bc_guide" wins; a match shows its image and returns
            // before the inner list is cleared.
            var bean = list?.find { it.module_name == "new_bc_guide" }
            bean?.also {
                mBinding?.offlineView?.constraintView?.visibility = View.VISIBLE
                mBinding?.conStation?.visibility = View.GONE
                mBinding?.content?.visibility = View.GONE
                DashBoardListAdapter.setOfflineIcon(
                    mBinding?.offlineView?.constraintView,
                    mBinding?.offlineView?.offlineImg,
                    it.img_url,
                    it.img_width.toInt(),
                    it.img_height.toInt()
                )
                mBinding?.offlineView?.constraintView?.setOnClickListener { _ ->
                    val targetUri = it.target_uri
                    MKCBehaviorLogService.put(
                        it.module_name + "_offline",
                        it.module_name + "_offline",
                        BehaviorTypes.USER_BEHAVIORS_CLICK
                    )
                    DealNavUtil.dashBoardDealNav(targetUri!!)
                }
                return
            }
            mBinding?.offlineView?.constraintView?.visibility = View.GONE
            mBinding?.conStation?.visibility = View.VISIBLE
            mBinding?.content?.visibility = View.VISIBLE
            // Clearing and notifying before refilling means a null or empty data.list leaves the
            // inner list empty instead of showing a previous row's item.
            mAdapter?.mData?.clear()
            mAdapter?.notifyDataSetChanged()
            DashBoardListAdapter.setTitleIcon(
                mBinding?.conStation,
                mBinding?.ivTitle,
                BaseApplication.getInstance().getProperties().sectionHeadImageNewBcGuide
            )
            // The listener is set again on every bind, so it reads the list bound last. On click
            // it casts element 0 to NewBcGuide, and an empty or null list makes the tap do nothing.
            mBinding?.ivTitle?.setOnClickListener {
                val mBeanMore = data.list?.firstOrNull() as? NewBcGuide ?: return@setOnClickListener
                MKCBehaviorLogService.put(
                    "newBcGuide",
                    mBeanMore.id.toString(),
                    BehaviorTypes.USER_BEHAVIORS_CLICK
                )
                val targetUri = mBeanMore.target_uri
                DealNavUtil.dashBoardDealNav(targetUri)
            }
            // Only element 0 is shown; example: 3 guides from the server give 1 inner item. A null
            // first element is skipped, yet notify still runs.
            data.list?.also {
                if (it.size > 0) {
                    val mBeanMore = it[0]
                    mBeanMore?.also {
                        mAdapter?.mData?.add(it)
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Store section: a list whose height is sized for rows of four from data.list, up to three hot
     * images and one activity image from data.obj as a StoreBean, and one click listener that
     * dispatches on view id.
     */
    class ShopItemHolder(view: View) : BaseHolder(view) {

        var mBinding: DashboardShopItemBinding? = null
        /**
         * Assigned in init before any bind; fillData attaches this same object to the title, the
         * "more" link and each image it fills.
         */
        var click: View.OnClickListener
        var mAdapter: DashBoardShopAdapter? = null
        /**
         * The StoreBean from the latest bind with obj. fillData replaces its hot and activity
         * lists with filtered ones on the same object, so ids logged on click come from the
         * filtered lists and line up with the image slots.
         */
        var stores: DashBoardResponse.StoreBean? = null

        init {
            mBinding = DataBindingUtil.bind(view)
            mAdapter = DashBoardShopAdapter(view.context, -1)
            mBinding?.recyclerView?.adapter = mAdapter
            click = View.OnClickListener {
                // Title and "more" link log "goShop" and open the goShop property. Image n logs
                // the id at the matching index of stores.hot (icons 1 to 3) or stores.activity
                // (icon 4), then navigates only if its cb_item_tag tag is a String.
                when (it.id) {
                    R.id.tv_tomore,
                    R.id.iv_title -> {
                        MKCBehaviorLogService.put("goShop","goShop",BehaviorTypes.USER_BEHAVIORS_CLICK)
                        val goShop = BaseApplication.getInstance().getProperties().goShop
                        DealNavUtil.dashBoardDealNav(goShop!!)
                    }
                    R.id.icon_1 ->{
                        MKCBehaviorLogService.put("hot",stores?.hot?.get(0)?.id.toString(),BehaviorTypes.USER_BEHAVIORS_CLICK)
                        if (it.getTag(R.id.cb_item_tag) is String) {
                            val targetUri = it.getTag(R.id.cb_item_tag) as String
                            DealNavUtil.dashBoardDealNav(targetUri)
                        }
                    }
                    R.id.icon_2 ->{
                        MKCBehaviorLogService.put("hot",stores?.hot?.get(1)?.id.toString(),BehaviorTypes.USER_BEHAVIORS_CLICK)
                        if (it.getTag(R.id.cb_item_tag) is String) {
                            val targetUri = it.getTag(R.id.cb_item_tag) as String
                            DealNavUtil.dashBoardDealNav(targetUri)
                        }
                    }
                    R.id.icon_3 ->{
                        MKCBehaviorLogService.put("hot",stores?.hot?.get(2)?.id.toString(),BehaviorTypes.USER_BEHAVIORS_CLICK)
                        if (it.getTag(R.id.cb_item_tag) is String) {
                            val targetUri = it.getTag(R.id.cb_item_tag) as String
                            DealNavUtil.dashBoardDealNav(targetUri)
                        }
                    }
                    R.id.icon_4 ->{
                        MKCBehaviorLogService.put("storeActivity",stores?.activity?.get(0)?.id.toString(),BehaviorTypes.USER_BEHAVIORS_CLICK)
                        if (it.getTag(R.id.cb_item_tag) is String) {
                            val targetUri = it.getTag(R.id.cb_item_tag) as String
                            DealNavUtil.dashBoardDealNav(targetUri)
                        }
                    }
                }
            }
        }


        override fun fillData(
            position: Int,
            data: DashboardItemData,
            list: ArrayList<OfflineItemBean>?
        ) {
            mAdapter?.strList?.clear()
            DashBoardListAdapter.setTitleIcon(mBinding?.conShop,mBinding?.ivTitle,BaseApplication.getInstance().getProperties().sectionHeadImageStore)

            data.list?.also { dataList ->
                var rowCount = dataList.size / 4
                // rowCount is size/4 rounded up. Example: 9 items give 2 full rows plus a
                // remainder of 1, so 3 rows and a height of 3 × margin_85; 8 items give exactly 2
                // rows.
                if (dataList.size % 4 > 0) {
                    rowCount++
                }
                mBinding?.also {
                    val params = it.recyclerView.getLayoutParams() as ConstraintLayout.LayoutParams
                    val mRecyclerViewHeight = it.root.context.resources.getDimension(R.dimen.margin_85)
                    params.height = (mRecyclerViewHeight * rowCount).toInt()
                    it.recyclerView.setLayoutParams(params)
                    params.validate()

                    // icon4 width is the screen width minus 30dp, and its height is a sixth of the
                    // screen width plus 9dp. Example: on a 1080-pixel-wide screen the height is
                    // 180 pixels plus 9dp in pixels.
                    var hotmargin = DensityUtil.dp2px(it.root.context,30f)
                    var activitiesMargin = DensityUtil.dp2px(it.root.context,9f)
                    var  mActivityParams = it.icon4.getLayoutParams() as ConstraintLayout.LayoutParams
                    var viewHeight = it.root.resources.displayMetrics.widthPixels / 6
                    var viewWidth = it.root.resources.displayMetrics.widthPixels - hotmargin
                    mActivityParams.height = viewHeight + activitiesMargin
                    mActivityParams.width = viewWidth
                    it.icon4.setLayoutParams(mActivityParams)
                    mActivityParams.validate()

                    // The list is filled after its height is set, so it is already sized for the
                    // new row count when it redraws.
                    mAdapter?.strList?.addAll(dataList)
                    mAdapter?.notifyDataSetChanged()
                }
            }
            // Listeners are reattached on every bind; the same click object serves every view.
            mBinding?.tvTomore?.setOnClickListener(click)
            mBinding?.ivTitle?.setOnClickListener(click)


            // obj must be a StoreBean for this cast to succeed. l is the current time in epoch
            // seconds, the unit that start_date and end_date are compared in.
            data.obj?.also {
                var mHot = it as DashBoardResponse.StoreBean
                var l = System.currentTimeMillis()/1000
                stores = mHot
                // A hot item survives only if it has started, has not ended, and checkRoles
                // accepts its allow and deny lists; a date of 0 means no bound. Example with l =
                // 1000: start_date 1200 or 1000 is dropped, end_date 1000 or 900 is dropped, and
                // with both dates 0 only the role check decides.
                mHot.hot = mHot.hot?.filter {
                    if(it.start_date!=0L && it.start_date>=l){
                        return@filter false
                    }
                    if(it.end_date!=0L && it.end_date<=l){
                        return@filter false
                    }
                    return@filter RolesCheckUtil.checkRoles(it.roles?.allow_list,it.roles?.deny_list)
                }
                // When hot is null, this whole block is skipped, including the activity image, so
                // icon1 to icon4 keep the state from their previous bind.
                if (mHot.hot != null) {
                    val end: Int = mHot.hot.size - 1
                    // icon2 and icon3 are set INVISIBLE first, keeping their space, and each slot
                    // with an item turns VISIBLE; an empty filtered list hides all three with
                    // GONE. Example: 2 hot items show icon1 and icon2 and leave icon3 invisible;
                    // items beyond the third are not shown.
                    if (mHot.hot.size > 0) {
                        mBinding?.icon2?.visibility = View.INVISIBLE
                        mBinding?.icon3?.visibility = View.INVISIBLE
                        for (i in 0..end) {
                            when (i) {
                                0 -> {
                                    GlideUtil.loadNetwork(
                                        mBinding?.root?.context,
                                        mBinding?.icon1,
                                        mHot.hot[i].img_url,
                                        R.mipmap.pl_jk
                                    )
                                    mBinding?.icon1?.setTag(
                                        R.id.cb_item_tag,
                                        mHot.hot[i].target_uri
                                    )
                                    mBinding?.icon1?.setOnClickListener(click)
                                    mBinding?.icon1?.visibility = View.VISIBLE
                                }
                                1 -> {
                                    GlideUtil.loadNetwork(
                                        mBinding?.root?.context,
                                        mBinding?.icon2,
                                        mHot.hot[i].img_url,
                                        R.mipmap.pl_jk
                                    )
                                    mBinding?.icon2?.setTag(
                                        R.id.cb_item_tag,
                                        mHot.hot[i].target_uri
                                    )
                                    mBinding?.icon2?.setOnClickListener(click)
                                    mBinding?.icon2?.visibility = View.VISIBLE
                                }
                                2 -> {
                                    GlideUtil.loadNetwork(
                                        mBinding?.root?.context,
                                        mBinding?.icon3,
                                        mHot.hot[i].img_url,
                                        R.mipmap.pl_jk
                                    )
                                    mBinding?.icon3?.setTag(
                                        R.id.cb_item_tag,
                                        mHot.hot[i].target_uri
                                    )
                                    mBinding?.icon3?.setOnClickListener(click)
                                    mBinding?.icon3?.visibility = View.VISIBLE
                                }
                            }
                            if (i == end) {
                                break
                            }
                        }
                    } else {
                        mBinding?.icon1?.visibility = View.GONE
                        mBinding?.icon2?.visibility = View.GONE
                        mBinding?.icon3?.visibility = View.GONE
                    }
                    // Activities are filtered by the same date and role rules and written back to
                    // mHot, so stores.activity in the click handler sees the same filtered list.
                    var mActivities = mHot.activity
                    mActivities = mActivities?.filter {
                        if(it.start_date!=0L && it.start_date>=l){
                            return@filter false
                        }
                        if(it.end_date!=0L && it.end_date<=l){
                            return@filter false
                        }
                        return@filter RolesCheckUtil.checkRoles(it.roles?.allow_list,it.roles?.deny_list)
                    }
                    mHot.activity = mActivities
                    // Only the first surviving activity fills icon4; if none survive, icon4 is
                    // hidden with GONE.
                    if (mHot.activity != null && mHot.activity.size > 0) {
                        GlideUtil.loadNetwork(
                            mBinding?.root?.context,
                            mBinding?.icon4,
                            mHot.activity[0].img_url,
                            R.mipmap.pl_bfcx
                        )
                        mBinding?.icon4?.setTag(
                            R.id.cb_item_tag,
                            mHot.activity[0].target_uri
                        )
                        mBinding?.icon4?.setOnClickListener(click)
                        mBinding?.icon4?.visibility = View.VISIBLE
                    } else {
                        mBinding?.icon4?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
