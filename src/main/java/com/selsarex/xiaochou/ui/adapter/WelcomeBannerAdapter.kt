/*
 * Fills each welcome banner page from a BannerResponse, loading its drawablePath image into
 * iv_banner with a cross-fade and setting the title and description texts on the view_guide1
 * layout.
 */
package com.selsarex.xiaochou.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.data.bean.BannerResponse
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import me.hgj.jetpackmvvm.base.appContext

class WelcomeBannerAdapter : BaseBannerAdapter<BannerResponse>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.view_guide1

    }

    override fun bindData(
        holder: BaseViewHolder<BannerResponse>?,
        data: BannerResponse?,
        position: Int,
        pageSize: Int
    ) {
        val view: ImageView = holder?.findViewById(R.id.iv_banner)!!
        // A null item sets nothing, so the page keeps whatever image and texts it already shows.
        if (data != null) {
            // Glide is bound to the application context, so the load follows the app's lifecycle
            // rather than a screen's; the fade lasts 500 ms.
            Glide.with(appContext)
                .load(data.drawablePath)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(view)
            holder.setText(R.id.tv_banner_title,data.title)
            holder.setText(R.id.tv_banner_desc,data.desc)
        }
    }
}
