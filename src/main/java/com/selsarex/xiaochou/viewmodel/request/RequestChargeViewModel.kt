/*
 * Wraps payment API calls in the library's request helper and publishes each outcome to LiveData
 * that screens observe. The package list, order creation and price calculation post ResultState
 * wrappers. Order querying maps success or failure to a SuccessState flag carrying the error
 * message.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.data.bean.CalculateMoneyrResponse
import com.selsarex.xiaochou.data.bean.CreateOrderResponse
import com.selsarex.xiaochou.data.bean.PackageListResponse
import com.selsarex.xiaochou.network.apiService
import com.selsarex.xiaochou.network.callback.SuccessState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class RequestChargeViewModel :BaseViewModel() {


    var packageData = MutableLiveData<ResultState<ArrayList<PackageListResponse>>>()

    val orderResult = MutableLiveData<ResultState<CreateOrderResponse>>()

    val calculateResult = MutableLiveData<ResultState<CalculateMoneyrResponse>>()

    /**
     * True on any successful query response, false with the AppException's errorMsg on failure;
     * the response body itself is discarded.
     */
    val queryOrderResult = MutableLiveData<SuccessState>()


    fun getPackageInfo(show:Boolean){
        request({apiService.getCoinInfo()},packageData,show)
    }

    fun createOrder(amount:String,payType:String,qr:Boolean){
        // Always shows the loading dialog with its message, whereas the other calls let the caller
        // choose.
        request({apiService.createCoinOrder(amount,payType,qr)},orderResult,true,"创建订单...")
    }

    fun calculateMoney(pid:String,num:Int,show:Boolean,hasRenew:Int){
        request({apiService.calculateMoney(pid,num,hasRenew)},calculateResult,show)
    }

    //查询订单结果
    fun queryOrder(orderno:String,show:Boolean){
        request(
            { apiService.queryOrder(orderno) },
            { queryOrderResult.value = SuccessState(true)  },
            { it: AppException -> queryOrderResult.value = SuccessState(false,msg = it.errorMsg)  }
        ,show,"查询支付结果...")
    }

}
