package com.mk.publish.ui.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.hp.marykay.cus.view.CLoadingDialog

/**
 * The progress dialog of a post's upload: CLoadingDialog (shown once built) with upload wording.
 */
class CUploadLoadingDialog(context: Context?) : CLoadingDialog(context) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The upload reports progress from its network thread, so the views are updated on the main
     * thread.
     */
    override fun setProgress(progress: Int) {
        handler.post {
            progressbar.setProgress(progress)
            messageView.text = if (progress == 100) "上传成功" else "正在上传 $progress%"
        }
    }
}
