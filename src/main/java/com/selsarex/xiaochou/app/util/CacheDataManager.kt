/*
 * Reports and clears the app's internal and external cache directories, using the recursive size,
 * format and delete helpers in CacheDataManagerKt.
 */
package com.selsarex.xiaochou.app.util

import android.content.Context
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity

object CacheDataManager {

    /**
     * 获取应用总缓存大小
     */
    fun getTotalCacheSize(context: Context): String {
        var cacheSize = getFolderSize(context.cacheDir)
        // External cache is counted only while shared storage is mounted; otherwise the total
        // covers the internal cache alone.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(cacheSize.toDouble())
    }

    /**
     * 清除应用缓存内容
     */
    fun clearAllCache(activity: AppCompatActivity?) {
        activity?.cacheDir?.let { deleteDir(it) }
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            activity?.externalCacheDir?.let { deleteDir(it) }
        }
    }
}
