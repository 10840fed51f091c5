/*
 * Invite-friends screen: its button copies the cached user's invite link to the clipboard, and an
 * observer fills the invite count and the given-minutes figure from recommendData.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.CopyUtils
import com.selsarex.xiaochou.databinding.FragmentShareBinding
import com.selsarex.xiaochou.viewmodel.request.RequestShareInfoViewModel
import kotlinx.android.synthetic.main.fragment_share.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * 描述：邀请好友
 */
class ShareFriendsFragment : BaseFragment<RequestShareInfoViewModel, FragmentShareBinding>() {

    private val requestShareInfoViewModel: RequestShareInfoViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_share

    override fun initImmersionBar() {
        //设置标题栏沉浸
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
            .titleBar(toolbar)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化toolbar
        toolbar.initBack(
            "邀请好友",
            backgroundColor = R.color.black,
            titleColor = R.color.white,
            onBackPressed = {
                nav().navigateUp()
            })
        // The user is read once here, so the link captured by the click handler does not follow
        // later cache changes; url is null when no user is cached.
        val user = CacheUtil.getUser()
        val url = user?.inviteUrl
        btn_share.clickNoRepeat {
            // The toast appears only when the copy reports success.
            if (CopyUtils.copyContentToClipboard(url, requireActivity())) {
                ToastUtils.showShort("复制成功")
            }
        }
    }


    override fun createObserver() {
        super.createObserver()
        // Observed with the fragment itself as lifecycle owner, not viewLifecycleOwner.
        requestShareInfoViewModel.recommendData.observe(this) {
            // Only a success handler is passed, so other result states leave the text views
            // unchanged here.
            parseState(it, {
                // A null or empty count shows "0"; for example, "" gives "0" and "5" gives "5".
                // The same rule applies to give_min below.
                tv_invite_num.text = if (it.count.isNullOrEmpty()) "0" else it.count
                tv_day_num.text = if (it.give_min.isNullOrEmpty()) "0" else it.give_min
            })
        }

    }

}
