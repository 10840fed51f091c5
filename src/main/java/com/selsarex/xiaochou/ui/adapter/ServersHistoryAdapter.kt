/*
 * Shows past server connections in a RecyclerView. Each row gets its connect time as a full date
 * and time, plus the address joined with the node name. Rows scale in as they appear, and taps on
 * the change button go to the caller's child click listener.
 */
package com.selsarex.xiaochou.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse

/**
 * 服务器连接历史列表
 */
class ServersHistoryAdapter(data: ArrayList<IpLinesDetailResponse>) : BaseQuickAdapter<IpLinesDetailResponse, BaseViewHolder>(R.layout.item_history,data) {

    init {
        setAnimationWithDefault(AnimationType.ScaleIn)
        addChildClickViewIds(R.id.btn_change)
    }
    override fun getItemCount(): Int = data.size

    override fun convert(holder: BaseViewHolder, item: IpLinesDetailResponse) {

        holder.setText(R.id.tv_connectedTime,  DatetimeUtil.formatDate(item.connectTime.toLong(), "yyyy年MM月dd日 HH:mm:ss"))
        // The two strings are concatenated directly, with no separator between them.
        holder.setText(R.id.tv_addressIp, item.addressIgnore + item.nodeName)

    }

}
