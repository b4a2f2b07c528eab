/*
 * Null-tolerant helpers that show or hide a view, where hidden means GONE, and read a fragment
 * string.
 */
package com.hp.marykay.extension

import android.view.View
import androidx.fragment.app.Fragment

fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

fun hide(view: View?) {
    view?.visibility = View.GONE
}

fun showView(view: View?) = show(view)

fun hideView(view: View?) = hide(view)

fun Fragment.resString(id: Int): String = getString(id)
