/*
 * Turns one image path, or the photos held by PSManager when no path is given, into Base64
 * strings. A splash dialog stays up while the files are decoded and compressed on the IO
 * dispatcher. The callback then runs on the main thread with one string per path, in the same
 * order.
 */
package com.hp.marykay.cus.jsbridge

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import com.hp.marykay.BaseApplication
import com.hp.marykay.utils.ImageUtils
import com.shinetech.photoselector.core.PSManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object JsApiViewModelDelegate {

    fun compressSelectedImageToBase64(context: Context, path: String?, maxSizeInKB: Int, callback: (List<String>) -> Unit) {
        val localPaths = mutableListOf<String>()
        if (path.isNullOrEmpty()) {
            val localImages = PSManager.getInstance().photos
            localPaths.addAll(localImages.map { it.path })
        } else {
            localPaths.add(path)
        }

        if (localPaths.isEmpty()) {
            // With no path and no selected photos, the callback gets an empty list at once and no
            // dialog is shown.
            callback.invoke(listOf())
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            val splash = BaseApplication.getInstance().createSplashDialog(context)
            val result = withContext(Dispatchers.IO) {
                localPaths.map {
                    val options = BitmapFactory.Options()

                    // decodeFile fills options with the decoded width and height, which the
                    // compressor receives. A file that cannot be decoded gives "" in its slot.
                    val bitmap = BitmapFactory.decodeFile(File(it).absolutePath, options) ?: return@map ""
                    val byteArray = ImageUtils.compressImageToByteArray(bitmap, options.outWidth, options.outHeight, maxSizeInKB)
                    // The bitmap is recycled once its compressed bytes exist, which frees its
                    // pixel memory before the next file.
                    bitmap.recycle()

                    val base64 = Base64.encodeToString(byteArray, Base64.DEFAULT)
                    base64
                }
            }
            callback(result)
            // The dialog is dismissed only after the callback has returned.
            splash.dismiss()
        }
    }
}
