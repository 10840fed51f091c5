/*
 * Drives the reset-password screen: the user enters a phone number, requests an SMS code, then
 * submits a new password with that code. initView wires the count-down button and the submit
 * button, and each checks the fields locally before calling its view model. createObserver turns
 * each view model's result into a toast, a 60-second count-down, a one-button message dialog or
 * navigation back. The count-down widget is rechecked in onResume and released in onDestroyView.
 */
package com.selsarex.xiaochou.ui.fragment.login

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.hideSoftKeyboard
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.databinding.FragmentRegisterBinding
import com.selsarex.xiaochou.viewmodel.request.RequestPasswordViewModel
import com.selsarex.xiaochou.viewmodel.request.RequestSendSmsViewModel
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_reset_password.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class AccountPasswordFragment :
    BaseFragment<RequestPasswordViewModel, FragmentRegisterBinding>() {
    private val requestSendSmsViewModel: RequestSendSmsViewModel by viewModels()
    private val requestModifyPwdViewModel: RequestPasswordViewModel by viewModels()
    private var uuid = ""

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(imageBack).init()
        // Without arguments the layout's own title stays; with arguments but no "title" key, the
        // reset-password string is used.
        arguments?.let {
            val title = it.getString("title", getString(R.string.title_reset_password))
            textTitle.text = title
        }
        imageBack.setOnClickListener {
            nav().navigateUp()
        }
        // The count-down shows a plain number followed by "s" in seconds and can't be tapped while
        // running; it only starts from the SMS observer after a successful send.
        tv_countGetCode.setNormalText(getString((R.string.register_send_code)))
            .setCountDownText("", "s").setCloseKeepCountDown(true)
            .setCountDownClickable(false).setShowFormatTime(false)
            .setIntervalUnit(TimeUnit.SECONDS)
            .setOnClickListener {
                // Only the phone number is checked before sending; the fixed key is passed
                // unchanged to verifyAndSend.
                if (checkInput()) {
                    requestSendSmsViewModel.verifyAndSend(
                        textAccount.getEditTextValue(),
                        "user-sms-reset-password"
                    )
                }
            }

        buttonResetPassword.clickNoRepeat {
            completeInput()
        }
    }

    private fun completeInput() {
        hideSoftKeyboard(activity)
        val account = textAccount.getEditTextValue()
        val pwd = textPassword.getEditTextValue()
        val code = textVerificationCode.getEditTextValue()
        // The request is sent only when every field passes; otherwise checkPwd has already shown
        // the matching toast.
        if (checkPwd(account, pwd, code)) {
            requestModifyPwdViewModel.modifyPwd(
                account,
                pwd,
                code
            )
        }
    }


    private fun checkInput(): Boolean {
        val account = textAccount.getEditTextValue()
        // Length is checked before the regex, so a 10-digit entry fails without reaching
        // isMobileSimple.
        if (account.length == 11 && RegexUtils.isMobileSimple(account)) {
            return true
        } else {
            ToastUtils.showShort(getString(R.string.login_phone_tip))
        }
        return false
    }

    /**
     * Checks run in order and stop at the first failure, so one toast at most appears: phone
     * format, password of at least 6, password not equal to the phone, password of at most 20,
     * then a code of at least 4 characters. For example, "12345" fails the minimum check and a
     * 21-character password fails the maximum check.
     */
    private fun checkPwd(mobile: String, pass: String, code: String): Boolean {
        if (mobile.length != 11 || !RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort(getString(R.string.login_phone_tip))
            return false
        }
        if (pass.length < 6) {
            ToastUtils.showShort(getString(R.string.login_pwd_tip))
            return false
        }
        if (pass == mobile) {
            ToastUtils.showShort(getString(R.string.register_pwd_tip))
            return false
        }
        if (pass.length > 20) {
            ToastUtils.showShort(getString(R.string.login_pwd_tip_max))
            return false
        }
        if (code.isEmpty() || code.length < 4) {
            ToastUtils.showShort(getString(R.string.register_code))
            return false
        }
        return true
    }

    override fun createObserver() {
        super.createObserver()
        // On success the button counts down 60 seconds, blocking resends; on failure the message
        // is shown and no count-down starts.
        requestSendSmsViewModel.sendSMSData.observe(this, {
            if (it.isSuccess) {
                ToastUtils.showShort(getString(R.string.register_send_success))
                tv_countGetCode.startCountDown(60)
            } else {
                showMessageSingleBtn(it.msg)
            }
        })
        // Only a successful reset leaves the screen; a failure keeps the entered fields so the
        // user can retry.
        requestModifyPwdViewModel.modifyPwdData.observe(this, {
            if (it.isSuccess) {
                ToastUtils.showLong(getString(R.string.register_modify_success))
                nav().navigateUp()
            } else {
                showMessageSingleBtn(it.msg)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Lets the widget resync its count-down when the screen returns, matching
        // setCloseKeepCountDown(true).
        tv_countGetCode.onCheckCountDown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tied to the view rather than the fragment, since the fragment's view can be destroyed
        // and recreated.
        tv_countGetCode.onDestroy()
    }

    /**
     *  状态栏
     */
    override fun initImmersionBar() {
        // Uses a transparent status bar with light icons and keyboard-aware layout, and treats
        // fl_top as the title bar; initView also registers imageBack as a title bar.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(fl_top)
            .init()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_reset_password
    }

}
