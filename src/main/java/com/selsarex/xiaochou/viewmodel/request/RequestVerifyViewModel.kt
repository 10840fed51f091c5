/*
 * Runs identity verification requests through apiService and publishes the outcomes as LiveData.
 * getCertifyId delivers the full VerifyInfoResponse, success or failure, into verifyData as a
 * ResultState. queryCertifyStatus reduces a later status check to a SuccessState flag.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.VerifyInfoResponse
import com.selsarex.xiaochou.network.apiService
import com.selsarex.xiaochou.network.callback.SuccessState

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestVerifyViewModel : BaseViewModel() {
    var verifyData: MutableLiveData<ResultState<VerifyInfoResponse>> = MutableLiveData()
    /**
     * Carries only pass or fail of the status check; the response body is discarded.
     */
    var queryCertifyStatus: MutableLiveData<SuccessState> = MutableLiveData()

    fun getCertifyId(bizCode: String,realName:String,cardNum:String,show: Boolean) {
        val tokenId = CacheUtil.getUser()?.token
        request<VerifyInfoResponse>(
            { apiService.getCertifyId(bizCode,realName,cardNum) },
            verifyData,
            show
        )
    }

    fun queryCertifyStatus(certifyId:String,show: Boolean) {
        val tokenId = CacheUtil.getUser()?.token
        request<Any>(
            { apiService.queryCertifyStatus(certifyId) },
           {
               queryCertifyStatus.value = SuccessState(true)
           },
            {
                // On failure, stores false with 0 and the framework's errorMsg, so observers can
                // show why the check failed.
                queryCertifyStatus.value = SuccessState(false,0,it.errorMsg)
            },
            show
        )
    }
}
