/*
 * Top-level file helpers, exposed to Java as CacheDataManagerKt, that delete a directory tree, sum
 * file sizes recursively and format a byte count as a string with a unit.
 */
@file:JvmName("CacheDataManagerKt")

package com.selsarex.xiaochou.app.util

import java.io.File
import java.math.BigDecimal

/**
 * 删除文件目录
 *
 * @param dir 文件目录
 */
fun deleteDir(dir: File): Boolean {
    if (dir.isDirectory) {
        val children = dir.list()
        // Depth-first: every child is deleted before its parent, and the first failure stops the
        // walk and returns false, leaving the remaining files in place.
        for (i in children.indices) {
            val success = deleteDir(File(dir, children[i]))
            if (!success) {
                return false
            }
        }
    }
    // 目录此时为空，可以删除
    return dir.delete()
}

/**
 * 获取文件夹大小
 */
fun getFolderSize(file: File?): Long {
    var size: Long = 0
    try {
        // A null file or a null listing adds 0; an exception is logged and the size summed so far
        // is returned.
        file?.listFiles()?.forEach { child ->
            size += if (child.isDirectory) {
                getFolderSize(child)
            } else {
                child.length()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return size
}

/**
 * 转换大小
 */
fun getFormatSize(size: Double): String {
    // Each step divides by 1024 and returns at the first unit below 1, rounded half-up to two
    // places; e.g. 1536 bytes returns "1.50KB", while 512 bytes returns "512.0Byte".
    val kiloByte = size / 1024.toDouble()
    if (kiloByte < 1) {
        return size.toString() + "Byte"
    }

    val megaByte = kiloByte / 1024.toDouble()
    if (megaByte < 1) {
        return BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "KB"
    }

    val gigaByte = megaByte / 1024.toDouble()
    if (gigaByte < 1) {
        return (BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "MB")
    }

    val teraBytes = gigaByte / 1024.toDouble()
    if (teraBytes < 1) {
        return (BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "GB")
    }
    return (BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP)
        .toPlainString() + "TB")
}
