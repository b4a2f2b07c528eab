/*
 * Shows a full-screen, cancelable loading overlay: an animated GIF centered inside a square
 * background placed 40% down the screen. create() builds the Dialog with its style, shows it,
 * makes the window and status bar transparent, sets the inflated content, and stretches the window
 * to match its parent. initView() then sizes the views from the display metrics, so it must run
 * after rootView is inflated. Tapping the window's decor view, or pressing back, dismisses it.
 */
package com.hp.marykay.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.hp.marykay.BaseApplication
import com.hp.marykay.model.ESize
import res.RDrawable
import res.RId
import res.RLayout
import res.RStyle

class WebLoadingDialog {
    open class Builder(private val context: Context) : View.OnClickListener {
        var rootView: View? = null

        var closeClick: View.OnClickListener?=null

        private var dialog: Dialog? = null

        fun create(): Dialog? {
            dialog = Dialog(context, RStyle.webLoadingDialog)
            rootView = LayoutInflater.from(context).inflate(RLayout.dialogWebLoading, null)
            // Shown before setContentView and the attribute changes so that the window exists when
            // it is adjusted.
            dialog?.show()
            dialog?.setCancelable(true)
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            //使状态栏透明
            setTranslucentStatus()
            dialog?.setContentView(rootView!!)
            // Match-parent width and height make the overlay cover the whole screen rather than
            // wrapping its content.
            val lp: WindowManager.LayoutParams? = dialog?.getWindow()?.getAttributes()
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.getWindow()?.attributes = lp
            initView()
            return dialog
        }
        /**
         * All sizes are in pixels and come from the shorter screen side, so the layout scales the
         * same way in portrait and landscape.
         */
        private fun initView() {
            val localAppRootView = rootView
            if (localAppRootView != null) {
                val displayMetrics = localAppRootView.resources.displayMetrics
                val sWidth = displayMetrics.widthPixels.toFloat()
                val sheight = displayMetrics.heightPixels.toFloat()
                val loadBgView: View? = localAppRootView.findViewById(RId.loadBg)
                val currentScreenSize = ESize(sWidth, sheight)
                //获取最小边
                val minSize = Math.min(currentScreenSize.width,
                        currentScreenSize.height)
                //最小边的140/750
                val avatarSize = minSize * 140 / 750
                // The GIF is 65% of the background square. For example, a 1080x2340 screen gives a
                // square of 1080*140/750 = 201.6 px and a GIF of 201.6 - 70.56 = 131.04, which
                // becomes 131 px.
                val loadingSize = (avatarSize - avatarSize * 0.35f).toInt()
                var rlp: RelativeLayout.LayoutParams? = loadBgView?.layoutParams as RelativeLayout.LayoutParams
                val loadingView = localAppRootView.findViewById<ImageView>(RId.loading)
                if (rlp == null) {
                    rlp = RelativeLayout.LayoutParams(avatarSize.toInt(), avatarSize.toInt())
                } else {
                    rlp.width = avatarSize.toInt()
                    rlp.height = rlp.width
                }
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                rlp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                // Places the top of the square 40% down the screen, for example 936 px on a 2340
                // px tall screen.
                rlp.topMargin = (currentScreenSize.height * 0.4).toInt()
                loadBgView?.layoutParams = rlp

                val llp = if (loadingView == null) null else loadingView.layoutParams
                var lp: ViewGroup.LayoutParams? = llp
                if (lp == null) {
                    lp = FrameLayout.LayoutParams(loadingSize, loadingSize)
                } else if (lp is FrameLayout.LayoutParams) {
                    lp.width = loadingSize
                    lp.height = loadingSize
                }
                // override() makes Glide decode the GIF at the same square size as its view.
                Glide.with(context).asGif().load(RDrawable.loadingGif).override(loadingSize, loadingSize).into(loadingView)
                (lp as FrameLayout.LayoutParams).gravity = Gravity.CENTER

                loadingView.layoutParams = lp


            }
        }

        override fun onClick(v: View) {
            when (v.id) {
            }
        }

        private fun setTranslucentStatus() {
            val decorView = dialog?.window?.decorView
            // Copies the system UI flags of the activity underneath, so status and navigation bar
            // behaviour does not change while the overlay is up.
            decorView?.systemUiVisibility = BaseApplication.getInstance().getCurrentActivity().window.decorView.systemUiVisibility
            val window = dialog?.window
            // Without this flag, the transparent statusBarColor set on the next line does not take
            // effect.
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = Color.TRANSPARENT
            dialog?.window?.decorView?.setPadding(0, 0, 0, 0)


            dialog?.window?.decorView?.setOnClickListener {
               dialog?.dismiss()
            }
        }
    }
}
