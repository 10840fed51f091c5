/*
 * Holds LiveData results for server-related screens and starts the network requests that fill some
 * of them. getAreas and getGames each run an apiService call through the request extension, which
 * posts ResultState values into lineServersData or gameListData for observers. No method here
 * writes the other LiveData fields. getTask builds a download task for the server list from the
 * URL cached with the version info, so that cache must be filled before getTask is called.
 */
package com.selsarex.xiaochou.viewmodel.request

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.GameListResponse
import com.selsarex.xiaochou.data.bean.GameResponse
import com.selsarex.xiaochou.data.bean.IspResponse
import com.selsarex.xiaochou.data.bean.ServersDetailResponse
import com.selsarex.xiaochou.data.bean.ServersListResponse
import com.selsarex.xiaochou.network.callback.SuccessState
import com.selsarex.xiaochou.network.apiService

import io.reactivex.disposables.Disposable

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.getFileNameFromUrl

class RequestServersListViewModel : BaseViewModel() {

    var ispListData = MutableLiveData<ResultState<ArrayList<IspResponse>>>()
    var lineServersData = MutableLiveData<ResultState<ArrayList<ServersListResponse>>>()
    var gameListData = MutableLiveData<ResultState<ArrayList<GameListResponse>>>()
    var gameData = MutableLiveData<ResultState<GameResponse>>()
    var serversListData = MutableLiveData<ResultState<ArrayList<ServersDetailResponse>>>()

    /**
     * Never assigned, so reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var disposable: Disposable

    var addFavoritesData = MutableLiveData<SuccessState>()
    var deleteFavoritesData = MutableLiveData<SuccessState>()

    /**
     * Throws NullPointerException when no version info is cached or its server_url is null.
     */
    private fun getUrl(): String {
        return CacheUtil.getVersionInfo()?.server_url!!
    }

    fun getTask(context: Context): Task {
        // The task downloads from the cached URL into servers_list.json in the app-specific
        // external Downloads folder. getExternalFilesDir returns null when that storage is
        // unavailable, and the !! then throws.
        return Task(getUrl(), getFileNameFromUrl(getUrl()), "servers_list.json", context.getExternalFilesDir("Downloads")?.path!!)
    }

    fun getAreas(isShowDialog: Boolean) {
        request({ apiService.getAreas("-1") }, lineServersData, isShowDialog)
    }

    fun getGames(isShowDialog: Boolean) {
        request({ apiService.getGames() }, gameListData, isShowDialog)
    }

}
