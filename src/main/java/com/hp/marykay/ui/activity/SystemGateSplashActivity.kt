/*
 * Shows a blocking gate screen with a message, a banner and a retry button whose availability
 * follows a countdown. Content comes from SystemGateManager's cached response when the activity is
 * created, and later from callbacks registered on UnderlineActivityNotifier, which call refreshUI
 * or only replace the message. The countdown is one Runnable on the main-thread Handler that
 * re-posts itself each second and measures time against a stored end time. The companion keeps the
 * newest instance so that only it clears the notifier callbacks. FlowPageState flags, set in
 * onResume and onPause, keep start() from relaunching the screen while it is showing.
 */
package com.hp.marykay.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.com.marykayebiz.rcapp.R
import com.bumptech.glide.Glide
import com.hp.marykay.MainApplication
import com.hp.marykay.databinding.ActivityUnderlineBinding
import com.hp.marykay.utils.SystemGateManager
import com.hp.marykay.utils.UnderlineActivityNotifier
import kotlin.math.ceil

class SystemGateSplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUnderlineBinding

    // 校准计时器：保存“目标结束时刻（ms）”，通过差值计算剩余秒，消除累计误差
    private var endTimeMillis: Long = 0

    // 轻量计时：主线程 Handler 驱动单条 Runnable 逐秒刷新
    private val handler = Handler(Looper.getMainLooper())
    private val countdownRunnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            // Worked example: with 2300 ms left, 2.3 rounds up to 3 and the button shows "3s".
            // With -50 ms left, the value rounds to 0, so the button is enabled.
            val remain = ceil((endTimeMillis - now) / 1000.0).toInt()  // 向上取整，保证最后一秒显示
            if (remain > 0) {
                binding.retryButton.text = "重新加载 ${remain}s"
                setRetryButtonDisabled()
                // Each tick recomputes the time left from endTimeMillis, so a late tick does not
                // push back the end time.
                handler.postDelayed(this, 1000)   // 下一秒再检查
            } else {
                setRetryButtonEnabled()
            }
        }
    }

    /**
     * 统一刷新 UI
     * - 刷新文案（\n => 换行）
     * - 显示/隐藏重试按钮并管理状态
     * - 使用 retry_timer 做端侧倒计时（启动/重置）
     */
    private fun refreshUI(data: SystemGateManager.FlowControlResponse) {
        // 文案刷新
        binding.messageView.text = data.message.replace("\\n", "\n")
        // 图片替换
        Glide.with(this)
                .load("https://content.example/client/rc/cart/null.png")
                .into(binding.bannerView)
        // When retry is allowed, the button is shown and its enabled state is left to
        // startCountdown.
        if (data.retry_enabled) {
            binding.retryButton.visibility = View.VISIBLE
            FlowPageState.btnRetryVisible = true
            // 使用端侧倒计时；retry_timer <= 0 —> 立即可点击
            startCountdown(data.retry_timer.coerceAtLeast(0))
        } else {
            binding.retryButton.visibility = View.GONE
            FlowPageState.btnRetryVisible = false
            // Hiding the button also cancels any pending tick, so a queued tick cannot change the
            // hidden button.
            stopCountdown()
        }
    }

    /**
     * 注册刷新回调（界面存在时）
     * - full：更新完整 UI
     * - message_only：仅更新文案
     */
    private fun registerRefreshCallbacks() {
        // Both lambdas capture this instance's binding, which is why onDestroy clears them.
        UnderlineActivityNotifier.setMessageOnlyCallback { newMsg ->
            binding.messageView.text = newMsg
        }
        UnderlineActivityNotifier.setFullRefreshCallback { newData ->
            refreshUI(newData)
        }
    }

    private fun setRetryButtonDisabled() {
        binding.retryButton.isEnabled = false
        binding.retryButton.setBackgroundResource(R.drawable.bg_corner_cccccc_underline_reload)
    }

    private fun setRetryButtonEnabled() {
        binding.retryButton.isEnabled = true
        binding.retryButton.text = "重新加载"
        binding.retryButton.setBackgroundResource(R.drawable.bg_corner_ff4081_underline_reload)
    }

    /**
     * 启动端侧倒计时
     * - 使用“结束时刻”校准，进后台/息屏后也不会累计漂移
     * - 倒计时中按钮禁用；结束/传入 <=0 时重新启用
     */
    private fun startCountdown(seconds: Int) {
        // Removing the Runnable before posting it again keeps repeated refreshes from queuing two
        // tick chains that would update twice a second.
        stopCountdown()
        if (seconds <= 0) {
            setRetryButtonEnabled()
            return
        }
        // The 1000L forces Long arithmetic. For example, 30 seconds gives an end time of now plus
        // 30000 ms.
        endTimeMillis = System.currentTimeMillis() + seconds * 1000L
        handler.post(countdownRunnable)
    }

    private fun stopCountdown() {
        handler.removeCallbacks(countdownRunnable)
    }

    /* ---------- Activity 生命周期 ---------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnderlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 重新加载：手动刷新并禁用按钮
        binding.retryButton.setOnClickListener {
            // The button is disabled right after the refresh request. It comes back through a full
            // refresh, either immediately when retry_timer is 0 or less, or when the countdown
            // ends.
            SystemGateManager.manualRefresh()
            setRetryButtonDisabled()
        }
        // 初始显示内存缓存
        SystemGateManager.getLatestData()?.let { refreshUI(it) }
        activeInstance = this
        registerRefreshCallbacks() // 添加回调
        (application as? MainApplication)?.setReady(true)
    }

    override fun onDestroy() {
        stopCountdown()
        // After the newest instance is destroyed the notifier no longer holds lambdas that capture its binding.
        if (activeInstance === this) {
            activeInstance = null
            UnderlineActivityNotifier.clearCallbacks() // 移除回调
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        FlowPageState.isUnderlineVisible = false
    }

    override fun onResume() {
        super.onResume()
        FlowPageState.isUnderlineVisible = true
    }

    companion object {
        private var activeInstance: SystemGateSplashActivity? = null

        fun start(context: Context) {
            // A visible gate screen is not started again.
            if (FlowPageState.isUnderlineVisible) return
            val intent = Intent(context, SystemGateSplashActivity::class.java).apply {
                // NEW_TASK lets a non-Activity context start this screen. CLEAR_TASK removes the
                // existing task's activities, so the gate screen is left alone on top.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent);
        }
    }


    object FlowPageState {
        /**
         * 标记是否在底线页（用于避免重复打开）
         */
        @Volatile
        var isUnderlineVisible: Boolean = false

        /**
         * 初始为隐藏状态
         */
        var btnRetryVisible: Boolean = false

    }
}
