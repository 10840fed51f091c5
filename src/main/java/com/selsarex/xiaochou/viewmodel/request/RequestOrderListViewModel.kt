/*
 * Fetches one page of orders and posts the outcome into orderList as a ResultState.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.selsarex.xiaochou.data.bean.OrderBaseResponse
import com.selsarex.xiaochou.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestOrderListViewModel : BaseViewModel() {
    /**
     * 请求订单列表结果
     */
    var orderList = MutableLiveData<ResultState<OrderBaseResponse>>()

    /**
     * Each call replaces orderList's value with a single page, so any joining of pages past the
     * first must happen where orderList is observed.
     */
    fun getOrderList(pageNo: Int, isShowDialog: Boolean) {
        request({
            apiService.getOrderList(pageNo)
        }, orderList, isShowDialog)
    }
}
