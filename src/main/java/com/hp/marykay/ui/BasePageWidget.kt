package com.hp.marykay.ui

/**
 * A page shown inside a tab of TabRcFragment (web page, conversation list): built once by
 * initView and told about its tab's life.
 */
abstract class BasePageWidget {
    abstract fun getPageId(): String

    abstract fun initView()

    open fun closeView(obj: Any?) {}

    open fun onPause() {}

    open fun onResume() {}

    open fun onFront() {}

    open fun setBackend() {}
}
