package com.hp.marykay

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.hp.marykay.databinding.ActivityFullscreenBinding

/**
 * An example full-screen activity that shows and hides the system UI (i.e.
 * status bar and navigation/system bar) with user interaction.
 */
class FullscreenActivity : AppCompatActivity() {
    private var mVisible: Boolean = false
    private val mHideHandler = Handler()
    private val mHideRunnable = Runnable { hide() }
    /**
     * Runs UI_ANIMATION_DELAY ms after hide(), so the action bar and controls are gone before the
     * status and navigation bars are removed.
     */
    private val mHidePart2Runnable = Runnable {
        // Delayed removal of status and navigation bar

        binding.fullscreenContent.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    // Immersive sticky: a swipe shows the bars only briefly, without clearing
                    // these flags.
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    /**
     * Runs UI_ANIMATION_DELAY ms after show(), so the controls reappear after the system bars.
     */
    private val mShowPart2Runnable = Runnable {
        // Delayed display of UI elements
        
        supportActionBar?.show()
        binding.fullscreenContentControls.visibility = View.VISIBLE
    }
    private lateinit var binding: ActivityFullscreenBinding

    /**
     * Returning false leaves the touch unconsumed, so the button still gets its normal click
     * handling. Each touch restarts the 3000 ms auto-hide countdown.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val mDelayHideTouchListener = View.OnTouchListener { _, _ ->
        if (AUTO_HIDE) {
            delayedHide(AUTO_HIDE_DELAY_MILLIS)
        }
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Set up the user interaction to manually show or hide the system UI.
        mVisible = true
        

        binding.fullscreenContent.setOnClickListener { toggle() }

        // Upon interacting with UI controls, delay any scheduled hide()
        // operations.
        binding.dummyButton.setOnTouchListener(mDelayHideTouchListener)
    }

    /**
     * Waiting 100 ms after creation lets the activity briefly show its controls before the first
     * hide().
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() shortly after the activity has been
        // created.
        delayedHide(100)
    }

    @Suppress("DEPRECATION")
    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    @Suppress("DEPRECATION")
    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        binding.fullscreenContentControls.visibility = View.GONE
        mVisible = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable)
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    @Suppress("InlinedApi")
    private fun show() {
        // Show the system bar
        binding.fullscreenContent.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Only one hide is ever pending; each call pushes it back rather than adding a second.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    companion object {
        /**
         * Whether or not the system UI should be auto-hidden after
         * [AUTO_HIDE_DELAY_MILLIS] milliseconds.
         */
        private val AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding the system UI.
         */
        private val AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay between UI widget updates and a change of the status and
         * navigation bar.
         */
        private val UI_ANIMATION_DELAY = 300
    }
}
