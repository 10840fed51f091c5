/*
 * Shows the account-center screen. initView sets up the toolbar back button and two rows that
 * navigate to the verification-notice and change-password destinations. initUserData fills in the
 * mobile number, verification state, membership state, expiry time and online count from the
 * cached user. initData fills these once, and createObserver refills them whenever the shared
 * appViewModel.userinfo emits a non-null value. Every view lookup uses view!!, so these methods
 * need the fragment's view to exist.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.app.util.UserManagerUtils
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.databinding.FragmentAccountCenterBinding
import com.selsarex.xiaochou.viewmodel.state.MainFragmentViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * usage : 账号中心
 */
class AccountCenterFragment : BaseFragment<MainFragmentViewModel, FragmentAccountCenterBinding>() {

    /**
     * 加载布局文件
     */
    override fun layoutId() = R.layout.fragment_account_center

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        // The view is read with a safe call here, so a missing view passes null as the title bar
        // instead of throwing.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
                .keyboardEnable(true).titleBar(view?.findViewById<View>(R.id.toolbar)).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        //返回按钮
        view!!.findViewById<Toolbar>(R.id.toolbar).initBack(
                getString(R.string.mine_account_center),
                titleColor = R.color.black, backgroundColor = R.color.transparent
        ){ nav().navigateUp() }

        //点击跳转已认证须知界面
        view!!.findViewById<View>(R.id.ll_verified).clickNoRepeat {
            nav().navigateAction(R.id.action_to_verifiedUserFragment)
        }

        //点击跳转修改密码界面
        view!!.findViewById<View>(R.id.ll_password).clickNoRepeat {
            // The "title" argument carries the heading text that the modify-password destination
            // receives.
            nav().navigateAction(R.id.action_to_modifyPasswordFragment, bundleOf(
                    Pair("title", getString(R.string.title_modify_password))
            ))
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        initUserData()
    }

    private fun initUserData() {
        // Both this user and its endTime, read further down, must be non-null, or the !! operators
        // throw a NullPointerException.
        val user = CacheUtil.getUser()!!

        //手机号
        view!!.findViewById<TextView>(R.id.tv_mobile).text = user.mobile


        //认证状态
        if (UserManagerUtils.isUserVerified()) {
            // A verified user gets blue status text, and an unverified user gets grey text below.
            view!!.findViewById<TextView>(R.id.tv_verify_status).text = "已认证"
            view!!.findViewById<TextView>(R.id.tv_verify_status).setTextColor(Color.parseColor("#4580ff"))
        } else {
            view!!.findViewById<TextView>(R.id.tv_verify_status).text = "未认证"
            view!!.findViewById<TextView>(R.id.tv_verify_status).setTextColor(Color.parseColor("#999999"))
        }

        //身份
        if (UserManagerUtils.isVipTimeEnd()) {
            // Only two labels exist: the expired label when isVipTimeEnd returns true, otherwise
            // the ordinary-member label.
            view!!.findViewById<TextView>(R.id.tv_vip_status).text = "会员已到期"
        } else {
            view!!.findViewById<TextView>(R.id.tv_vip_status).text = "普通会员"
        }

        //到期时间
        view!!.findViewById<TextView>(R.id.tv_time).text = DatetimeUtil.formatDate(user.endTime?.toLong()!!, "yyyy-MM-dd HH:mm")

        //在线人数
        view!!.findViewById<TextView>(R.id.tv_online_num).text = user.online

    }

    /**
     * 创建observer
     */
    override fun createObserver() {
        super.createObserver()
        // 用户信息发生变化
        appViewModel.userinfo.observe(viewLifecycleOwner, Observer<UserInfo?> {
            LogUtils.e("-------------用户中心")
            // A null emission keeps the values already shown. A non-null one triggers a re-read of
            // the cache, and the emitted object itself is not used.
            if (it != null) {
                initUserData()
            }
        })
    }


}
