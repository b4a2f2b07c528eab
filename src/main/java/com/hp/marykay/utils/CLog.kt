/*
 * Provides static tag-and-message debug and error logging entry points that Java can call.
 */
package com.hp.marykay.utils

object CLog {
    @JvmStatic
    fun d(tag: String, log: String) {
    }

    @JvmStatic
    fun e(tag: String, log: String) {
    }
}
