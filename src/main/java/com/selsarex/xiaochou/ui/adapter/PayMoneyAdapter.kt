/*
 * Shows purchasable packages as selectable cards with their name and price, marks discounted ones
 * with a tip and highlights the chosen card; updateItemView moves the selection and redraws the
 * list.
 */
package com.selsarex.xiaochou.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.bean.PackageListResponse
import java.math.BigDecimal

class PayMoneyAdapter(data: ArrayList<PackageListResponse>) :
    BaseQuickAdapter<PackageListResponse, BaseViewHolder>(R.layout.item_money,data) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: PackageListResponse) {
        holder.setText(R.id.tv_days,item.packageName)
        if (item.duration.toLong()==0L){
            // The price is coin divided by 100 and set to two decimals, rounding up, so a coin of
            // 1999 shows ¥ 19.99.
            holder.setText(R.id.tv_money, "¥ " + BigDecimal(item.coin).divide(BigDecimal(100)).setScale(2,BigDecimal.ROUND_CEILING))
        }else{
            holder.setText(R.id.tv_money, "¥ " + BigDecimal(item.coin).divide(BigDecimal(100)).setScale(2,BigDecimal.ROUND_CEILING))
        }
        holder.setGone(R.id.tv_original,true)
        // Only a discount of "1" shows the tip.
        if (item.discount=="1"){
            holder.setVisible(R.id.tv_tips,true)
        }else{
            holder.setVisible(R.id.tv_tips,false)
        }
        // Each branch sets the background, check mark and name colour, so a recycled card never
        // keeps the other state's look.
        if (item.isSelected){
            holder.setBackgroundResource(R.id.ll_item,R.drawable.shape_yellow_stroke1_5)
            holder.setVisible(R.id.iv_selected,true)
            holder.setTextColor(R.id.tv_days,Color.WHITE)
        }else{
            holder.setBackgroundResource(R.id.ll_item,R.color.white)
            holder.setVisible(R.id.iv_selected,false)
            holder.setTextColor(R.id.tv_days,Color.parseColor("#FF4C68EF"))
        }
    }

    /**
     * 更新指定项目的View
     *
     * @param position 选中项的位置
     */
    fun updateItemView(position: Int) {
        // Selects only the item at position and clears every other; an out-of-range position
        // clears them all, and an empty list just refreshes.
        for (item in 0..data.size-1) {
            data[item].isSelected = item == position
        }
        notifyDataSetChanged()
    }
}
