// Stand-in for JetpackMvvm's request/parseState: runs a server call in viewModelScope and turns its reply into a ResultState or callbacks.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse
import me.hgj.jetpackmvvm.network.ExceptionHandle
import me.hgj.jetpackmvvm.state.ResultState

fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = viewModelScope.launch {
    if (isShowDialog) resultState.value = ResultState.Loading(loadingMessage)
    resultState.value = try {
        val response = block()
        if (response.isSucces) ResultState.Success(response.responseData)
        else ResultState.Error(AppException(response.responseCode, response.responseMsg))
    } catch (e: Throwable) {
        ResultState.Error(ExceptionHandle.handleException(e))
    }
}

fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = viewModelScope.launch {
    if (isShowDialog) loadingChange.showDialog.value = loadingMessage
    try {
        val response = block()
        loadingChange.dismissDialog.value = false
        if (response.isSucces) success(response.responseData)
        else error(AppException(response.responseCode, response.responseMsg, response.responseMsg))
    } catch (e: Throwable) {
        loadingChange.dismissDialog.value = false
        error(ExceptionHandle.handleException(e))
    }
}

fun <T> BaseVmActivity<*>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) = dispatch(resultState, ::showLoading, ::dismissLoading, onSuccess, onError, onLoading)

fun <T> BaseVmFragment<*>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) = dispatch(resultState, ::showLoading, ::dismissLoading, onSuccess, onError, onLoading)

private fun <T> dispatch(
    state: ResultState<T>, show: (String) -> Unit, dismiss: () -> Unit,
    onSuccess: (T) -> Unit, onError: ((AppException) -> Unit)?, onLoading: (() -> Unit)?
) = when (state) {
    is ResultState.Loading -> { show(state.loadingMessage); onLoading?.invoke() }
    is ResultState.Success -> { dismiss(); onSuccess(state.data) }
    is ResultState.Error -> { dismiss(); onError?.invoke(state.error) }
}
