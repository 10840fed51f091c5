/*
 * Shows each game entry in the shared level-one server row, putting the game name in the title and
 * keeping the province label visible; taps on the random-connection area and the next-level arrow
 * arrive as child clicks.
 */
package com.selsarex.xiaochou.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.bean.GameListResponse

class GameAllListAdapter(data: ArrayList<GameListResponse>) :
    BaseQuickAdapter<GameListResponse, BaseViewHolder>(R.layout.view_servers_level_one_item, data) {

    /**
     * Counts only the backing list entries.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    init {
        // 设置多种点击事件
        addChildClickViewIds(R.id.layoutRandomConnection, R.id.imageNextLevel)
    }

    override fun convert(holder: BaseViewHolder, item: GameListResponse) {
        // 刷新子项
        holder.setGone(R.id.textProvince, false)
        // 显示游戏名称
        holder.setText(R.id.textCategoryTitle, item.gameName)

    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


}
