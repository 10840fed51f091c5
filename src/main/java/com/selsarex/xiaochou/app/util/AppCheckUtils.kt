/*
 * Static helpers that query and launch other apps and report on this app's state. openPackage
 * combines getPackageContext with a launcher-intent lookup and starts only when both succeed.
 * startChrome falls back to startBrowser, and setTopApp logs isRunningForeground before it moves
 * this app's task to the front. Most helpers use the context passed in, but some read appContext
 * or Utils.getApp() instead, so these must be initialised before use. Failures in the
 * battery-optimization requests are caught and printed rather than thrown.
 */
package com.selsarex.xiaochou.app.util

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.toHtml

object AppCheckUtils {

    /**
     * Collects every installed package name, then checks for an exact match; a null packageName
     * returns false.
     */
    fun isInstallApp(context: Context, packageName: String?): Boolean {
        val manager: PackageManager = context.packageManager
        //判断是否安装
        val installPackages = manager.getInstalledPackages(0)
        val installPackageList: MutableList<String> = ArrayList()
        //收集所有已安装应用的包名
        for (packageInfo in installPackages) {
            installPackageList.add(packageInfo.packageName)
        }
        return installPackageList.contains(packageName)
    }

    /**
     * Returns false when the package has no context (not installed) or no launcher activity;
     * otherwise it starts the intent from the target package's context and returns true.
     */
    fun openPackage(context: Context, packageName: String): Boolean {
        val packageContext: Context? = getPackageContext(context, packageName)
        val intent: Intent? = getAppOpenIntentByPackageName(
            context,
            packageName
        )
        if (packageContext != null && intent != null) {
            packageContext.startActivity(intent)
            return true
        }
        return false
    }

