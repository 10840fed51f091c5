/*
 * Runs the phone-and-password sign-in screen. It fills in saved credentials, checks the input,
 * requires the privacy agreement and then sends the login through RequestLoginViewModel. The
 * result comes back through userInfoResult, observed in createObserver. When the result has an
 * empty code, the fragment stores the token, user and credentials, publishes the user to
 * appViewModel and replaces the host activity with MainActivity; otherwise it hands code and
 * mobile to setPasswordFragment. The clearOnline flag is set by the two login buttons and read
 * later in toLogin, so it must be set before validation starts.
 */
package com.selsarex.xiaochou.ui.fragment.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.welmetec.zspeed.util.startFlyVerify
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.XApplication
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.dialog.ShowLoginPrivacyPop
import com.selsarex.xiaochou.app.ext.hideSoftKeyboard
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.DeviceUtils
import com.selsarex.xiaochou.app.view.PasswordEditText
import com.selsarex.xiaochou.app.weight.CustomCheckBox
import com.selsarex.xiaochou.databinding.FragmentLoginBinding
import com.selsarex.xiaochou.ui.activity.MainActivity
import com.selsarex.xiaochou.viewmodel.request.RequestLoginViewModel

import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * 登录
 */
class AccountLoginFragment : BaseFragment<RequestLoginViewModel, FragmentLoginBinding>() {

    /**
     * Set to false by buttonLogin and true by tv_kick_out, then passed to loginAndGetUserInfo. The
     * privacy dialog's OK path reuses whichever value the last button press left.
     */
    private var clearOnline: Boolean = false

