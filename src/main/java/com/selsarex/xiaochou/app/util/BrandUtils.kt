/*
 * Identifies the device maker from Build.BRAND and detects MIUI through a system property read by
 * reflection. Every brand check lowercases the brand with Locale.US, compares it with fixed names
 * and returns false when the brand is null.
 */
package com.selsarex.xiaochou.app.util

import android.os.Build
import android.text.TextUtils
import java.util.Locale

object BrandUtils {

    /**
     * True only when the MIUI version name property is non-empty, so a failed reflective read also
     * gives false.
     */
    val isMIUI: Boolean
        get() = !TextUtils.isEmpty(getSystemProperties("ro.miui.ui.version.name", ""))

    /**
     * Calls the hidden static android.os.SystemProperties.get(key, default) by reflection; on any
     * exception it logs the error and returns an empty string rather than defaultValue.
     */
    fun getSystemProperties(key: String, defaultValue: String): String {
        var value = ""
        try {
            val clz = Class.forName("android.os.SystemProperties")
            val get = clz.getMethod("get", String::class.java, String::class.java)
            value = get.invoke(clz, key, defaultValue) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    val isHuawei: Boolean
        get() {
            if (Build.BRAND == null) {
                return false
            } else {
                // Honor devices count as Huawei too, so either brand name returns true.
                return if (Build.BRAND.lowercase(Locale.US) == "huawei") {
                    true
                } else Build.BRAND.lowercase(Locale.US) == "honor"
            }
        }

    val isXiaomi: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "xiaomi"

    val isOPPO: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "oppo"

    val isVIVO: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "vivo"

    val isMeizu: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "meizu"

    val isSamsung: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "samsung"

    val isLeTV: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "letv"

    val isSmartisan: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "smartisan"

    val isOnePlus: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "oneplus"

    val isGoogle: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.US) == "google"
}
