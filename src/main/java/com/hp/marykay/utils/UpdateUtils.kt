/*
 * Shows an update prompt built from a check-update response and, on confirm, either opens the URL
 * in another app or downloads the APK into the cache directory through VersionDownloadHelper. The
 * shared `check` flag gates checkUpdate. Once a forced ("FORBIDDEN") update starts downloading,
 * the flag is set true and later calls return without a dialog. Cancelling, the URL error tip and
 * the open-externally path set it back to false. A forced status changes the confirm text, adds no
 * cancel button and makes the dialog impossible to dismiss.
 */
package com.hp.marykay.utils

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.Gravity
import androidx.core.app.ActivityCompat
import com.hp.marykay.model.device.CheckUpdateResponseBean
import com.hp.marykay.ui.dialog.TipsDialog
import java.io.File
import mk.download.versionupdate.VersionDownLoadListener
import mk.download.versionupdate.VersionDownloadHelper
import strings.StringIds

/**
 * 更新工具
 */
class UpdateUtils {
    companion object {
        /**
         * Shared by every caller. It becomes true only after a forced APK download starts, and
         * from then on checkUpdate does nothing until something resets it.
         */
        private var check = false
        val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101

        /**
         * 请求权限
         *
         * @return void
         */
        private fun requestPermission(activity: Activity, permission: String, permissionName: String, requestCode: Int) {
            // The result comes back through the activity's onRequestPermissionsResult, matched by
            // requestCode.
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }

        /**
         * 检查更新
         * @param  title           提示标题
         * @param  confirmText     确认按钮文字
         *
         * @return void
         */
        fun checkUpdate(activity: Activity, bean: CheckUpdateResponseBean?, title: String?, confirmText: String?, back: CheckUpdateCallBack?) {

            if (check) {
                return
            }
            // With no bean or a blank URL there is nothing to offer, so no dialog is built.
            if (bean == null || StringUtils.isBlank(bean.update_url)) {
                return
            }
            val dialogBuilder = TipsDialog.Builder(activity)
            dialogBuilder.setTitle(title)
            dialogBuilder.setMessage(bean.update_message)
            // 确认按钮
            var okStr = activity.getString(StringIds.updateConfirm)

            // A blank status keeps the default confirm text and adds no cancel button, but the
            // dialog stays cancelable.
            if (!StringUtils.isBlank(bean.client_status)) {
                // 强制更新
                if (bean.client_status == "FORBIDDEN") {
                    // For a forced update only the confirm button exists, so the user can only
                    // proceed.
                    okStr = activity.getString(StringIds.forcedUpdateConfirm)
                } else {
                    // 取消按钮
                    dialogBuilder.setCancelButton(activity.getString(StringIds.updateCancel)) { dialog, _ ->
                        dialog.dismiss()
                        // Clearing the flag lets the next checkUpdate call show a prompt again.
                        check = false
                        if (back != null) back.cancleUpdate()
                    }
                }
            }

            dialogBuilder.setConfirmButton(confirmText ?: okStr) { dialog, which ->
                dialog.dismiss()
                // 校验下载url的合法性
                if (!bean.update_url.startsWith("http")) {
                    urlErrorTips(activity)
                    return@setConfirmButton
                }

                // 下载应用
                if (!bean.update_url.endsWith(".apk")) {
                    // Non-APK links go to whatever app handles ACTION_VIEW. The flag is cleared
                    // before launching, so a failed launch still leaves later checks enabled.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bean.update_url))
                    check = false
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return@setConfirmButton
                }

                // The download starts before the flag is set, so only forced updates lock out
                // further prompts.
                showAppUpdateDialog(activity, bean)

                if (!StringUtils.isBlank(bean.client_status) && bean.client_status == "FORBIDDEN") {
                    // 强制更新
                    check = true
                }
            }
            val alertDialog: Dialog = dialogBuilder.create()
            dialogBuilder.setContentGravity(Gravity.CENTER)
            // A forced prompt ignores Back and taps outside the dialog.
            if (!StringUtils.isBlank(bean.client_status) && bean.client_status == "FORBIDDEN") {
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setCancelable(false)
            }
            // Any exception from show() is only printed, and the prompt is then simply not shown.
            try {
                alertDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 显示应用下载对话框
         *
         * @return void
         */
        fun showAppUpdateDialog(activity: Activity, bean: CheckUpdateResponseBean?) {
            // Produces cacheDir/<appName>-<millis>.apk. The timestamp gives each download a new
            // file name.
            val updateDirectory = activity.cacheDir.toString() + File.separator
            val fileName = AppUtils.getAppName(activity) + "-" + System.currentTimeMillis() + ".apk"
            val filePath = updateDirectory + fileName
            try {
                val versionDownloadHelper = VersionDownloadHelper.Builder(activity)
                        .appName(AppUtils.getAppName(activity))
                        .downloadUrl(bean?.update_url)
                        .downloadFilePath(filePath)
                        .isApk(true)
                        .showDialog(true)
                        .build()
                // Only failure is handled here: it falls back to opening the same URL externally.
                // Start, progress, cancel and success do nothing in this listener.
                versionDownloadHelper.startVersionDownload(object : VersionDownLoadListener {
                    override fun downloadStart() {}
                    override fun downloadProgress(progress: Long, total: Long) {}
                    override fun downloadCancel() {}
                    override fun downloadFailed() {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bean?.update_url))
                        activity.startActivity(intent)
                    }

                    override fun downloadSuccess(filePath: String?) {}
                })
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * 下载Url错误提示
         *
         * @return void
         */
        fun urlErrorTips(activity: Activity) {
            // The message and button text come from string ids. Confirming clears the flag so the
            // user can be prompted again.
            val dialogBuilder = TipsDialog.Builder(activity)
            dialogBuilder.setTitle(null)
            dialogBuilder.setMessage(StringIds.urlErrorMessage)
            dialogBuilder.setConfirmButton(StringIds.urlErrorConfirm) { dialog, which ->
                check = false
                dialog.dismiss()
            }
            val alertDialog = dialogBuilder.create()
            try {
                alertDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called only when the cancel button of a non-forced prompt is pressed.
     */
    interface CheckUpdateCallBack {
        fun cancleUpdate()
    }
}
