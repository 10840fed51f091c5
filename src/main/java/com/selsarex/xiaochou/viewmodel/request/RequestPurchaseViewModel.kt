/*
 * Runs the purchase-related API calls and publishes each outcome to a LiveData for observers. Each
 * method passes a suspend API call to the library's request helper, which sends the result or
 * error to the matching field. Where a show flag is passed, it controls whether a loading dialog
 * appears. createOrder picks one of three endpoints by payment type and renewal flag, so coin
 * payments report through orderResult and all other payment types through orderResultCash.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.data.bean.CalculateMoneyrResponse
import com.selsarex.xiaochou.data.bean.CreateOrderResponse
import com.selsarex.xiaochou.data.bean.PackageListResponse
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.network.apiService
import com.selsarex.xiaochou.network.callback.SuccessState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestPurchaseViewModel : BaseViewModel() {
    //套餐查询，响应数据
    var packageData = MutableLiveData<ResultState<ArrayList<PackageListResponse>>>()

    //创建订单-Coin（重新开通），响应数据
    val orderResult =
        MutableLiveData<ResultState<UserInfo>>()

    //创建订单Cash，响应数据
    val orderResultCash =
        MutableLiveData<ResultState<CreateOrderResponse>>()

    //计算金额，响应数据
    val calculateResult =
        MutableLiveData<ResultState<CalculateMoneyrResponse>>()

    //查询订单，响应数据
    val queryOrderResult =
        MutableLiveData<SuccessState>()

    //获取能用的套餐
    fun getPackageInfo(show: Boolean) {
        request({ apiService.getPackageInfo() }, packageData, show)
    }

    /**
     * 创建订单
     */
    fun createOrder(
        pid: String,
        payType: String,
        num: Int,
        hasRenew: Int,
        qr: Boolean
    ) {
        // Only the exact string "coin" takes this branch; any other payType, even an empty one,
        // goes to the cash endpoint.
        if (payType == "coin") {
            // A hasRenew of 0 creates a new coin order; any other value, such as 1, calls recharge
            // instead, and both report to orderResult.
            if (hasRenew == 0) {
                request(
                    { apiService.createOrderCoin(pid, num) },
                    orderResult,
                    true,
                    "创建订单..."
                )
            } else {
                request(
                    { apiService.recharge(pid, num) },
                    orderResult,
                    true,
                    "创建订单..."
                )
            }
        } else {
            // The cash endpoint also gets the qr flag and hasRenew as text, so 1 is sent as "1".
            request(
                { apiService.createOrderCash(pid, num, payType, qr, hasRenew.toString()) },
                orderResultCash,
                true,
                "创建订单..."
            )
        }
    }

    /**
     * 计算订单
     */
    fun calculateMoney(pid: String, num: Int, show: Boolean, hasRenew: Int) {
        request({ apiService.calculateMoney(pid, num, hasRenew) }, calculateResult, show)
    }

    /**
     * 查询支付结果
     */
    fun queryOrder(orderno: String, show: Boolean) {
        request(
            { apiService.queryOrder(orderno) },
            {
                // The response body is dropped, and success only posts a true state.
                queryOrderResult.value = SuccessState(true)
            },
            {
                // Failure posts false together with the error message, so the observer can show
                // why the query failed.
                queryOrderResult.value = SuccessState(false, msg = it.errorMsg)
            },
            show, "查询支付结果..."
        )
    }
}
