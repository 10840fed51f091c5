/*
 * Binds ServersSonResponse rows to the view_servers_level_two_item layout, showing each node name
 * and its isChecked flag in a CustomCheckBox. Taps on the random-connection layout and on the
 * checkbox are reported as child clicks, and setItemCheckBox writes the flag back into the list.
 */
package com.selsarex.xiaochou.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.weight.CustomCheckBox
import com.selsarex.xiaochou.data.bean.ServersSonResponse
import java.util.ArrayList

class ServersSonAdapter(data: ArrayList<ServersSonResponse>) :
    BaseQuickAdapter<ServersSonResponse, BaseViewHolder>(R.layout.view_servers_level_two_item, data) {
    init {
        addChildClickViewIds(R.id.layoutRandomConnection, R.id.checkbox_server)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: ServersSonResponse) {
        holder.setText(R.id.textCategoryTitle, item.nodeName)
        holder.getView<CustomCheckBox>(R.id.checkbox_server).isChecked = item.isChecked

    }

    fun setItemCheckBox(isChecked: Boolean, position: Int) {
        data[position].isChecked = isChecked
        // Rebinding a range of one item runs convert for this row only, which copies isChecked
        // onto its checkbox.
        notifyItemRangeChanged(position, 1)
    }

}
