/*
 * Keeps a process-wide foreground flag that is updated by a ProcessLifecycleOwner observer; init
 * must run once before isAppRunningForeground can report anything but false.
 */
package com.hp.marykay.utils

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

object AppUtil {

    /**
     * Lifecycle callbacks write this on the main thread, and volatile lets reads from other
     * threads see the latest value.
     */
    @Volatile
    private var isForeground = false

    fun init(application: Application) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                isForeground = true
            }

            override fun onStop(owner: LifecycleOwner) {
                isForeground = false
            }
        })
    }

    // 判断App前后台
    fun isAppRunningForeground(context: Context): Boolean {
        return isForeground
    }
}
