/*
 * Sets up process-wide libraries once, when the application process starts. It stores the
 * singleton, prepares key-value storage, registers crash-report extras, resolves the install
 * channel, configures load-state pages and installs a global RxJava error handler. The channel is
 * saved through CacheUtil before analytics reads it back, so those two steps must keep their
 * order. Analytics and crash-info setup run only while CacheUtil.isFirst is false.
 */
package com.selsarex.xiaochou

import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.multidex.MultiDex

import com.getkeepsafe.relinker.ReLinker
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.tencent.mmkv.MMKV
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.uc.crashsdk.export.CrashApi
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.IUMCrashCallbackWithType
import com.umeng.umcrash.UMCrash
import com.selsarex.xiaochou.app.loadCallBack.EmptyCallback
import com.selsarex.xiaochou.app.loadCallBack.ErrorCallback
import com.selsarex.xiaochou.app.loadCallBack.LoadingCallback
import com.selsarex.xiaochou.app.util.CacheUtil

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.ext.util.setJetpackMvvmLog

class XApplication : BaseApp() {

    companion object {
        /**
         * Assigned at the start of onCreate; because it is lateinit, reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: XApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // MultiDex is installed only on API levels below 23 (M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MultiDex.install(this)
        }
        // MMKV files live under filesDir/mmkv, and its native library is loaded through ReLinker
        // instead of the default loader.
        MMKV.initialize(filesDir.absolutePath + "/mmkv") { libName -> ReLinker.loadLibrary(this, libName) }
        //设置Log是否显示，true显示，false不显示
        UMConfigure.setLogEnabled(true)
        //设置崩溃上报前的回调
        UMCrash.registerUMCrashCallback {
            // Returns the extra string attached to a crash report for each crash type; any other
            // type returns null.
            when (it) {
                IUMCrashCallbackWithType.CrashType.CRASH_TYPE_NATIVE -> {
                    "Native 崩溃时register的自定义内容字符串"
                }
                IUMCrashCallbackWithType.CrashType.CRASH_TYPE_JAVA -> {
                    "JAVA 崩溃时register的自定义内容字符串"
                }
                IUMCrashCallbackWithType.CrashType.CRASH_TYPE_ANR -> {
                    "ANR 时register的自定义内容字符串"
                }
                IUMCrashCallbackWithType.CrashType.CRASH_TYPE_CUSTOM_LOG -> {
                    "自定义错误 register的自定义内容字符串"
                }
                IUMCrashCallbackWithType.CrashType.CRASH_TYPE_BLOCK -> {
                    "卡顿 时register的自定义内容字符串"
                }
                else -> null
            }
        }
        val channel = ChannelReaderUtil.getChannel(applicationContext)
        // A null or empty channel both fall back to "website"; for example, "" becomes "website".
        val result = channel?.takeIf { it != "" } ?: "website"

        CacheUtil.saveChannel(result)
        // Skipped entirely while isFirst is true, so neither analytics init nor the crash info
        // update happens on that launch.
        if (!CacheUtil.isFirst) {
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", CacheUtil.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "")
            val data = Bundle().apply {
                putBoolean("mCallNativeDefaultHandler", true)
            }
            CrashApi.getInstance().updateCustomInfo(data)

        }
        // SuccessCallback is the default, so registered pages show their content until another
        // state is set.
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())//加载
            .addCallback(ErrorCallback())//错误
            .addCallback(EmptyCallback())//空
            .setDefaultCallback(SuccessCallback::class.java)//设置默认加载状态页
            .commit()
        //设置 Debug 模式下是否打印 Log
        setJetpackMvvmLog(false)
        // RxJava 全局异常处理
        RxJavaPlugins.setErrorHandler { error ->
            //不处理
            if (error is UndeliverableException || error.message == null) {
                // Undeliverable errors and errors without a message are dropped silently; any
                // other error is only logged as a warning under tag APP.
                return@setErrorHandler
            }
            Log.w("APP", error.message.toString())
        }
    }

}
