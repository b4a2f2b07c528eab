/*
 * Builds a full-width dialog from a passphrase's display info and keeps it in the builder, so the
 * caller can later ask whether it is showing and dismiss it. The cancel listener must be set
 * before create, which passes it on once, while the detail click is looked up only when tapped.
 */
package com.hp.marykay.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import cn.com.marykayebiz.rcapp.R
import com.hp.marykay.databinding.DialogCopyPwdBinding
import com.hp.marykay.model.dashboard.PassPhraseResponse

/**
 * Shows what a copied passphrase resolves to: the title and content of the reply's display_info,
 * and the text of the detail button when given. The detail button runs the check-detail
 * click; closing the dialog by the close icon or back cancels it.
 */
class PassPhraseDialog(context: Context) : Dialog(context, R.style.StyleDialog) {

    class Builder(private val context: Context, private val displayInfo: PassPhraseResponse.DisplayInfo) {
        /**
         * Null until create runs; after that, the last dialog created.
         */
        private var dialog: PassPhraseDialog? = null
        private var checkDetailClick: (() -> Unit)? = null
        private var cancelListener: DialogInterface.OnCancelListener? = null

        /**
         * False before create and after the dialog is dismissed or cancelled.
         */
        val isShowDialog: Boolean
            get() = dialog?.isShowing == true

        fun setCheckDetailClick(click: () -> Unit): Builder {
            checkDetailClick = click
            return this
        }

        fun setCancelListener(listener: DialogInterface.OnCancelListener): Builder {
            cancelListener = listener
            return this
        }

        /**
         * Does nothing before create.
         */
        fun dismiss() {
            dialog?.dismiss()
        }

        /** Builds the dialog and shows it. */
        fun create(): PassPhraseDialog {
            val binding = DialogCopyPwdBinding.inflate(LayoutInflater.from(context))
            binding.tvPwdTitle.text = displayInfo.title
            binding.tvPwdContent.text = displayInfo.content
            // With a null or empty button_text the button keeps the text from the layout.
            if (!TextUtils.isEmpty(displayInfo.button_text)) {
                binding.tvCheckDetail.text = displayInfo.button_text
            }
            // A null or empty title hides the title view instead of leaving a blank line.
            binding.tvPwdTitle.visibility = if (TextUtils.isEmpty(displayInfo.title)) View.GONE else View.VISIBLE

            val dialog = PassPhraseDialog(context)
            dialog.setContentView(binding.root)
            // The window is widened to match its parent after setContentView; with no window this
            // step is skipped.
            dialog.window?.let { window ->
                val params = window.attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = params
            }
            // Back and the close icon both cancel, so cancelListener hears either; a tap outside
            // does nothing, and dismiss from the builder never reaches the listener.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnCancelListener(cancelListener)
            binding.tvCheckDetail.setOnClickListener { checkDetailClick?.invoke() }
            binding.imgClose.setOnClickListener { dialog.cancel() }
            this.dialog = dialog
            dialog.show()
            return dialog
        }
    }
}
