/*
 * Downloads a client config JSON from a URL held in cached base info, and sends node-line,
 * verification and logout requests. The callback-style methods publish request results into
 * LiveData fields, while the suspend variants run the same calls on the IO dispatcher and return
 * the raw response. Only the download keeps state across calls: a single Disposable that is
 * replaced on each new download and released when the ViewModel is cleared.
 */
package com.selsarex.xiaochou.viewmodel.request

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.LogUtils
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.AccountValidResponse
import com.selsarex.xiaochou.data.bean.ApiResponse
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.selsarex.xiaochou.network.apiService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.getFileNameFromUrl

class RequestHomeFragmentViewModel: BaseViewModel() {

    private var disposable: Disposable? = null

    /**
     * Both getLinesInfo and switchLinesInfo write here, so observers cannot tell which call
     * produced a given result.
     */
    var ipLinesDetailData: MutableLiveData<ResultState<IpLinesDetailResponse>> = MutableLiveData()
    var logout: MutableLiveData<ResultState<Boolean>> = MutableLiveData()
    var accountValid: MutableLiveData<ResultState<AccountValidResponse>> = MutableLiveData()
    /**
     * The !! throws a NullPointerException if base info has not been cached yet, so downloads need
     * it to be stored first.
     */
    private fun getUrl(): String {
        return CacheUtil.getBaseInfo()!!.client_conf
    }

    /**
     * Any old copy at the task's path is deleted before the download starts. retry(1) resubscribes
     * once after a failure, so downLoadError runs only after two failed attempts. Both callbacks
     * run on the main thread.
     */
    fun downloadConfigJson(context: Context,downLoadSuccess: (Task) -> Unit,
                           downLoadError: (Throwable) -> Unit = {}) {
        val task = getTask(context)
        if (task.file().exists()) {
            task.file().delete()
        }
        // The handle is kept in a field: a second download cancels the earlier one, and so does
        // onCleared.
        disposable?.dispose()
        disposable = task.download()
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    downLoadError.invoke(it)
                },
                onComplete = {
                    LogUtils.e("----------configjson下载完成onComplete")
                    downLoadSuccess.invoke(task)
                },
                onNext = {
                    LogUtils.e("----------configjson开始下载onNext:"+getUrl())
                }
            )

    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    /**
     * Makes sure the "downloads" folder under the app's external files directory exists. The saved
     * file name is fixed whatever the URL, so each download targets the same file that
     * downloadConfigJson deletes.
     */
    fun getTask(context: Context): Task {
        val externalFilesDir = context.getExternalFilesDir(null)
        val filePath = File(externalFilesDir, "downloads")
        if (!filePath.exists()){
            filePath.mkdirs()
        }
        return Task(
            getUrl(),
            getFileNameFromUrl(getUrl()),
            "selsarex_v2ray_config.json",
            filePath.absolutePath
        )
    }

    fun getLinesInfo(nodeName:String,mac:String) {
        request({ apiService.getLinesInfo(nodeName,mac,"-1",CacheUtil.getToken()) },
            ipLinesDetailData,
            true)
    }

    fun getNodeVerify(mac: String, password: String) {
        request({ apiService.getNodeVerify(mac,password,CacheUtil.getToken()) },
            accountValid,
            false)
    }

    fun switchLinesInfo(nodeName:String,mac:String) {
        request({ apiService.switchLinesInfo(nodeName,mac,"-1",CacheUtil.getToken()) },
            ipLinesDetailData,
            true)
    }

    /**
     * 协程直接获取数据
     */
    suspend fun fetchLinesInfoDirect(nodeName: String, mac: String): ApiResponse<IpLinesDetailResponse> {
        // The token is read when the call runs. Nothing is posted to LiveData, and any exception
        // reaches the caller.
        return withContext(Dispatchers.IO){
            apiService.getLinesInfo(nodeName, mac, "-1", CacheUtil.getToken())
        }
    }

    /**
     * 协程直接切换节点
     */
    suspend fun switchLinesInfoDirect(nodeName: String, mac: String): ApiResponse<IpLinesDetailResponse> {
        return withContext(Dispatchers.IO){
            apiService.switchLinesInfo(nodeName, mac, "-1", CacheUtil.getToken())
        }
    }

    /**
     * 协程直接获取节点验证
     */
    suspend fun getNodeVerifyDirect(mac: String, password: String): ApiResponse<AccountValidResponse> {
        return withContext(Dispatchers.IO){
            apiService.getNodeVerify(mac, password, CacheUtil.getToken())
        }
    }

    /**
     * The logout LiveData field shares this method's name. Kotlin resolves the argument to the
     * property because a value is expected there.
     */
    fun logout(mac: String, password: String) {
        request({ apiService.logout(mac,password,CacheUtil.getToken()) },
            logout,
            false)
    }
}
