/*
 * Sets the password for an account whose mobile number and verification code arrive as fragment
 * arguments, checks all three locally, then asks the view model to register and log in. The
 * register button leads to completeInput, which reads the inputs and sends the request only if
 * checkPwd passes. The observer set up in createObserver receives the result. On success it caches
 * the login state, user, token and credentials and opens MainActivity. On failure it shows a
 * one-button dialog.
 */
package com.selsarex.xiaochou.ui.fragment.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.viewModels

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.hideSoftKeyboard
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.view.PasswordEditText
import com.selsarex.xiaochou.app.weight.CustomCheckBox
import com.selsarex.xiaochou.databinding.FragmentRegisterBinding
import com.selsarex.xiaochou.ui.activity.MainActivity
import com.selsarex.xiaochou.viewmodel.state.AccountRegisterViewModel

import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class AccountSetPasswordFragment : BaseFragment<AccountRegisterViewModel, FragmentRegisterBinding>() {

    /**
     * This fragment-scoped instance sends the request in completeInput and delivers its result to
     * the observer in createObserver, so both must use this same property.
     */
    private val requestRegisterViewModel: AccountRegisterViewModel by viewModels()
    override fun layoutId(): Int = R.layout.fragment_set_password

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the fl_top title bar so it sits below the status bar; initImmersionBar applies the
        // same titleBar setup.
        ImmersionBar.with(this).titleBar(view?.findViewById<View>(R.id.fl_top)).init()
        initUI()
        requireView().findViewById<View>(R.id.buttonRegister).clickNoRepeat {
            completeInput()
        }
        requireView().findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            nav().navigateAction(R.id.loginFragment)
        }
    }

    private fun completeInput() {
        hideSoftKeyboard(activity)

        // Missing arguments become empty strings, which checkPwd rejects: an empty mobile fails
        // the 11-character check.
        val mobile = arguments?.getString("mobile") ?: ""
        val code = arguments?.getString("code") ?: ""
        val password = requireView().findViewById<PasswordEditText>(
            R.id.textPassword
        ).getEditTextValue()

        // No request is sent on failure; the failing check has already shown its own toast.
        if (checkPwd(mobile, password, code)) {
            requestRegisterViewModel.registerAndLogin(mobile, password, code, CacheUtil.getChannel())  //请求
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. A
     * valid 11-digit mobile with the password "12345" stops at the six-character check before the
     * code is looked at. Accepted passwords are 6 to 20 characters and must differ from the
     * mobile.
     */
    private fun checkPwd(mobile: String, password: String, code: String): Boolean {
        if (mobile.length != 11 || !RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort(getString(R.string.login_phone_tip)) //请输入正确的手机号码
            return false
        }
        if (password.length < 6) {
            ToastUtils.showShort(getString(R.string.login_pwd_tip)) //密码至少6位
            return false
        }
        if (password.length > 20) {
            ToastUtils.showShort(getString(R.string.login_pwd_tip_max)) //密码最多20位
            return false
        }
        if (password == mobile) {
            ToastUtils.showShort(getString(R.string.register_pwd_tip)) //密码不能与手机号相同
            return false
        }
        // Codes of four or more characters pass; no upper limit is checked.
        if (code.isEmpty() || code.length < 4) {
            ToastUtils.showShort(getString(R.string.register_code))
            return false
        }
        return true
    }

    override fun createObserver() {
        super.createObserver()
        // parseState sends a successful result to the first lambda and an error to the second.
        requestRegisterViewModel.userInfoResult.observe(this) { resultState ->
            parseState(resultState, { userInfo ->
                CacheUtil.setIsRegistered(true)
                CacheUtil.setIsLogin(true)  //请求注册接口成功后就直接保存成登录成功状态，并缓存用户信息和token
                CacheUtil.setUser(userInfo)
                CacheUtil.setToken(userInfo.token)
                CacheUtil.saveLoginUserName( userInfo.mobile)  //记住当前用户手机号
                // The field is read again when the response arrives, so the saved password is
                // whatever the field holds at that moment.
                CacheUtil.saveLoginPassword( requireView().findViewById<PasswordEditText>(
                    R.id.textPassword
                ).getEditTextValue())
                appViewModel.userinfo.value = userInfo
                ToastUtils.showShort(getString(R.string.register_success)) //注册成功
                // If the fragment has no activity, the caches are still written but no navigation
                // happens. Otherwise the current activity is finished so that back does not return
                // to registration.
                activity?.let {
                    val intent = Intent(it, MainActivity::class.java)
                    startActivity(intent)
                    it.finish()
                    it.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
            }, { error ->
                LogUtils.e("------注册--------it.errCode = ${error.errCode}")
                // Code -17 shows the local register-failed text; any other code shows the server's
                // message.
                if (error.errCode == -17) {
                    showMessageSingleBtn(getString(R.string.register_failed)) //注册失败
                } else {
                    showMessageSingleBtn(error.errorMsg)
                }
            })
        }

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        // keyboardEnable(true) lets the layout adjust when the soft keyboard opens over the
        // password field.
        val bar = ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏
            .statusBarDarkFont(false) //状态栏字体为亮色
            .keyboardEnable(true)
        bar.titleBar(view?.findViewById<View>(R.id.fl_top)).init() //设置标题栏沉浸
    }

    private fun initUI() {

    }
}
