/*
 * Binds a list of server entries to rows of R.layout.view_servers_row for a RecyclerView through
 * BaseQuickAdapter. For each item, convert sets the row's views from the item's name, provider,
 * new-tag flag, favorite state and ping fields. Callers do not touch views directly. They call the
 * public show or update methods, which change flags on the item at a position and ask the adapter
 * to rebind, so convert redraws the row from those flags.
 */
package com.selsarex.xiaochou.ui.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.bean.ServersDetailResponse

/**
 * 服务器列表适配器
 */
class ServersDetailAdapter(data: ArrayList<ServersDetailResponse>) :
    BaseQuickAdapter<ServersDetailResponse, BaseViewHolder>(R.layout.view_servers_row, data) {

    init {
        // Taps on the favorite button and the row container go to the caller's child click
        // listener, which tells them apart by view id.
        addChildClickViewIds(R.id.buttonServerFavorite, R.id.rl_item)
    }

    /**
     * Only data items are counted, so an empty list gives zero rows.
     */
    override fun getItemCount(): Int = data.size

    override fun convert(holder: BaseViewHolder, item: ServersDetailResponse) {

        holder.setText(R.id.textServerRowTitle, item.name)
        holder.setText(R.id.textServerRowComment, item.ispName)
        //收藏按钮,服务器返回
        val favoriteButton = holder.getView<ImageView>(R.id.buttonServerFavorite)
        //新增标签字段 newAdd "newAdd":"1"
        val prompt = holder.getView<TextView>(R.id.textServerRowTag)
        // Only the exact string "1" shows the tag. Any other value hides it with GONE, so it takes
        // no space.
        if (item.newAdd == "1") {
            prompt.text = "新增"
            prompt.visibility = View.VISIBLE
        } else {
            prompt.visibility = View.GONE
        }
        //收藏加载进度
        val favoriteProgress = holder.getView<ProgressBar>(R.id.progressFavorite)
        //显示进度条
        if (item.showFavoritesProgress) {
            favoriteButton.visibility = View.GONE
            favoriteProgress.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the progress bar's space in the row, where GONE would not.
            favoriteProgress.visibility = View.INVISIBLE
            favoriteButton.visibility = View.VISIBLE
        }

        //PING动图进度loading
        val pingProgressView = holder.getView<ProgressBar>(R.id.imageProgressBar)
        // ping结果布局
        val pingSpeedLayout = holder.getView<LinearLayout>(R.id.layoutServerRowStatusResult)
        // ping结果圆点
        val statusDot = holder.getView<ImageView>(R.id.imageServerRowStatusResult)
        //圆圈中心的数值
        val pingSpeed = holder.getView<TextView>(R.id.textServerRowStatusResult)
        //开始执行PING操作（正在获取ping值）
        if (item.showPingProgress) {
            pingSpeedLayout.visibility = View.GONE
            pingProgressView.visibility = View.VISIBLE
        } else {
            //显示圆圈绿色游标（PING值）
            pingSpeedLayout.visibility = View.VISIBLE
            pingProgressView.visibility = View.INVISIBLE
            //PING值处理，只用于显示
            var delay = item.delay
            // The delay is scaled for display only, and the item keeps its raw value. Bands are
            // tried in order with integer division, so a shared bound goes to the earlier band: 60
            // gives 30, 100 gives 33, 150 gives 37 and 1000 gives 166. Values below 30 or above
            // 1000 pass unchanged.
            if (delay in 30..60) {
                delay = (delay) / 2
            } else if (delay in 60..100) {
                delay = (delay) / 3
            } else if (delay in 100..200) {
                delay = (delay) / 4
            } else if (delay in 200..500) {
                delay = (delay) / 5
            } else if (delay in 500..1000) {
                delay = (delay) / 6
            }
            //PING值状态判断
            when (delay != 0) {
                true -> pingSpeed.text = "${delay}ms"
                else -> pingSpeed.text = "维护"
            }
            // 设置ping结果的颜色
            when (delay) {
                // Colors follow the scaled value: 0 and anything outside 1..499, such as an
                // unscaled 1200, are red; 1..199 is green; 200..499 is orange.
                0 -> {
                    //；维护
                    statusDot.setImageResource(R.drawable.shape_radius_red)
                    pingSpeed.setTextColor(ContextCompat.getColor(context, R.color.colorRedPrompt))
                }
                in 1..199 -> {
                    //绿色；良好
                    statusDot.setImageResource(R.drawable.shape_radius_green)
                    pingSpeed.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                }
                in 200..499 -> {
                    //橙色；中等
                    statusDot.setImageResource(R.drawable.shape_radius_orange)
                    pingSpeed.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                }
                else -> {
                    //红色；差
                    statusDot.setImageResource(R.drawable.shape_radius_red)
                    pingSpeed.setTextColor(ContextCompat.getColor(context, R.color.colorRedPrompt))
                }
            }
        }
        // 收藏状态
        if (item.isCollected) {
            // Both branches set the icon because recycled rows keep whatever image the previous
            // item left.
            favoriteButton.setImageResource(R.drawable.ic_favorite_selected)
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_normal)
        }
    }

    /**
     * 显示收藏加载进度
     */
    fun showFavoritesProgress(position: Int, show: Boolean) {
        // Rebinds every row from position to the end of the list. With 10 items and position 3,
        // that is rows 3 to 9. The position must lie inside data, or the list access throws.
        data[position].showFavoritesProgress = show
        notifyItemRangeChanged(position, data.size - position)
    }

    /**
     * 刷新列表信息
     */
    fun updateServersCollect(position: Int, collect: Boolean, showProgress: Boolean) {
        data[position].isCollected = collect
        // Both flags are written before one notify, so a single rebind shows the icon and the
        // progress state together.
        data[position].showFavoritesProgress = showProgress
        notifyItemRangeChanged(position, data.size - position)
    }

    /**
     * Shared by showProgressAnimation and stopProgressAnimation. It holds only the latest
     * animator, so each show call replaces the reference.
     */
    private var animatorProgress: ObjectAnimator? = null

    /**
     * 显示动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun showProgressAnimation(itemView: View) {
        //旋转动画，两个参数为旋转的开始角度和结束角度
        animatorProgress = ObjectAnimator.ofFloat(itemView, "rotation", 0f, 359f)
        // Rotates the given view linearly from 0 to 359 degrees every 1500 ms, repeating until
        // stopped.
        if (animatorProgress != null) {
            //设置动画旋转无限循环
            animatorProgress?.repeatCount = ObjectAnimator.INFINITE
            // 插入器
            animatorProgress?.interpolator = LinearInterpolator()
            //动画执行时间，单位毫秒
            animatorProgress?.duration = 1500
            // 运行开启动画
            animatorProgress?.start()
        }
        LogUtils.e("----------显示动画")
    }

    /**
     * 停止动画
     */
    private fun stopProgressAnimation(itemView: View?) {
        // Does nothing when no animator is stored. Clearing the field afterwards makes a second
        // stop call a no-op.
        if (animatorProgress != null) {
            // 清除所有动画操作队列
            itemView?.clearAnimation()
            //无限循环次数设置为1次
            animatorProgress?.repeatCount = 0
            // 取消动画执行
            animatorProgress?.cancel()
            // 停止动画，并且应用最终值
            animatorProgress?.end()
            //无限旋转设为null
            animatorProgress = null
        }
    }

    /**
     * 显示ping的动画
     */
    fun showPingProgress(position: Int, show: Boolean) {
        data[position].showPingProgress = show
        // Unlike the favorite methods, this rebinds only the one row at position.
        notifyItemRangeChanged(position, 1)
    }

    /**
     * 刷新ping状态
     */
    fun updatePingStatus(position: Int, delayTime: Int) {
        data[position].delay = delayTime
        // Storing the delay also clears the ping flag, so the next bind shows the result instead
        // of the spinner.
        data[position].showPingProgress = false
        notifyItemRangeChanged(position, 1)
    }
}
