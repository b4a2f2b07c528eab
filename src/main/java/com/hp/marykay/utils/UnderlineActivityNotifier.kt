/*
 * Holds at most one full-refresh callback and one message-only callback in a process-wide object.
 * A screen registers them and other code calls notify. Notifications sent while no callback is set
 * are dropped, and clearCallbacks releases both listeners.
 */
package com.hp.marykay.utils

/**
 * 用于通知UnderlineActivity更新流量控制的工具类
 * 通过全局引用的方式实现通信
 */
object UnderlineActivityNotifier {
    private var fullRefreshCallback: ((SystemGateManager.FlowControlResponse) -> Unit)? = null
    private var messageOnlyCallback: ((String) -> Unit)? = null

    /**
     * 设置全量刷新的回调
     */
    fun setFullRefreshCallback(callback: (SystemGateManager.FlowControlResponse) -> Unit) {
        fullRefreshCallback = callback
    }

    /**
     * 设置仅更新文案的回调
     */
    fun setMessageOnlyCallback(callback: (String) -> Unit) {
        messageOnlyCallback = callback
    }

    /**
     * 清除回调
     */
    fun clearCallbacks() {
        fullRefreshCallback = null
        messageOnlyCallback = null
    }

    /**
     * 通知全量刷新
     */
    fun notifyFullRefresh(data: SystemGateManager.FlowControlResponse) {
        fullRefreshCallback?.invoke(data)
    }

    /**
     * 通知仅更新文案
     */
    fun notifyMessageOnly(message: String) {
        // 替换消息中的 \n 为实际换行符
        val formattedMessage = message.replace("\\n", "\n")
        messageOnlyCallback?.invoke(formattedMessage)
    }
}
