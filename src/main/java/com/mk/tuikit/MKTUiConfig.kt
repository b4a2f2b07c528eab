package com.mk.tuikit

/**
 * IM settings of the app.
 */
object MKTUiConfig {
    /** The IM service's app id (the in-process IM stand-in takes any). */
    const val TUI_APPID = 0
}
