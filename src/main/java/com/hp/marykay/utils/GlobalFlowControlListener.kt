/*
 * Reacts to each flow-control response by comparing its app_enabled flag with whether the gate
 * page is showing, as read from SystemGateSplashActivity.FlowPageState. When app_enabled is true
 * and the page is hidden, it opens the page. When app_enabled is true and the page is already
 * shown, it forwards the data to UnderlineActivityNotifier. When app_enabled is false while the
 * page is shown, it may relaunch the app.
 */
package com.hp.marykay.utils

import android.content.Context
import android.content.Intent
import com.hp.marykay.BaseApplication
import com.hp.marykay.ui.activity.SystemGateSplashActivity

/**
 * 全局限流监听器
 * ===========================================
 * 【单一职责】处理限流相关逻辑，包括：
 * - 限流时跳转限流页
 * - 限流解除时按页面状态重启应用
 * - 已在限流页时的数据同步通知
 * ===========================================
 */
object GlobalFlowControlListener {

    private const val TAG = "SystemGateManager"

    /**
     * 限流事件处理（核心方法）
     */
    fun onChanged(data: SystemGateManager.FlowControlResponse, source: SystemGateManager.RefreshSource) {
        val context = BaseApplication.getInstance().applicationContext
        val isOnUnderlinePage = SystemGateSplashActivity.FlowPageState.isUnderlineVisible

        // A false app_enabled while the page is hidden matches no branch and is ignored.
        when {
            // 状态：限流，且当前不在限流页 -> 启动限流页
            data.app_enabled && !isOnUnderlinePage -> {
                SystemGateSplashActivity.start(context)
            }
            // 状态：限流解除，且当前在限流页
            !data.app_enabled && isOnUnderlinePage -> {
                // 重试按钮可见且为手动刷新，或重试按钮不可见且非手动刷新时，重启应用
                val btnRetryVisible = SystemGateSplashActivity.FlowPageState.btnRetryVisible
                val isActiveRetryScene = source == SystemGateManager.RefreshSource.MANUAL
                // Restart happens only when button visibility and refresh kind agree: a visible
                // button with MANUAL, or a hidden button with any other source; the two mixed
                // cases do nothing.
                val shouldRestart = (btnRetryVisible && isActiveRetryScene) || (!btnRetryVisible && !isActiveRetryScene)
                if (shouldRestart) {
                    restartApp(context)
                }
            }
            // 状态：限流，且当前已在限流页
            data.app_enabled && isOnUnderlinePage -> {
                // A manual refresh pushes the whole response, while other sources update only the
                // shown message.
                if (source == SystemGateManager.RefreshSource.MANUAL) {
                    UnderlineActivityNotifier.notifyFullRefresh(data)
                } else {
                    UnderlineActivityNotifier.notifyMessageOnly(data.message)
                }
            }
        }
    }

    private fun restartApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
        // Killing the current process after starting the launch intent makes the relaunched task
        // start in a new process.
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
