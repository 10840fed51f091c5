package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.selsarex.xiaochou.vpn.util.CacheVpnLibUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestHistoryViewModel:BaseViewModel() {

    var historyListData = MutableLiveData<ArrayList<IpLinesDetailResponse>>()


    fun getHistoryServers() {
        var serversList = CacheVpnLibUtils.connectedServersList
        LogUtils.e("-------历史记录$serversList")
        //将ip的第二段处理为***的形式脱敏
        for (element in serversList) {
            val split = element.ip.split(".")
            var editedIp = ""
            split.forEachIndexed{index, element ->
                if (index == 0){
                    editedIp = element
                }else if (index == 1){
                    editedIp += ".***"
                } else{
                    editedIp += ".${element}"
                }
            }
            element.addressIgnore = editedIp
        }
        // Sorted oldest first by connectTime; toLong() throws if a time string is not numeric.
        serversList = ArrayList(serversList.sortedBy { it.connectTime.toLong() })
        LogUtils.e("-------排序后$serversList")
        historyListData.value = serversList
    }
}
