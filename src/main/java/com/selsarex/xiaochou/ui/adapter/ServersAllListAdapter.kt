/*
 * Binds server areas to the level-one row layout, showing each name and a bracketed server count,
 * and reports taps on the random-connection area and the next-level arrow as child clicks.
 */
package com.selsarex.xiaochou.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.bean.ServersListResponse

class ServersAllListAdapter(data: ArrayList<ServersListResponse>) :
    BaseQuickAdapter<ServersListResponse, BaseViewHolder>(R.layout.view_servers_level_one_item, data) {

    override fun getItemCount(): Int {
        return data.size
    }

    init {
        // 设置多种点击事件
        addChildClickViewIds(R.id.layoutRandomConnection, R.id.imageNextLevel)
    }

    override fun convert(holder: BaseViewHolder, item: ServersListResponse) {
        // 刷新子项
        holder.setGone(R.id.textProvince, false)
        // 显示地区名称，"全国随机"不显示服务器数量
        holder.setText(R.id.textCategoryTitle, item.area)
        if (item.area!="全国随机"){
            holder.setGone(R.id.textServerNumber, false)
            // A count of 10 renders as [10]; the view is made visible here because a recycled row
            // may have hidden it for the 全国随机 entry.
            holder.setText(R.id.textServerNumber, "[" + item.count + "]")
        }else{
            holder.setGone(R.id.textServerNumber,true)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


}