    private fun getPackageContext(context: Context, packageName: String?): Context? {
        var pagContext: Context? = null
        // This app's own package reuses the given context; any other package gets one from
        // createPackageContext, and a NameNotFoundException leaves it null.
        if (context.packageName == packageName) {
            pagContext = context
        } else {
            //创建第三方应用的上下文环境
            try {
                pagContext = context.createPackageContext(
                    packageName,
                    0
                )
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return pagContext
    }

    /**
     * Lists every launcher activity on the device and takes the first one whose package equals
     * pkgName as the component to open.
     */
    private fun getAppOpenIntentByPackageName(context: Context?, pkgName: String?): Intent? {
        //Activity完整名
        var mainAct: String? = null
        //根据包名寻找
        val packageManager: PackageManager? = context?.packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // NEW_TASK lets the intent start from a non-Activity context; CLEAR_TOP and
        // RESET_TASK_IF_NEEDED bring an existing task back in its reset state.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        val list = packageManager?.queryIntentActivities(intent, 0)
        if (list != null) {
            for (i in list.indices) {
                val info = list[i]
                if (info.activityInfo.packageName == pkgName) {
                    mainAct = info.activityInfo.name
                    break
                }
            }
        }
        // A null context, null pkgName or no matching activity leaves mainAct empty, so the method
        // returns null and openPackage returns false.
        if (TextUtils.isEmpty(mainAct)) {
            return null
        }
        // pkgName is non-null here, because a match needed it to equal a non-null activity package
        // name.
        intent.component = ComponentName(pkgName!!, mainAct!!)
        return intent
    }

    /**
     * Below Android 7.0 the APK is passed as a file Uri. From 7.0 on it is a content Uri from
     * FileProvider, whose authority, this package name plus ".utilcode.provider", must match a
     * declared provider or getUriForFile throws.
     */
    fun getInstallAppIntent(file: File, isNewTask: Boolean): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //Android 7.0以下
            data = Uri.fromFile(file)
        } else {
            //Android 7.0及以上 通过FileProvider获取Uri
            val authority: String = Utils.getApp().getPackageName() + ".utilcode.provider"
            data = FileProvider.getUriForFile(Utils.getApp(), authority, file)
            //临时赋予读取Uri所包含文件的权限
            intent.flags =
                Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        //临时赋予读取Uri所包含文件的权限
        Utils.getApp().grantUriPermission(
            Utils.getApp().getPackageName(),
            data,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // The APK MIME type routes the intent to the system package installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        // addFlags returns the same intent, so both branches return one object.
        return if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else intent
    }

    /**
     * Reports false when the PowerManager service is unavailable.
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        var isIgnoring = false
        val mPowerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        mPowerManager?.let {
            isIgnoring =
                mPowerManager.isIgnoringBatteryOptimizations(context.getPackageName())
        }
        return isIgnoring
    }

    /**
     * An Activity context uses startActivityForResult so the caller receives requestCode back; any
     * other context starts plainly and ignores requestCode. The package always comes from
     * appContext. Any exception, such as no activity handling the action, is printed and
     * swallowed.
     */
    fun requestIgnoreBatteryOptimizations(context: Context, requestCode: Int) {
        try {
            val intent =
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + appContext.packageName)
            if (context is Activity) context.startActivityForResult(
                intent,
                requestCode
            ) else
                context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the result to the fragment's onActivityResult with requestCode.
     */
    fun requestIgnoreBatteryOptimizations(context: Fragment, requestCode: Int) {
        try {
            val intent =
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + appContext.packageName)
            context.startActivityForResult(
                intent,
                requestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same request from a fragment, with no result delivered.
     */
    fun requestIgnoreBatteryOptimizations(context: Fragment) {
        try {
            val intent =
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + appContext.packageName)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startChrome(context: Context, url: String) {
        // Chrome is found with the full package scan in isInstallApp; when it is missing,
        // startBrowser opens a chooser instead.
        val testChrome = isInstallApp(context, "com.android.chrome")
        if (testChrome) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The url goes through toHtml and is trimmed before parsing, as in startBrowser.
            val uri = Uri.parse(url.toHtml().toString().trim())
            intent.data = uri
            // Names Chrome's activity class explicitly, so no other browser can take the intent.
            intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("com.android.browser.application_id", "com.android.chrome")
            context.startActivity(intent )
        } else {
            startBrowser(context, url)
        }
    }

    fun startBrowser(context: Context, url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val uri = Uri.parse(url.toHtml().toString().trim())
        intent.data = uri
        // The chooser asks the user to pick a handler each time, even if a default browser is set.
        context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
    }

    /**
     * 获取手机中已安装的非系统应用包名（不含本应用）并存储在list中
     */
    val installedUserApps: List<String>
        get() {
            // Keeps only apps whose flags have none of SYSTEM, UPDATED_SYSTEM_APP or STOPPED, and
            // leaves out this app itself.
            val installedPackages = appContext.packageManager.getInstalledPackages(0)
            val packageList: MutableList<String> = ArrayList()
            for (packageInfo in installedPackages) {
                val packageName = packageInfo.packageName
                // Keeps the text before the first ":", e.g. "a.b:c" becomes "a.b".
                val pkg = packageName.split(":").toTypedArray()[0]
                // STOPPED also drops user apps that are in the stopped state, such as ones
                // force-stopped or never launched.
                if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 && packageInfo.applicationInfo.flags and
                    ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 0 && packageInfo.applicationInfo.flags and
                    ApplicationInfo.FLAG_STOPPED == 0
                ) { //过滤系统应用
                    if (pkg != appContext.packageName) { //过滤本应用
                        packageList.add(pkg)
                    }
                }
            }
            return packageList
        }

    /**
     * Only a process whose name equals packageName exactly and whose importance is FOREGROUND
     * counts.
     */
    fun isAppOnForeground(context: Context,packageName: String?): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        for (appProcess in appProcesses) {
            if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Log.d("TAG", "${packageName}正在前台运行...")
                return true
            }
        }
        return false
    }

    fun isAppInLockTaskMode(context: Context): Boolean {
        val myActivityManager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // From M, any lock state other than NONE (locked or pinned) counts; on Lollipop the older
        // boolean is used; earlier versions report false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myActivityManager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myActivityManager.isInLockTaskMode
        } else {
            false
        }
    }


    /**
     * 补充功能1：根据包名关闭应用(需权限KILL_BACKGROUND_PROCESSES，但无法关闭系统应用)
     * 补充功能2：通常来说，他只能关闭部分时候的后台应用，但是他不能关闭系统应用，来实现杀死进程。
     */
    fun killBackgroundApp(packageName: String) {
        // An empty packageName does nothing.
        if (!TextUtils.isEmpty(packageName)) {
            val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.killBackgroundProcesses(packageName)
            LogUtils.e("-----------停止应用：$packageName")
        }
    }

    /**
     * 补充功能1：设置程序前台
     *
     */
    fun setTopApp(context: Context) {
        Log.e("---------检查后台","，是否处于后台运行 = "+isRunningForeground(context))
        //启动本应用到顶层
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //获得当前运行的task
        val taskInfoList = activityManager.getRunningTasks(Int.MAX_VALUE)
        Log.e("---------获取当前运行的task","，taskInfoList大小 = "+taskInfoList.size)
        Log.e("---------获取当前运行的task","，taskInfoList = "+taskInfoList.toString())
        for (taskInfo in taskInfoList) {
            //找到本应用的 task，并将它切换到前台
            if (taskInfo.topActivity?.packageName == context.packageName) {
                Log.e("---------找到了本应用的task","，packagename = "+taskInfo.topActivity?.packageName)
                // From Q the task is addressed by taskId, earlier by id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activityManager.moveTaskToFront(taskInfo.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                } else {
                    activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME)
                }
                break
            }
        }
    }
    // APP是否处于前台唤醒状态
    fun isRunningForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcessInfos = am.runningAppProcesses
        // 枚举进程
        for (appProcessInfo in appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Matches this app's main process name from applicationInfo, so its other
                // processes do not count.
                if (appProcessInfo.processName == context.applicationInfo.processName) {
                    return true
                }
            }
        }
        return false
    }

    fun startToMainActivity(context: Context) {
        val intent = Intent()
        // The class name is this package plus ".ui.activity.MainActivity", and the PAGE extra is
        // "graph"; NEW_TASK lets a non-Activity context start it.
        intent.component = ComponentName(context, context.packageName + ".ui.activity.MainActivity")
        intent.putExtra("PAGE", "graph")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        Log.e("----startToMainActivity","提了吗")
    }

    // 检测支付宝是否安装
    fun isAliPayInstalled(context: Context?): Boolean {
        // Checks whether any activity handles the alipays scheme rather than checking a package
        // name; context must be non-null.
        val uri: Uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName: ComponentName? = intent.resolveActivity(context!!.getPackageManager())
        return componentName != null
    }

    // 检测微信是否安装
    fun isWxInstalled(context: Context?): Boolean {
        // Scans the installed packages for an exact "com.tencent.mm" match, the same test
        // isInstallApp makes.
        val packageInfo: List<PackageInfo> = context!!.getPackageManager().getInstalledPackages(0)
        for (i in packageInfo.indices) {
            if (packageInfo[i].packageName == "com.tencent.mm") {
                return true
            }
        }
        return false
    }

}
