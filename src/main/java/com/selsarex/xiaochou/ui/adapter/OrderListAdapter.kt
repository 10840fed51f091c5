/*
 * Binds order records to rows that show the order number, payment type, coin total, a coloured
 * status label and the creation time, and rows scale in as they appear.
 */
package com.selsarex.xiaochou.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.data.bean.OrderListResponse

class OrderListAdapter(data: ArrayList<OrderListResponse>) :
    BaseQuickAdapter<OrderListResponse, BaseViewHolder>(R.layout.item_order,data) {

    init {
        setAnimationWithDefault(AnimationType.ScaleIn)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: OrderListResponse) {
        holder.setText(R.id.tv_order_num,String.format(context.getString(R.string.pay_order_no),item.id))
        holder.setText(R.id.tv_pay_type,String.format(context.getString(R.string.pay_order_type),item.body))
        // totalCoin is integer-divided by 100 and any remainder is dropped, so a value of 250
        // shows as 2 金币.
        holder.setText(R.id.tv_pay_money,((item.totalCoin.toLong())/100).toString()+" 金币")
        var statusTv=  holder.getView<TextView>(R.id.tv_order_status)
        // Status "0" and "1" each set their own string and colour resources; any other value
        // leaves the text and colour that the reused view already held.
        when(item.status){
            "0"->{
                statusTv.text=context.getString(R.string.pay_order_no_pay)
                statusTv.setTextColor(ContextCompat.getColor(context,R.color.color_8A8A8A))
            }
            "1"->{
                statusTv.text=context.getString(R.string.pay_success)
                statusTv.setTextColor(ContextCompat.getColor(context,R.color.color_00FF00))
            }
        }
        // createTime is converted to Long and formatted to the minute before it is substituted
        // into the pay_order_time template.
        holder.setText(R.id.tv_pay_time,String.format(context.getString(R.string.pay_order_time), DatetimeUtil.formatDate(item.createTime.toLong(),"yyyy-MM-dd HH:mm")))
    }

}