    /**
     * Scoped to this fragment by viewModels(); createObserver subscribes to its userInfoResult, so
     * login results land in that observer.
     */
    private val requestLoginViewModel: RequestLoginViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        // The same status-bar setup is also applied in initImmersionBar.
        ImmersionBar.with(this).titleBar(view?.findViewById<View>(R.id.fl_top)).init()
        initUI()
        // clearOnline is reset before validation, so an earlier tv_kick_out press does not leak
        // into a normal login.
        view!!.findViewById<View>(R.id.buttonLogin).clickNoRepeat {
            clearOnline = false;
            activity.hideSoftKeyboard()
            if (checkInput()) toLogin()
        }
        view!!.findViewById<View>(R.id.textRegister).clickNoRepeat {
            activity.hideSoftKeyboard()
            // When oneTapLogin is on, startFlyVerify runs in lifecycleScope. Failure falls back to
            // the register screen, and success passes the three verification values to
            // oneTapLogin.
            if (CacheUtil.oneTapLogin) {
                lifecycleScope.launch {
                    startFlyVerify()
                        .onFailure {
                            nav().navigateAction(R.id.registerFragment)
                        }
                        .onSuccess {
                            requestLoginViewModel.oneTapLogin(it.token, it.opToken, it.operator, true)
                        }
                }
            } else {
                nav().navigateAction(R.id.registerFragment)
            }
        }
        view!!.findViewById<View>(R.id.textForgotPassword).clickNoRepeat {
            activity.hideSoftKeyboard()
            nav().navigateAction(R.id.resetPasswordFragment)
        }
        // Follows the same path as buttonLogin, except the login request is sent with clearOnline
        // set to true.
        view!!.findViewById<View>(R.id.tv_kick_out).clickNoRepeat {
            activity.hideSoftKeyboard()
            this.clearOnline = true;
            if (checkInput()) toLogin()
        }
    }

    /**
     * Builds the title from the app name, restores cached credentials and turns the agreement
     * sentence into tappable links.
     */
    private fun initUI() {
        val textTitleLogin = view!!.findViewById<TextView>(R.id.textTitleLogin)
        val formatText: String = String.format(getString(R.string.title_login), getString(R.string.app_name))
        textTitleLogin.text = formatText

        val loginUserName = CacheUtil.getLoginUserName()
        val loginPassword = CacheUtil.getLoginPassword()

        // Fields are filled only when a non-empty value is cached, so a fresh install leaves the
        // inputs untouched.
        if (loginUserName.isNotEmpty()) {
            view!!.findViewById<PasswordEditText>(R.id.textAccountName).setEditText(loginUserName)
        }
        if (loginPassword.isNotEmpty()) {
            view!!.findViewById<PasswordEditText>(R.id.textPassword).setEditText(loginPassword)
        }


        val agreeText: String = String.format(getString(R.string.text_login_agree), getString(R.string.app_name))
        view!!.findViewById<TextView>(R.id.privacyUrlAndTerms).text = getClickableHtml(agreeText)
        // A transparent highlight hides the colored box that appears while a link span is pressed.
        view!!.findViewById<TextView>(R.id.privacyUrlAndTerms).highlightColor = Color.TRANSPARENT
        // Returning true consumes the long press, so it triggers no further long-click handling.
        view!!.findViewById<TextView>(R.id.privacyUrlAndTerms).setOnLongClickListener { true }
        // LinkMovementMethod is needed for the ClickableSpan onClick handlers to receive taps.
        view!!.findViewById<TextView>(R.id.privacyUrlAndTerms).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. For example,
     * "1381234567" has 10 digits and fails the first check, while password "12345" passes the
     * empty check but fails the length check.
     */
    private fun checkInput(): Boolean {
        val accountName: String = view!!.findViewById<PasswordEditText>(R.id.textAccountName).getEditTextValue()
        // The account must be exactly 11 characters and also pass RegexUtils.isMobileSimple.
        if (accountName.length != 11 || !RegexUtils.isMobileSimple(accountName)) {
            ToastUtils.showShort(getString(R.string.login_phone_tip))
            return false
        }

        val password: String = view!!.findViewById<PasswordEditText>(R.id.textPassword).getEditTextValue()
        if (password.isEmpty()) {
            ToastUtils.showShort(getString(R.string.login_pwd_hint))
            return false
        }

        if (password.length < 6) {
            ToastUtils.showShort(getString(R.string.login_pwd_tip))
            return false
        }

        // Here an unchecked agreement opens the privacy popup instead of showing a toast; the
        // popup's OK button finishes the login itself.
        if (!view!!.findViewById<CustomCheckBox>(R.id.deal).isChecked) {
            showFirstPrivacy()
            return false
        }
        return true
    }

    /**
     * 获取可点击的html
     * @param textContent String
     * @return SpannableStringBuilder
     */
    private fun getClickableHtml(textContent: String): SpannableStringBuilder {
        // Builds a span string where the agreement phrase and the privacy phrase each open a web
        // page when tapped.
        val spannedHtmlText = SpannableStringBuilder()
        spannedHtmlText.append(textContent)
        val agreementColorSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }
        val privacyColorSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }
        val privacyPolicyText: String = getString(R.string.text_privacy)
        // lastIndexOf links the last occurrence of the phrase. The end index is start plus length,
        // exclusive, so a phrase of length 4 at index 10 covers 10 to 14.
        val privacyPolicyStartIndex = textContent.lastIndexOf(privacyPolicyText)
        val privacyPolicyEndIndex = textContent.lastIndexOf(privacyPolicyText) + privacyPolicyText.length
        // The URL comes from the cached base info; when none is cached, the ?. call stores null
        // under webUrl.
        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                nav().navigateAction(R.id.action_go_webFragment, Bundle().apply {
                    putString("webTitle", getString(R.string.register_privacy_title))
                    putString("webUrl", CacheUtil.getBaseInfo()?.privacy_clause)
                })
            }
        }

        val protocolText: String = getString(R.string.text_agreement)
        val protocolStartIndex = textContent.lastIndexOf(protocolText)
        val protocolEndIndex = textContent.lastIndexOf(protocolText) + protocolText.length
        val protocolClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                nav().navigateAction(R.id.action_go_webFragment, Bundle().apply {
                    putString("webTitle", getString(R.string.text_terms_of_agreement))
                    putString("webUrl", CacheUtil.getBaseInfo()?.services_clause)
                })
            }
        }

        // Each phrase range gets two spans: one clickable span for navigation and one color span
        // for appearance.
        spannedHtmlText.setSpan(
            protocolClickableSpan, protocolStartIndex, protocolEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannedHtmlText.setSpan(
            privacyPolicyClickableSpan, privacyPolicyStartIndex,
            privacyPolicyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The color spans extend UnderlineSpan but override updateDrawState to set the link color
        // and switch the underline off.
        spannedHtmlText.setSpan(
            agreementColorSpan, protocolStartIndex, protocolEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannedHtmlText.setSpan(
            privacyColorSpan, privacyPolicyStartIndex,
            privacyPolicyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannedHtmlText
    }

    /**
     * The popup is built with the application context and cannot be cancelled. Cancel does
     * nothing, and OK ticks the checkbox and calls toLogin directly. This skips the phone and
     * password checks, which checkInput already passed before it reached the checkbox.
     */
    private fun showFirstPrivacy() {

        val context = appContext
        val message = context.getString(R.string.text_privacy_policy_login_dialog_message)
        val privacyPopup =
            ShowLoginPrivacyPop(context, message)
        privacyPopup.setOnSelectListener(object :
            ShowLoginPrivacyPop.OnSelectOnClickListener {

            override fun onBtnOkClick() {
                view!!.findViewById<CustomCheckBox>(R.id.deal).isChecked = true
                toLogin()
            }

            override fun onBtnCancelClick() {

            }
        })
        privacyPopup.setCancelEnable(false)
        privacyPopup.setNegativeButton(getString(R.string.text_privacy_policy_dialog_negative_btn2))
        privacyPopup.setPositiveButton(getString(R.string.text_privacy_policy_dialog_positive_btn))
        privacyPopup.showPopupWindow()
    }

    /**
     * Reads both fields again at send time and adds the device id. The clearOnline flag and a
     * fixed true are passed on.
     */
    private fun toLogin() {
        val accountName: String = view!!.findViewById<PasswordEditText>(R.id.textAccountName).getEditTextValue()
        val password: String = view!!.findViewById<PasswordEditText>(R.id.textPassword).getEditTextValue()
        val deviceId = DeviceUtils.getDeviceId(XApplication.instance.applicationContext)
        requestLoginViewModel.loginAndGetUserInfo(deviceId, accountName, password, this.clearOnline,true)
    }

    override fun createObserver() {
        super.createObserver()
        requestLoginViewModel.userInfoResult.observe(this) { resultState ->
            parseState(resultState, { userinfo ->
                if (userinfo.code.isNullOrEmpty()) {
                    CacheUtil.setIsLogin(true)
                    CacheUtil.setToken(userinfo.token)
                    CacheUtil.setUser(userinfo)
                    CacheUtil.saveLoginUserName(userinfo.mobile);
                    // The stored password is the trimmed field text, not a value from the
                    // response.
                    CacheUtil.saveLoginPassword(view!!.findViewById<PasswordEditText>(R.id.textPassword).getEditTextValue().trim())

                    //发通知 用户登录成功
                    appViewModel.userinfo.value = userinfo
                    // The host activity is finished after MainActivity starts, so back does not
                    // return to login; a fade replaces the default transition.
                    if (activity != null)
                        activity!!.apply {
                            this@AccountLoginFragment.startActivity(Intent(this, MainActivity::class.java))
                            finish()
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }
                } else {
                    nav().navigateAction(
                        R.id.setPasswordFragment,
                        Bundle().apply {
                            putString("code", userinfo.code)
                            putString("mobile", userinfo.mobile)
                        })
                }
            },
                {
                    // For errCode -8 a fixed message is shown; any other error shows the server's
                    // errorMsg.
                    if (it.errCode== -8){
                        showMessageSingleBtn("手机号或密码错误")
                        return@parseState
                    }
                    showMessageSingleBtn(it.errorMsg)
                }
            )
        }
    }

    /**
     * keyboardEnable lets the layout adjust when the soft keyboard opens, and titleBar offsets
     * fl_top below the transparent status bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<View>(R.id.fl_top))
            .init()
    }

    /**
     * Supplies the layout inflated for FragmentLoginBinding.
     */
    override fun layoutId(): Int = R.layout.fragment_login

}
