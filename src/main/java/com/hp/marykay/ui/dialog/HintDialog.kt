/*
 * A full-width, cancelable dialog whose title and two buttons are filled in through chainable
 * setters before it is shown. The init block inflates the binding layout and widens the window;
 * each setter writes into that binding and returns the dialog itself so calls can be chained; show
 * only proceeds when ActivityUtil.isDialogContextExist accepts the stored context.
 */
package com.hp.marykay.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.annotation.StringRes

import com.hp.marykay.databinding.DialogHintBinding
import com.hp.marykay.utils.ActivityUtil
import com.mk.tuikit.R

class HintDialog//构造方法
    (var mContext: Context) : Dialog(mContext, R.style.StyleDialog) {
    // Assigned once in the init block and used by every setter.
    private val binding: DialogHintBinding

    /**
     * 提示标题
     *
     * @param hintTitle
     * @return
     */
    fun setHintTitle(hintTitle: String): HintDialog? {
        binding!!.tvTitle.visibility = View.VISIBLE
        binding!!.tvTitle.text = hintTitle
        return this
    }

    /**
     * 左边按钮
     *
     * @param listener
     * @return
     */
    fun setHintButtonDoubleLeft(@StringRes resId: Int, listener: View.OnClickListener?): HintDialog? {
        binding!!.tvButtonDoubleLeft.setText(resId)
        binding!!.tvButtonDoubleLeft.setOnClickListener(listener)
        return this
    }

    /**
     * 右边按钮
     *
     * @param listener
     * @return
     */
    fun setHintButtonDoubleRight(@StringRes resId: Int, listener: View.OnClickListener?): HintDialog? {
        binding!!.tvButtonDoubleRight.setText(resId)
        binding!!.tvButtonDoubleRight.setOnClickListener(listener)
        return this
    }

    // When the context check fails the call returns silently, so the caller gets neither a dialog
    // nor an error.
    override fun show() {
        if (ActivityUtil.isDialogContextExist(mContext)) {
            super.show()
        }
    }

    init {
        //使用view作为内容
        binding = DialogHintBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        val window = window
        // Width is changed on the window's attributes and written back through window.attributes;
        // changing the content view would not widen the dialog.
        val params = window!!.attributes
        //注意要在Window对象设置 不是view
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        //设置属性
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
