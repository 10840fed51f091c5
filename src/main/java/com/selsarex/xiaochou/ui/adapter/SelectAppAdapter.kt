/*
 * Lists apps with their name, icon and a check mark that follows each item's isChecked flag;
 * setItemChecked changes one flag and rebinds just that row.
 */
package com.selsarex.xiaochou.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.bean.SelectAppBean

class SelectAppAdapter(data: ArrayList<SelectAppBean>) :
    BaseQuickAdapter<SelectAppBean, BaseViewHolder>(R.layout.view_apps_list_item, data) {

    init {
        setAnimationWithDefault(AnimationType.ScaleIn)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: SelectAppBean) {
        // 刷新子项
        holder.setText(R.id.textAppName, item.appName)
        // 加载应用图标
        Glide.with(context)
            .load(item.appIcon)
            .into(holder.getView<ImageView>(R.id.imageAppIcon))
        // 显示选中状态
        if (item.isChecked) {
            holder.setVisible(R.id.imageCheck, true)
        } else {
            holder.setVisible(R.id.imageCheck, false)
        }

    }

    fun setItemChecked(isChecked: Boolean, position: Int) {
        data[position].isChecked = isChecked
        // Rebinding a range of one row avoids redrawing the whole list; a position outside data
        // throws at the list access above.
        notifyItemRangeChanged(position, 1)
    }

}
