/*
 * Shows a full-screen ad that closes itself after a three-second countdown, or earlier on a click,
 * with no exit animation. onCreate starts the countdown, and onDestroy cancels it so its callbacks
 * never run against a finished screen.
 */
package com.hp.marykay.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.hp.marykay.BaseActivity
import com.hp.marykay.basemodule.databinding.ActivityAdBinding

class AdActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAdBinding
    /**
     * Kept as a field so onDestroy can cancel it and showADView reuses one instance instead of
     * creating a second.
     */
    var timer: CountDownTimer? = null

    override fun initActionBar() {
    }

    override fun initWidget() {
    }

    override fun initListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView(true)
        showADView()
    }

    /**
     * Empty and without a super call, so the back key does nothing and the ad closes only by the
     * timer or a click.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Starts the countdown, then closes the ad screen.
     */
    fun showADView() {
        if (timer == null) {
            timer = object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the seconds left, and adding one gives the label;
                    // for example, 2400 ms left gives 2, shown as "3s".
                    var i: Int = (millisUntilFinished / 1000).toInt()
                    binding.timerView.text = ((i+1).toString() + "s").lowercase()
                }

                override fun onFinish() {
                    finish()
                    overridePendingTransition(0, 0)
                }
            }
            timer?.start()
        } else {
            timer?.start()
        }
    }

}
