/*
 * Shared base for view models that need a Context: the owner sets mContext, and the image,
 * keyboard and toast helpers read it on every call. The toast helpers act only when mContext is an
 * Activity. When called from another thread they post their work to that Activity's UI thread, so
 * callers may use them from background work.
 */
package com.hp.marykay.viewmodel

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.hp.marykay.utils.GlideUtil

import AppResources.LayoutIds
import AppResources.ViewIdRes

open class BaseViewModel : ViewModel() {

    /**
     * Set this before using any helper. While it is null, loadImage does nothing, and the toast
     * helpers do nothing unless it holds an Activity.
     */
    var mContext: Context? = null

    fun loadImage(view: ImageView, url: String) {
        mContext?.let { GlideUtil.loadNetwork(it, view, url) }
    }


    /**
     * 显示键盘
     */

    open fun showInput(view: View?) {
        val imm = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }


    /**
     * 隐藏键盘
     */

    open fun hideInput(input: IBinder?) {
        val imm = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 sets no restriction, so the keyboard is hidden however it was shown.
        imm.hideSoftInputFromWindow(input, 0)
    }

    /**
     * Dialog提示
     */
    fun showDialogProgress() {

    }


    /**
     * Dialog提示
     */
    fun showDialogTips(res: String) {

    }

    /**
     * Dialog提示
     */
    fun showDialogTips(res: Int) {

    }


    fun showToast(str: String) {
        if (mContext is Activity) {

            // Comparing the current looper with the main looper decides whether the toast is shown
            // at once or handed to runOnUiThread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                val toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG)
                toast.show()
            } else {
                (mContext as Activity).runOnUiThread {
                    val toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG)
                    toast.show()
                }
            }
        }
    }

    /**
     * Follows the same flow as the String overload, but res is a string resource id that Toast
     * resolves itself.
     */
    fun showToast(res: Int) {
        if (mContext is Activity) {

            if (Looper.myLooper() == Looper.getMainLooper()) {
                val toast = Toast.makeText(mContext, res, Toast.LENGTH_LONG)
                toast.show()
            } else {
                (mContext as Activity).runOnUiThread {
                    val toast = Toast.makeText(mContext, res, Toast.LENGTH_LONG)
                    toast.show()
                }
            }

        }
    }

    fun showCenterToast(str: String) {
        if (mContext is Activity) {
            // The custom layout is inflated and filled on the calling thread, before the thread
            // check. Only creating and showing the toast moves to the UI thread.
            val view = LayoutInflater.from(mContext).inflate(LayoutIds.center_toast, null)
            val tvTitle = view.findViewById(ViewIdRes.tv_message) as TextView
            tvTitle.text = str
            if (Looper.myLooper() == Looper.getMainLooper()) {
                val toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                // Because the view is replaced, the text shown is str from tv_message in the
                // inflated layout, not the text given to makeText.
                toast.view = view
                toast.show()
            } else {
                (mContext as Activity).runOnUiThread {
                    val toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.view = view
                    toast.show()
                }
            }

        }
    }

    companion object {
        private var gson: Gson = Gson()


    }


}
