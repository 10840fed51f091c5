/*
 * Lists connected sessions with the server name, client address and start time, and how many whole
 * seconds have passed since that start.
 */
package com.selsarex.xiaochou.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.data.bean.OnlineDeviceResponse
import java.util.Calendar

class OnlineDeviceAdapter(data: ArrayList<OnlineDeviceResponse>) :
    BaseQuickAdapter<OnlineDeviceResponse, BaseViewHolder>(R.layout.item_online, data) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: OnlineDeviceResponse) {
        holder.setText(R.id.tv_lineName,"服务器名称："+item.nasname)
        holder.setText(R.id.tv_addressIp,"客户端地址："+item.clientip)
        holder.setText(R.id.tv_connectTime,"连接时间："+item.acctstarttime)
        var timeLong= DatetimeUtil.dateToStamp(item.acctstarttime)!!.toLong()
        // Elapsed seconds are the current milliseconds minus the start stamp, integer-divided by
        // 1000, so a start 90,500 ms ago shows 90; the figure only updates when the row is
        // rebound.
        var persistTime=(Calendar.getInstance().timeInMillis- timeLong)/1000
        holder.setText(R.id.tv_persistTime,"持续时间（秒）："+persistTime)
    }

}
