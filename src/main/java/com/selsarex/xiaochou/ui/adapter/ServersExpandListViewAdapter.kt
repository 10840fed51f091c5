/*
 * Feeds an ExpandableListView with group headers from a list of names and server rows from a
 * single child list. Every group reports that whole list, because the child count and lookups
 * ignore groupPosition. A new view is inflated on every group and child call, and convertView is
 * not reused. Taps are forwarded to listeners the caller registers, together with the tapped view,
 * so the caller can tell the targets apart. The public update methods change flags on a child item
 * and call notifyDataSetChanged, which makes the list redraw each visible view from those flags.
 */
package com.selsarex.xiaochou.ui.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.bean.ServersSonResponse

/**
 * 服务器列表，适配ExpandableListView
 */
class ServersExpandListViewAdapter(context: Context, mGroups: ArrayList<String>, mChilds: ArrayList<ServersSonResponse>) :
    BaseExpandableListAdapter() {
    private var mContext: Context = context
    /**
     * Start-side indent for child rows: the px60 dimension in pixels, truncated to an integer.
     */
    private var padding: Int = context.resources.getDimension(R.dimen.px60).toInt()
    /**
     * Assigning a new list redraws nothing by itself. Only a later notifyDataSetChanged makes the
     * view pick it up.
     */
    var mGroups: List<String> = mGroups
        internal set
    var mChilds: List<ServersSonResponse> = mChilds
        internal set

    override fun getGroupCount(): Int = mGroups.size

    override fun getGroup(groupPosition: Int): Any {
        return mGroups[groupPosition]
    }

    /**
     * Group and child ids are their positions, so reordering a list changes which item an id
     * refers to.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun hasStableIds(): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A new header is inflated on each call, so its text and listeners are set afresh and
        // nothing carries over from another group.
        val view = View.inflate(mContext, R.layout.view_servers_group, null)
        //列表名称
        val textCategoryGroup: TextView = view.findViewById(R.id.textCategoryGroup)
        //列表布局
        val layoutCategoryGroup: LinearLayout = view.findViewById(R.id.layoutCategoryGroup)
        //PING刷新按钮
        val imageCategoryGroupSpeedRefresh: ImageView = view.findViewById(R.id.imageCategoryGroupSpeedRefresh)
        // 显示分类名称代替了默认的“服务器列表”
        textCategoryGroup.text = mGroups[groupPosition]
        // 点击列表状态（展开/收起）
        layoutCategoryGroup.setOnClickListener {
            // All three click targets report position 0 whatever the group. The listener has to
            // decide by the view it gets: the layout, the whole header or the refresh icon.
            onGroupListener?.onGroupExpandedClick(layoutCategoryGroup, 0)
        }
        view.setOnClickListener {
            onGroupListener?.onGroupExpandedClick(view, 0)
        }
        // 刷新线路状态
        imageCategoryGroupSpeedRefresh.setOnClickListener {
            onGroupListener?.onGroupExpandedClick(imageCategoryGroupSpeedRefresh, 0)
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Returns the full child list for any group. With two groups, each one expands to the same
        // rows.
        return mChilds.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // groupPosition is ignored, and childPosition indexes the shared list directly.
        return mChilds[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    @SuppressLint("ViewHolder")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A fresh inflation means the -1 ping branch below leaves the layout's own defaults on
        // screen rather than values from an earlier row.
        val view = View.inflate(mContext, R.layout.view_servers_row, null)
        // Pads the start side: right in right-to-left layouts, left otherwise. A null parent gives
        // a null configuration, which also falls to left padding.
        val config = parent?.resources?.configuration
        when (config?.layoutDirection) {
            View.LAYOUT_DIRECTION_RTL -> view.setPadding(0, 0, padding, 0)
            else -> view.setPadding(padding, 0, 0, 0)
        }
        val serversSonResponse = mChilds[childPosition]
        val textServerRowTitle = view.findViewById<TextView>(R.id.textServerRowTitle)
        val textServerRowComment = view.findViewById<TextView>(R.id.textServerRowComment)
        textServerRowTitle.text = serversSonResponse.nodeName
        // The title and the comment line both show nodeName.
        textServerRowComment.text = serversSonResponse.nodeName
        //新增标签字段 newAdd "newAdd":"1"
        val prompt = view.findViewById<TextView>(R.id.textServerRowTag)
        // Only the exact string "1" shows the new tag. Any other value hides it with GONE.
        if (serversSonResponse.newAdd == "1") {
            prompt.text = "新增"
            prompt.visibility = View.VISIBLE
        } else {
            prompt.visibility = View.GONE
        }
        //收藏按钮,服务器返回
        val favoriteButton = view.findViewById<ImageView>(R.id.buttonServerFavorite)
        //收藏加载进度
        val favoriteProgress = view.findViewById<ProgressBar>(R.id.progressFavorite)

        //显示进度条
        if (serversSonResponse.showFavoritesProgress) {
            favoriteButton.visibility = View.GONE
            favoriteProgress.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the progress bar's space in the row, where GONE would not.
            favoriteProgress.visibility = View.INVISIBLE
            favoriteButton.visibility = View.VISIBLE
        }

        //PING动图进度loading
        val pingProgressView = view.findViewById<ProgressBar>(R.id.imageProgressBar)
        // ping结果布局
        val pingSpeedLayout = view.findViewById<LinearLayout>(R.id.layoutServerRowStatusResult)
        // ping结果圆点
        val statusDot = view.findViewById<ImageView>(R.id.imageServerRowStatusResult)
        //圆圈中心的数值
        val pingSpeed = view.findViewById<TextView>(R.id.textServerRowStatusResult)
        //开始执行PING操作（正在获取ping值）
        if (serversSonResponse.showPingProgress) {
            pingSpeedLayout.visibility = View.GONE
            pingProgressView.visibility = View.VISIBLE
        } else {
            //显示圆圈绿色游标（PING值）
            pingSpeedLayout.visibility = View.VISIBLE
            pingProgressView.visibility = View.INVISIBLE
            var delay = serversSonResponse.delay
            // -1 skips scaling, the text and the color, so the dot and the text keep their
            // inflated defaults.
            when (delay) {
                -1 -> {
                    //显示出圆点游标，但是不显示ping值（代表不支持ping）
                }
                else -> {
                    //PING值处理
                    when (delay) {
                        in 30..60 -> {
                            // Display-only scaling, tried in order with integer division, so a
                            // shared bound goes to the earlier band. For example, 60 gives 30, 100
                            // gives 33, 450 gives 90 and 1000 gives 166. Values under 30 (other
                            // than -1) or over 1000 stay as they are.
                            delay = (delay) / 2
                        }
                        in 60..100 -> {
                            delay = (delay) / 3
                        }
                        in 100..200 -> {
                            delay = (delay) / 4
                        }
                        in 200..500 -> {
                            delay = (delay) / 5
                        }
                        in 500..1000 -> {
                            delay = (delay) / 6
                        }
                    }
                    //PING值状态判断
                    when (delay != 0) {
                        // Any nonzero value, negative ones included, gets an ms suffix. 0 gets the
                        // maintenance label.
                        true -> pingSpeed.text = "${delay}ms"
                        else -> pingSpeed.text = "维护"
                    }
                    // 设置ping结果的颜色
                    when (delay) {
                        //；维护
                        0 -> {
                            // Colors follow the scaled value: 0 and anything outside 1..499 are
                            // red; 1..199 is green; 200..499 is orange. An unscaled 1500, for
                            // example, is red.
                            statusDot.setImageResource(R.drawable.shape_radius_red)
                            pingSpeed.setTextColor(ContextCompat.getColor(mContext, R.color.colorRedPrompt))
                        }
                        //绿色；良好
                        in 1..199 -> {
                            statusDot.setImageResource(R.drawable.shape_radius_green)
                            pingSpeed.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen))
                        }
                        //橙色；中等
                        in 200..499 -> {
                            statusDot.setImageResource(R.drawable.shape_radius_orange)
                            pingSpeed.setTextColor(ContextCompat.getColor(mContext, R.color.colorOrange))
                        }
                        //红色；差
                        else -> {
                            statusDot.setImageResource(R.drawable.shape_radius_red)
                            pingSpeed.setTextColor(ContextCompat.getColor(mContext, R.color.colorRedPrompt))
                        }
                    }
                }
            }
        }
        // 收藏状态
        if (mChilds[childPosition].isCollected) {

            favoriteButton.setImageResource(R.drawable.ic_favorite_selected)
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_normal)
        }
        val rlItem: RelativeLayout = view.findViewById(R.id.rl_item)

        rlItem.setOnClickListener {
            // Both the row and the favorite button pass only childPosition, with no group index,
            // and the listener tells them apart by the view.
            onChildClickListener?.onChildClick(rlItem, childPosition)
        }

        favoriteButton.setOnClickListener {
            onChildClickListener?.onChildClick(favoriteButton, childPosition)
        }

        return view
    }

    /**
     * 展开列表
     */
    private var onGroupListener: OnGroupListListener? = null

    /**
     * Receives header taps. The position it gets from getGroupView is always 0.
     */
    interface OnGroupListListener {
        fun onGroupExpandedClick(view: View, position: Int)
    }

    /**
     * 设置展开事件监听器
     */
    fun setOnGroupItemListener(onGroupExpandedListener: OnGroupListListener?) {
        // Passing null removes the listener. Taps then do nothing, because every call goes through
        // safe access.
        this.onGroupListener = onGroupExpandedListener
    }

    /**
     * 子项点击监听器
     */
    private var onChildClickListener: OnExpandChildClickListener? = null

    /**
     * Receives taps on a child row or its favorite button, with the child's index in the shared
     * list.
     */
    interface OnExpandChildClickListener {
        fun onChildClick(view: View, position: Int)
    }

    /**
     * 设置子项点击事件监听器
     */
    fun setOnExpandChildClickListener(onChildClickListener: OnExpandChildClickListener?) {
        // Passing null removes the listener, and child taps are then ignored.
        this.onChildClickListener = onChildClickListener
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
        //旋转
        animatorProgress = ObjectAnimator.ofFloat(itemView, "rotation", 0f, 360f)
        if (animatorProgress != null) {
            //设置动画旋转无限循环
            animatorProgress?.repeatCount = ObjectAnimator.INFINITE
            // RESTART starts each cycle again at 0 degrees. Together with the linear interpolator,
            // this spins the view at a steady rate for 1500 ms per turn.
            animatorProgress?.repeatMode = ObjectAnimator.RESTART
            //插入器
            animatorProgress?.interpolator = LinearInterpolator()
            //动画执行时间，单位毫秒
            animatorProgress?.duration = 1500
            //运行开启动画
            animatorProgress?.start()
        }
    }

    /**
     * 停止动画
     */
    private fun stopProgressAnimation(itemView: View?) {
        // Does nothing when no animator is stored. Clearing the field afterwards makes a second
        // stop call a no-op.
        if (animatorProgress != null) {
            //清除所有动画操作队列
            itemView?.clearAnimation()
            //无限循环次数设置为1次
            animatorProgress?.repeatCount = 0
            //取消动画执行
            animatorProgress?.cancel()
            //停止动画，并且应用最终值
            animatorProgress?.end()
            //无限旋转设为null
            animatorProgress = null
        }
    }

    /**
     * 显示收藏加载进度
     */
    fun showFavoritesProgress(position: Int, show: Boolean) {
        mChilds[position].showFavoritesProgress = show
        // notifyDataSetChanged redraws every visible group and child, not just the changed row.
        // The position must lie inside mChilds, or the list access throws.
        notifyDataSetChanged()
    }

    /**
     * 刷新列表信息
     */
    fun updateServersCollect(position: Int, collect: Boolean, showProgress: Boolean) {
        // Both flags are written before one notify, so the redraw shows the new icon and the
        // progress state together.
        mChilds[position].isCollected = collect
        mChilds[position].showFavoritesProgress = showProgress
        notifyDataSetChanged()
    }

    /**
     * 显示ping的动画
     */
    fun showPingProgress(position: Int, show: Boolean) {
        // The flag is read on the next redraw to choose between the spinner and the ping result.
        mChilds[position].showPingProgress = show
        notifyDataSetChanged()
    }

    /**
     * 刷新ping状态
     */
    fun updatePingStatus(position: Int, delayTime: Int) {
        mChilds[position].delay = delayTime
        // Storing the delay also clears the ping flag, so the redraw shows the result instead of
        // the spinner.
        mChilds[position].showPingProgress = false
        notifyDataSetChanged()
    }

}
