/*
 * Builds a device identifier and makes a rough check for emulators. getDeviceId reads the Android
 * ID once, stores it in androidId, and adds CacheUtil.getSaveVersion() to the end. isSimulator
 * first compares Build properties with known emulator markers. If none match, it runs cat on
 * /proc/cpuinfo in a subprocess and looks for intel or amd in the output.
 */
package com.selsarex.xiaochou.app.util

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.provider.Settings

import com.blankj.utilcode.util.LogUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * 设备硬件相关方法*/
object DeviceUtils {
    /**
     * The empty value means the ID has not been loaded yet, so getDeviceId reads Settings only
     * while this is still empty.
     */
    var androidId: String = ""

    fun getDeviceId(context: Context): String {
        if (androidId == "") {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        // The prefix, the cached ID and the saved version are joined with no separator between
        // them.
        return "android_" + androidId + CacheUtil.getSaveVersion()
    }
    fun isSimulator(): Boolean {
        // The Build check runs first because it needs no subprocess; cpuinfo is read only when
        // that check finds nothing.
        if (hasEmulatorBuildProps()) {
            return true
        }
        if (checkIsNotRealPhone()) {
            return true
        }
        return false
    }
    private fun notHasBlueTooth(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            val bluetoothName = bluetoothAdapter.getName()
            LogUtils.e("-------------蓝牙 = $bluetoothName")
            if (bluetoothName.isNullOrEmpty()) {
                return true
            }
        } else {
            return true
        }
        return false
    }

    private fun hasEmulatorBuildProps(): Boolean {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase(Locale.US).contains("vbox")
                || Build.FINGERPRINT.toLowerCase(Locale.US).contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT

    }

    private fun checkIsNotRealPhone(): Boolean {
        val cpuInfo = readCpuInfo()
        // readCpuInfo lowercases its output, so these matches ignore case. If reading failed, the
        // text is empty and this returns false.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd")
    }
    private fun readCpuInfo(): String {
        var result = ""
        try {
            val args = arrayOf("/system/bin/cat", "/proc/cpuinfo")
            val cmd = ProcessBuilder(*args)

            val process = cmd.start()
            val sb = StringBuffer()
            var readLine: String?
            val responseReader = BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
            // Lines are joined without separators, so a match can run across a line break.
            while ((responseReader.readLine().also { readLine = it }) != null) {
                sb.append(readLine)
            }
            responseReader.close()
            result = sb.toString().lowercase(Locale.US)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return result
    }

}
