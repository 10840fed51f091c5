/*
 * Builds the connection-history list from cached servers, masking each IP into addressIgnore on
 * the cached objects themselves. It then sorts the list by connect time and posts it to
 * historyListData.
 */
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
            val parts = element.ip.split(".")
            var editedIp = ""
            parts.forEachIndexed{index, part ->
                if (index == 0){
                    editedIp = part
                }else if (index == 1){
                    editedIp += ".***"
                } else{
                    editedIp += ".${part}"
                }
            }
            element.addressIgnore = editedIp
        }
        // toLong throws on a non-numeric connectTime; the ascending sort puts the oldest
        // connection first.
        serversList = ArrayList(serversList.sortedBy { it.connectTime.toLong() })
        LogUtils.e("-------排序后$serversList")
        historyListData.value = serversList
    }
}
