/*
 * Downloads an update APK while showing its progress, then hands the file to the system installer.
 * Construction runs init, which locks dismissal for a forced update and starts the download at
 * once, before any listener can be attached. Download events arrive on the main thread. An error
 * is reported through the listener and closes the popup, while completion closes it and launches
 * install. Any dismissal disposes the download subscription.
 */
package com.selsarex.xiaochou.app.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.LogUtils
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.view.NumberProgressBar
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import razerdp.basepopup.BasePopupWindow
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.getFileNameFromUrl

/**
 *  desc：下载管理
 */
class UpdateAppDialog(private val mContext: Context, private var version: String, private var desc: String, private var url: String, private var forceUpdate: Int) : BasePopupWindow(mContext) {

    init {
        init()
    }

    private var disposableApk: Disposable? = null
    private var tv_title: TextView? = null
    private var progressBar: NumberProgressBar? = null
    private var mDownloadListener: OnDownloadStatusListener? = null

    private fun init() {
        tv_title = findViewById(R.id.tv_title)
        progressBar = findViewById(R.id.viewpro)
        // Only the value 1 marks a forced update.
        if (forceUpdate == 1) {//强制更新
            this.isBackPressEnable = false
            this.isOutSideTouchable = false
            this.isOutSideDismiss = false
        }
        downloadApk()
    }

    override fun onCreateShowAnimation(): Animation {
        val show = ScaleAnimation(
            0.9f, 1f, 0.9f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        show.duration = 200
        return show
    }

    override fun onCreateDismissAnimation(): Animation {
        val dismiss = ScaleAnimation(
            1f, 0.9f, 1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        dismiss.duration = 200
        return dismiss
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.view_download_apk)
    }

    private fun downloadApk() {
        val urlFileName = getFileNameFromUrl(url)
        // The name includes the version, so version "2.1" is saved as Jiasujingling_2.1.apk.
        val fileName = "Jiasujingling_$version.apk"
        // The !! throws during construction if the external files directory is unavailable.
        val fileSavePath = mContext.getExternalFilesDir("Downloads")?.path!!
        val task = Task(
            url,
            urlFileName,
            fileName,
            fileSavePath
        )
        // Each progress event disables back press and outside dismissal, even for a non-forced
        // update. It also truncates the percent, so 42.7 shows as 42.
        disposableApk = task.download().observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (mDownloadListener != null) {
                        // The message is the cause's text when present, otherwise the error's own.
                        // -1 is the only status sent.
                        mDownloadListener?.onDownloadStatus(-1, (it.cause ?: it).toString())
                    }
                    LogUtils.e("-------error =" + it.cause)
                    dismiss()
                },
                onComplete = {
                    dismiss()
                    val apkFile = task.file()
                    if (apkFile.exists()) {
                        // dismiss runs first, and the installer starts only if the file exists on
                        // disk.
                        install(apkFile)
                    }
                },
                onNext = { progress ->
                    this.isBackPressEnable = false
                    this.isOutSideDismiss = false
                    progressBar!!.progress = progress.percent().toInt()
                }
            )
    }

    private fun install(apkFile: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判读版本是否在7.0以上
            Log.e("---7.0以上", "安装")
            try {
                //参数2：[manifest中定义的authorities]
                val uriForFile = FileProvider.getUriForFile(
                    mContext,
                    mContext.packageName + ".fileprovider",
                    apkFile
                )
                val intent = Intent(Intent.ACTION_VIEW)
                // NEW_TASK lets startActivity work when mContext is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
                mContext.startActivity(intent)
            } catch (e: Exception) {
                // A failure is only printed, and no status is reported.
                e.printStackTrace()
            }
        } else {
            Log.e("---7.0以下", "安装")
            val uri = Uri.fromFile(apkFile)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            mContext.startActivity(intent)
        }
    }

    /**
     * Disposing stops an unfinished download, including one closed by back press before the first
     * progress event.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (disposableApk != null) {
            disposableApk?.dispose()
            disposableApk = null
        }
    }

    fun setOnDownloadStatusListener(listener: OnDownloadStatusListener?) {
        this.mDownloadListener = listener
    }

    interface OnDownloadStatusListener {
        fun onDownloadStatus(status: Int, message: String) //status表示下载状态，message表示错误消息
    }

}
