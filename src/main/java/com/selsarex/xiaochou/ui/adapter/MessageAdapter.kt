/*
 * Renders each notice as a row with its title, its content and its creation time formatted to the
 * minute.
 */
package com.selsarex.xiaochou.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.data.bean.NoticeResponse

class MessageAdapter(data: ArrayList<NoticeResponse>) :
    BaseQuickAdapter<NoticeResponse, BaseViewHolder>(R.layout.item_message,data) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: NoticeResponse) {
        holder.setText(R.id.tv_titleName,item.title)
        // createtime is converted with toLong and formatted with the pattern yyyy-MM-dd HH:mm, so
        // the row shows the date and hours:minutes with no seconds.
        holder.getView<TextView>(R.id.tv_createTime).text= DatetimeUtil.formatDate(item.createtime.toLong(),"yyyy-MM-dd HH:mm")
        holder.setText(R.id.tv_content,item.content)
    }

}
