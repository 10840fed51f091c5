/*
 * Shows server areas in the level-one row with the area name and a bracketed server count, except
 * for the 全国随机 entry; taps on the random-connection area and the next-level arrow come back as
 * child clicks.
 */
package com.selsarex.xiaochou.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.bean.ServersListResponse

class SecondServersListAdapter(data: ArrayList<ServersListResponse>) :
    BaseQuickAdapter<ServersListResponse, BaseViewHolder>(R.layout.view_servers_level_one_item, data) {

    override fun getItemCount(): Int {
        return data.size
    }

    init {
        // 设置多种点击事件
        addChildClickViewIds(R.id.layoutRandomConnection, R.id.imageNextLevel)
    }

    override fun convert(holder: BaseViewHolder, item: ServersListResponse) {
        holder.setGone(R.id.textProvince, false)
        holder.setText(R.id.textCategoryTitle, item.area)
        // An area with 10 servers shows [10], and 全国随机 hides the count view; both branches set
        // visibility, so recycled rows stay correct.
        if (item.area!="全国随机"){
            holder.setGone(R.id.textServerNumber, false)
            holder.setText(R.id.textServerNumber, "[" + item.count + "]")
        }else{
            holder.setGone(R.id.textServerNumber,true)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


}
