package com.hp.marykay.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hp.marykay.databinding.GraphicCodeDialogNewBinding

/**
 * The captcha dialog: shows the captcha image from codeUrl (a tap loads it again) and hands the
 * typed code to the listener. Confirm with a code closes it with true; confirm without one reports
 * false and keeps it open; cancel just closes it.
 */
class GraphicVerificationCodeDialog {

    interface GetCodeClickListener {
        fun onGetCodeListener(code: String, isSuccess: Boolean)
    }

    class Builder(private val context: Context, private val codeUrl: String) {
        private var listener: GetCodeClickListener? = null

        fun setCodeClickListener(listener: GetCodeClickListener) {
            this.listener = listener
        }

        fun create(): Dialog {
            val binding = GraphicCodeDialogNewBinding.inflate(LayoutInflater.from(context))
            val dialog = Dialog(context)
            dialog.setContentView(binding.root)
            dialog.setCanceledOnTouchOutside(false)
            loadCode(binding.ivGraphicCode)
            binding.ivGraphicCode.setOnClickListener { loadCode(binding.ivGraphicCode) }
            binding.tvGraphicCancel.setOnClickListener { dialog.dismiss() }
            binding.tvGraphicConfirm.setOnClickListener {
                val code = binding.etGraphicCode.text.toString().trim()
                if (code.isNotEmpty()) {
                    dialog.dismiss()
                }
                listener?.onGetCodeListener(code, code.isNotEmpty())
            }
            dialog.show()
            return dialog
        }

        private fun loadCode(view: ImageView) {
            Glide.with(context).load(codeUrl).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(view)
        }
    }
}
