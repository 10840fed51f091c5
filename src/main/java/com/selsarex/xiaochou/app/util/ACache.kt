/*
 * Keeps serializable values as files in an ACache folder under the app cache dir, one file per
 * key, named by the key's hashCode. put writes an 8-byte expiry in epoch milliseconds (0 for none)
 * followed by the Java-serialized value. getAsObject reads the expiry first and deserializes only
 * if it has not passed.
 */
package com.selsarex.xiaochou.app.util

import android.content.Context
import com.blankj.utilcode.util.Utils
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 文件缓存: each key is a file under the app's cache dir holding its expiry (ms, 0 = never)
 * and the serialized value. An expired entry is deleted when read.
 */
class ACache private constructor(private val dir: File) {

    companion object {
        /**
         * A null context falls back to the application from Utils; mkdirs creates the folder on
         * first use.
         */
        fun get(context: Context?): ACache =
            ACache(File((context ?: Utils.getApp()).cacheDir, "ACache").apply { mkdirs() })
    }

    private fun file(key: String) = File(dir, key.hashCode().toString())

    fun put(key: String, value: Serializable) = put(key, value, 0)

    /** saveTime is in seconds. */
    fun put(key: String, value: Serializable, saveTime: Int) {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject(value) } }
        DataOutputStream(file(key).outputStream()).use {
            // Example: saveTime 60 at time T stores T + 60000; a zero or negative saveTime stores
            // 0, which never expires.
            it.writeLong(if (saveTime > 0) System.currentTimeMillis() + saveTime * 1000L else 0)
            it.write(bytes.toByteArray())
        }
    }

    fun getAsObject(key: String): Any? {
        val f = file(key)
        if (!f.exists()) return null
        return try {
            DataInputStream(f.inputStream()).use {
                val deadline = it.readLong()
                if (deadline != 0L && System.currentTimeMillis() > deadline) null
                else ObjectInputStream(it).readObject()
            }
        } catch (e: Exception) {
            null
        } ?: run { f.delete(); null }
    }

    fun remove(key: String): Boolean = file(key).delete()

    fun clear() {
        dir.listFiles()?.forEach { it.delete() }
    }
}
