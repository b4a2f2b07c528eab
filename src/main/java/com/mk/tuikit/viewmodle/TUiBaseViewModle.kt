package com.mk.tuikit.viewmodle

import android.content.Context
import android.view.ViewGroup
import com.mk.tuikit.view.TUiPageLayout

/**
 * The screen model of a chat page: createView inflates its root once (kept in rootView, with the
 * container's context in mContext), initView wires it, onFront runs each time the page comes to
 * the front.
 */
abstract class TUiBaseViewModle {
    var rootView: TUiPageLayout? = null
    var mContext: Context? = null

    abstract fun createView(container: ViewGroup): TUiPageLayout

    abstract fun initView()

    open fun onFront() {}
}
