/*
 * Runs a three-page first-launch guide as a banner carousel, then hands off to the login screen.
 * initView pairs titleList and imgList by index into banner items and gives them to the banner
 * with its adapter and the activity lifecycle. It reveals the experienceNow container once the
 * last page is selected. Tapping the button clears the first-in flag, opens LoginActivity (with a
 * register action when CacheUtil reports no registration) and closes this guide with a fade.
 */
package com.selsarex.xiaochou.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.just.agentweb.AgentWeb
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseActivity
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.BannerResponse
import com.selsarex.xiaochou.databinding.ActivityGuideBinding
import com.selsarex.xiaochou.ui.adapter.WelcomeBannerAdapter
import com.zhpan.bannerview.BannerViewPager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import me.hgj.jetpackmvvm.ext.view.visible

class WelcomeActivity : BaseActivity<BaseViewModel, ActivityGuideBinding>() {

    private var mAgentWeb: AgentWeb? = null

    private lateinit var mViewPager: BannerViewPager<BannerResponse>

    override fun layoutId(): Int {
        return R.layout.activity_guide
    }

    //私人引导图数据
    private val titleList = arrayOf(
        "专属路线  极速体验",
        "多端支持  随时畅玩",
        "智能择优  稳定连接"
    )
    /**
     * Must have at least as many entries as titleList, because the loop indexes both arrays with
     * titleList.indices.
     */
    private val imgList = arrayOf(
        R.drawable.guide1,
        R.drawable.guide2,
        R.drawable.guide3
    )

    override fun initView(savedInstanceState: Bundle?) {
        // Assigned here, before any other use of the lateinit field.
        mViewPager = findViewById<BannerViewPager<BannerResponse>>(R.id.banner_view)

        val mList = ArrayList<BannerResponse>()
        // Index 1, for example, pairs the second title with guide2 in one BannerResponse.
        for (index in titleList.indices) {
            val mBannerResponse = BannerResponse()
            mBannerResponse.title = titleList[index]
            mBannerResponse.drawablePath = imgList[index]
            mList.add(mBannerResponse)
        }
        mViewPager.setIndicatorSliderRadius(8, 12)
        mViewPager.setAdapter(WelcomeBannerAdapter())
        mViewPager.setLifecycleRegistry(lifecycle)
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With three items the button appears when position 2 is selected, and nothing
                // here hides it again when swiping back.
                if (position == mList.size - 1) {
                    //最后一个显示按钮
                    findViewById<LinearLayout>(R.id.experienceNow).visible()
                }
            }
        })
        // Called last, so the adapter, lifecycle and page callback are already set when the pages
        // are built.
        mViewPager.create(mList)


        // clickNoRepeat drops rapid repeat taps, so a double tap cannot launch login twice.
        findViewById<TextView>(R.id.tvexperienceNow).clickNoRepeat {
            startToLogin()
        }


    }


    private fun startToLogin() {
        // The flag is written before navigating, so it is already false when LoginActivity starts.
        CacheUtil.setIsFirstIn(false)
        Intent(
            this,
            LoginActivity::class.java
        ).let {
            // Only unregistered users get the custom action for LoginActivity to check. Otherwise
            // it is a plain explicit intent.
            if (!CacheUtil.isRegistered()) {
                it.action = "com.wanlcc.jiasujingl.LoginActivity.DoRegister"
            }
            startActivity(it)
        }
        finish()
        // Placed right after startActivity and finish so the fade replaces the default animation
        // for this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    /**
     * Back closes the guide without going through startToLogin, so the first-in flag is left
     * unchanged.
     */
    override fun onBackPressed() {
        finishAfterTransition()
    }
}
