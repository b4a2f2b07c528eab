/*
 * Shows a not-found page with a back button that closes it, under a spacer sized to the status
 * bar.
 */
package com.hp.marykay.ui.activity

import android.os.Bundle
import com.hp.marykay.BaseActivity
import com.hp.marykay.basemodule.databinding.ActivityPageNotFoundBinding
import com.hp.marykay.utils.AppUtils

class PageNotFoundActivity : BaseActivity() {
    private lateinit var binding: ActivityPageNotFoundBinding

    override fun initActionBar() {
    }

    override fun initWidget() {
    }

    override fun initListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityPageNotFoundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView(true)
        // The spacer height comes from AppUtils at runtime, and the params object is assigned back
        // so the view lays out again with the new height.
        val layoutParams = binding.statusBarView.layoutParams
        layoutParams.height = AppUtils.getstatusBarHeight()
        binding.statusBarView.layoutParams = layoutParams
        binding.backButton.setOnClickListener {
            finish()
        }
    }
}
