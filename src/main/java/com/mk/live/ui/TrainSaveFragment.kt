/*
 * Shows a three-column grid of pictures whose URLs arrive as one comma-separated "images"
 * argument, lets the user select or deselect each one, and saves the selection into the device's
 * shared image collection. Each cell tap adds or removes its URL in selectList and redraws the
 * grid, and GridAdapter reads that same list to choose each cell's selected or unselected badge.
 * The save button snapshots the selection, downloads and stores every picture off the main thread
 * through saveBitmap, and shows one success or failure toast after all have been tried. The back
 * button removes the fragment with a slide animation, and lifecycle overrides wrap their base
 * calls in tracing begin and end hooks.
 */
package com.mk.live.ui

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.hp.marykay.BaseApplication
import com.hp.marykay.ui.fragment.BaseNativeFragment
import com.hp.marykay.utils.DownloadUtils
import com.hp.marykay.utils.GlideUtil
import com.hp.marykay.utils.ToastUtils
import com.mk.live.R
import com.mk.live.databinding.FragmentTrainSaveBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import java.io.IOException
import java.io.OutputStream
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@NBSInstrumented
class TrainSaveFragment: BaseNativeFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    var mBinding: FragmentTrainSaveBinding? = null
    var mContext: Context? = null
    /**
     * Caches the inflated root so later onCreateView calls reuse the same view and binding instead
     * of inflating again.
     */
    var container: View? = null
    var dialog: Dialog? = null

    /**
     * URLs currently selected. Because a URL is added only when absent, each appears at most once;
     * membership drives the cell badges and what saveImages stores.
     */
    var selectList = ArrayList<String>(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.mk.live.ui.TrainSaveFragment", container)
        mContext = inflater.context
        // A cached view may still be attached to its previous parent, and a view cannot be added
        // to a second parent, so it is detached before being returned.
        if (this.container == null) {
            this.container = LayoutInflater.from(mContext).inflate(R.layout.fragment_train_save, container, false)
            mBinding = DataBindingUtil.bind(this.container!!)
            mBinding?.refreshContent?.numColumns = 3
        } else {
            if (this.container?.parent != null) {
                (this.container?.parent as ViewGroup).removeView(this.container)
            }
        }
        // Split on commas: "a.jpg,b.jpg" gives two cells, while an empty string gives one empty
        // item. Without the argument the grid gets no adapter and no click listener.
        val images: String? = arguments?.getString("images")
        if (images != null) {
            val adapter: GridAdapter = GridAdapter(images.split(","))
            mBinding?.refreshContent?.adapter = adapter
            val spaceDim = inflater.context.resources.getDimension(R.dimen.margin_10).toInt()
            mBinding?.refreshContent?.verticalSpacing = spaceDim
            mBinding?.refreshContent?.horizontalSpacing = spaceDim
            // Selection is toggled by URL value, so two cells with the same URL share one state
            // and change together.
            mBinding?.refreshContent?.setOnItemClickListener { parent, view,
                                                               position, id ->
                if (selectList.contains(adapter.items[position])) {
                    selectList.remove(adapter.items[position])
                } else {
                    selectList.add(adapter.items[position])
                }
                // Redrawing makes getView run again, which swaps each badge to match selectList.
                adapter.notifyDataSetChanged()
            }
        }
        mBinding?.btnBack?.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            closeFragment()
            NBSActionInstrumentation.onClickEventExit()
        }
        mBinding?.save?.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            saveImages()
            NBSActionInstrumentation.onClickEventExit()
        }
        val root = this.container
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.mk.live.ui.TrainSaveFragment")
        return root
    }

    /**
     * Recycles convertView when one is given and loads the picture for each position. The item id
     * is simply the position.
     */
    inner class GridAdapter(var items: List<String>) : BaseAdapter() {
        override fun getCount(): Int = items.size

        override fun getItem(position: Int): Any = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_train_save, parent, false)
            }
            val item = items[position]
            GlideUtil.loadNetwork(context, view!!.findViewById<ImageView>(R.id.image), item, 0, 0, -1, true)
            if (selectList.contains(item)) {
                view.findViewById<ImageView>(R.id.save_flag)?.setImageResource(R.mipmap.icon_img_selected)
            } else {
                view.findViewById<ImageView>(R.id.save_flag)?.setImageResource(R.mipmap.icon_img_unselected)
            }
            return view
        }
    }

    fun showDialog() {
        // Each call builds a fresh dialog and replaces the stored one; saveImages shows it and
        // then dismisses that same instance.
        dialog = BaseApplication.getInstance().createSplashDialog(context)
    }

    /** Saves each selected picture to the gallery behind the loading dialog; nothing selected saves nothing. */
    fun saveImages() {
        // Before onCreateView has run there is no context, so nothing happens.
        val context = mContext ?: return
        // Copying means taps made during the save cannot change what is saved or the total
        // compared at the end.
        val images = ArrayList(selectList)
        if (images.isEmpty()) {
            return
        }
        // The block starts on the main thread so the dialog and toast touch the UI there, while
        // downloading and writing move to the IO dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            showDialog()
            dialog?.show()
            val saved = withContext(Dispatchers.IO) {
                // A null download or a failed write counts as a miss. The display name is the last
                // path segment without its extension: "x/photo.jpg" gives "photo", and "x/abc"
                // with no dot keeps "abc".
                images.count { url -> DownloadUtils.loadHttpBitmap(url)?.let { saveBitmap(context, it, url.substringAfterLast('/').substringBeforeLast('.')) } == true }
            }
            dialog?.dismiss()
            // Success needs every picture stored: with 3 selected and 2 stored, the failure toast
            // is shown.
            ToastUtils.showCenterToast(context, context.getString(if (saved == images.size) R.string.save_success else R.string.save_fail))
        }
    }

    /**
     * Inserts a MediaStore row, then writes the bitmap as JPEG at quality 90. If insert returns
     * null, nothing is written. Returns whether the picture was stored completely.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, displayName: String?): Boolean {
        var saved = false
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "createPoster")
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.ImageColumns.TITLE, displayName)
        // Places the file under DCIM/Camera in shared storage as a JPEG with the URL-derived name.
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/Camera")
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            var os: OutputStream? = null
            try {
                os = context.contentResolver.openOutputStream(uri)
                // compress reports whether encoding and writing succeeded, and that result becomes
                // the return value unless closing fails.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    os?.close()
                } catch (e: IOException) {
                    // A failed close may leave data unflushed, so the picture is not treated as
                    // stored.
                    saved = false
                    e.printStackTrace()
                }
            }
        }
        return saved
    }

    override fun getPageId(): String = "transinfo"

    override fun setPageId(pageId: String?) {
    }

    /**
     * 设置页面的后台状态
     */
    override fun setBackend() {
    }

    /**
     * The tracing hooks bracket each super call, so the order of start, super and end calls is
     * kept.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.mk.live.ui.TrainSaveFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.mk.live.ui.TrainSaveFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.mk.live.ui.TrainSaveFragment");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.mk.live.ui.TrainSaveFragment");
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, this)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun canResume(): Boolean = true

    override fun onFront() {
    }

    /**
     * Runs only when hosted by a FragmentActivity. Committing with state loss allowed avoids an
     * exception after state has been saved, and callFront then receives this fragment. Any
     * exception is printed and swallowed, and the fragment stays.
     */
    override fun closeFragment() {
        try {
            if (context is FragmentActivity) {
                val fm = (context as FragmentActivity).supportFragmentManager
                val ft = fm.beginTransaction()
                ft.setCustomAnimations(R.anim.eos_in_from_left, R.anim.eos_out_from_right)
                ft.remove(this)
                ft.commitAllowingStateLoss()
                callFront(this)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
