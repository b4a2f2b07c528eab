/*
 * Measures and clears this app's cache directories: the internal one and, when external storage is
 * mounted, the external one. Sizing and clean-up walk the folder tree recursively. Every method
 * catches exceptions and prints them, so a failure ends with a partial count, a partial size or
 * false instead of a thrown error.
 */
package com.hp.marykay.utils

import android.content.Context
import android.os.Environment
import java.io.File

object DataCleanManager {
    /**
     * 计算清理一个文件夹的缓存
     */
    private fun clearCacheFolder(dir: File, curTime: Long): Int {
        var deletedFiles = 0
        try {
            if (!dir.isDirectory) {
                return deletedFiles
            }
            val children = dir.listFiles() ?: return deletedFiles
            for (child in children) {
                // Recursing first empties the child folder, because File.delete fails on a
                // non-empty directory.
                if (child.isDirectory) {
                    deletedFiles += clearCacheFolder(child, curTime)
                }
                // Only entries modified before curTime are removed. cleanInternalCache passes the
                // current time, so nearly every existing entry qualifies.
                if (child.lastModified() < curTime) {
                    if (child.delete()) {
                        deletedFiles++
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return deletedFiles
    }

    /**
     * 删除文件夹及其所有内容
     */
    private fun deleteDir(dir: File): Boolean {
        try {
            if (dir.isDirectory) {
                val children = dir.list()
                children?.let {
                    for (i in it.indices) {
                        val success = deleteDir(File(dir, it[i]))
                        if (!success) {
                            // Stops at the first failed deletion and leaves the remaining entries
                            // and this directory in place.
                            return false
                        }
                    }
                }
            }
            return dir.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 获得当前应用的所有缓存
     */
    @JvmStatic
    fun getTotalCacheSize(context: Context): Long {
        var cacheSize = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // The external path comes from FileUtil and is counted only while the storage state is
            // MEDIA_MOUNTED.
            cacheSize += getFolderSize(File(FileUtil.getExternalCacheDir(context)))
        }
        return cacheSize
    }

    /**
     * 清除本应用内部缓存(data/data/com.xxx.xxx/cache)
     */
    fun cleanInternalCache(context: Context) {
        clearCacheFolder(context.cacheDir, System.currentTimeMillis())
    }

    /**
     * 清除所有文件缓存
     */
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(File(FileUtil.getExternalCacheDir(context)))
        }
    }

    /**
     * 计算文件夹大小
     */
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            // listFiles returns null for a plain file or an unreadable folder, so those add 0.
            val flist = file.listFiles()
            flist?.let {
                for (f in it) {
                    // For example, a folder with a 10-byte file and a subfolder holding a 5-byte
                    // file gives 15.
                    size = if (f.isDirectory) {
                        size + getFolderSize(f)
                    } else {
                        size + f.length()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }
}
