/*
 * Lets the user delete their account. The toolbar navigates back up. The log-off button opens a
 * confirm popup whose OK button dismisses it and calls logoff(false) on the view model.
 * createObserver watches logOffAccount: a true result posts a LogoutEvent on the EventBus, and an
 * error shows a one-button message. Two notice lines get their last five characters coloured blue.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.dialog.MessagePopup
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.data.bean.LogoutEvent
import com.selsarex.xiaochou.databinding.FragmentAboutUsBinding
import com.selsarex.xiaochou.viewmodel.request.RequestUserInfoViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus

//注销账号
class LogOffFragment :
    BaseFragment<RequestUserInfoViewModel, FragmentAboutUsBinding>() {
    /**
     * Fragment-scoped instance from viewModels(). Both the logoff request and the logOffAccount
     * observer in createObserver go through this same instance.
     */
    private val requestUserInfoViewModel by viewModels<RequestUserInfoViewModel>()
    /**
     * Kept as a field so the popup's own button lambdas can dismiss it; a new popup replaces it on
     * every button click.
     */
    private var logOffDialog: MessagePopup? = null
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true).titleBar(view?.findViewById<Toolbar>(R.id.toolbar))
            .init()
    }
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).initBack(
            "注销账号",
            titleColor = R.color.black,
            backgroundColor =  R.color.transparent,
            onBackPressed = {
                nav().navigateUp()
            }
        )
        requireView().findViewById<View>(R.id.buttonLogOff2).clickNoRepeat {
            logOffDialog = MessagePopup.Builder(requireActivity())
                .setTitle("温馨提示")
                .setMessage("确定注销账号？")
                .setPositive(resources.getText(R.string.btn_ok).toString()) {
                    // Dismiss first, then fire the request; the result arrives later through
                    // logOffAccount, not here.
                    logOffDialog?.dismiss()
                    requestUserInfoViewModel.logoff(false)
                }
                .setNegative(resources.getText(R.string.btn_cancel).toString()) {
                    logOffDialog?.dismiss()
                }
                .build(1)
            logOffDialog?.showPopupWindow()
        }
        //添加蓝色字
        requireView().findViewById<TextView>(R.id.level2).text = getBlue("2、账号注销后，账号会员 权益无法恢复。")
        requireView().findViewById<TextView>(R.id.level3).text = getBlue("3、账号注销后，将无法登录。")


    }

    //添加蓝色字
    private fun getBlue(str: String): SpannableString {
        // Colours the last five characters. For example, "3、账号注销后，将无法登录。" has 14 characters, so
        // the span runs from index 9 to 14 and covers "无法登录。". Strings shorter than five are
        // returned unstyled, because the start index would be negative.
        val ss = SpannableString(str)
        if (str.length >= 5) {
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#4C68EF")),
                str.length - 5,
                str.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return ss
    }

    override fun createObserver() {
        super.createObserver()
        //注销
        requestUserInfoViewModel.logOffAccount.observe(this) { resultState ->
            parseState(
                resultState, {
                    // A false success result does nothing; only true posts the logout event to the
                    // default bus for its registered subscribers.
                    if (it) {
                        EventBus.getDefault().post(LogoutEvent(true, 1))
                    }
                }, {
                    showMessageSingleBtn(it.errorMsg)
                })
        }
    }

    override fun layoutId() = R.layout.fragment_log_off

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
