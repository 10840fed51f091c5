/*
 * Runs the phone-number registration screen: it checks the phone number before asking the SMS view
 * model for a code, then checks the password, code and agreement checkbox before asking the
 * register view model to register and log in. Results come back through LiveData observed in
 * createObserver. A successful SMS send starts the countdown on the get-code button. A successful
 * registration stores the session through CacheUtil and replaces the host activity with
 * MainActivity. The countdown view's state is carried across the fragment's lifecycle by calls in
 * onResume and onDestroyView.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.dialog.MessagePopup
import com.selsarex.xiaochou.app.dialog.ShowLoginPrivacyPop
import com.selsarex.xiaochou.app.ext.hideSoftKeyboard
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.databinding.FragmentRegisterBinding
import com.selsarex.xiaochou.ui.activity.MainActivity
import com.selsarex.xiaochou.viewmodel.request.RequestSendSmsViewModel
import com.selsarex.xiaochou.viewmodel.state.AccountRegisterViewModel
import kotlinx.android.synthetic.main.fragment_register.*
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import java.util.concurrent.TimeUnit

class AccountRegisterFragment : BaseFragment<AccountRegisterViewModel, FragmentRegisterBinding>() {

    /**
     * Its userInfoResult is observed in createObserver, so a registerAndLogin result arrives there
     * and not as a return value.
     */
    private val requestRegisterViewModel: AccountRegisterViewModel by viewModels()

    private val requestSendSmsViewModel: RequestSendSmsViewModel by viewModels()

    private var uuid = ""
    /**
     * Kept in a field so that the popup's own button callbacks can dismiss it. Each tap replaces
     * it with a newly built popup.
     */
    private var cannotGetCodeDialog: MessagePopup? = null

    override fun layoutId(): Int = R.layout.fragment_register

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏，不写默认透明色
            .statusBarDarkFont(false)//状态栏字体、图标不使用深色
            .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
            .titleBar(fl_top)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(fl_top).init()
        initUI()
        buttonRegister.clickNoRepeat {
            completeInput()
        }
        buttonHaveAccount.setOnClickListener { nav().navigateAction(R.id.loginFragment) }
        // The countdown starts only from the sendSMSData observer after a successful send. It is
        // configured to count in seconds, show the bare number with an "s" suffix, and ignore taps
        // while counting.
        tv_countGetCode
            .setNormalText(getString(R.string.register_send_code))
            .setCountDownText("", "s")
            .setCloseKeepCountDown(true)
            .setCountDownClickable(false)
            .setShowFormatTime(false)
            .setIntervalUnit(TimeUnit.SECONDS)
            .setOnClickListener {
                // Only the phone number is checked here. Password and code are checked later, at
                // submit time.
                if (checkInput()) {
                    requestSendSmsViewModel.verifyAndSend(textAccount.getEditTextValue(), "user-sms-register")
                }
            }

        // 收不到验证码弹窗
        buttonCannotReceiveVerificationCode.clickNoRepeat {
            cannotGetCodeDialog = MessagePopup.Builder(activity)
                .setTitle(getString(R.string.prompt_title_cannot_receive_code))
                .setMessage(getString(R.string.prompt_message_cannot_receive_code))
                .setPositive(resources.getText(R.string.btn_ok).toString()) { cannotGetCodeDialog?.dismiss() }
                .setNegative(resources.getText(R.string.btn_cancel).toString()) { cannotGetCodeDialog?.dismiss() }.build(3)
            cannotGetCodeDialog?.showPopupWindow()
        }
    }

    private fun initUI() {
        // The title string takes the app name as its format argument.
        textTitleRegister.text = String.format(getString(R.string.title_register), getString(R.string.app_name))
        textPrivacyUrlAndTerms.text =
            getClickableHtml(String.format(getString(R.string.text_submitting_agree), getString(R.string.app_name)))
        // A transparent highlight stops the tapped link region from flashing a background colour.
        textPrivacyUrlAndTerms.highlightColor = Color.TRANSPARENT
        // Returning true consumes the long press, so no selection or context menu appears on the
        // agreement text.
        textPrivacyUrlAndTerms.setOnLongClickListener { true }
        // Without LinkMovementMethod the TextView never dispatches taps to the ClickableSpans.
        textPrivacyUrlAndTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    //设置协议点击事件
    private fun getClickableHtml(html: String): SpannableStringBuilder {
        // The input is used as plain text and no HTML is parsed. Spans are attached to the last
        // occurrence of each of the privacy and agreement strings.
        val spannedHtml = SpannableStringBuilder()

        spannedHtml.append(html)
        // Despite its type, this span only recolours the text and turns underlining off. The
        // ClickableSpan on the same range does the clicking.
        val termClickSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(tp: TextPaint) {
                tp.color = Color.parseColor("#4580ff")
                tp.isUnderlineText = false
            }
        }
        val privacyClickSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(tp: TextPaint) {
                tp.color = Color.parseColor("#4580ff")
                tp.isUnderlineText = false
            }
        }
        val privacy = getString(R.string.text_privacy)
        val privacyStart = html.lastIndexOf(privacy)
        // For example, if the privacy string is 6 characters long and last starts at index 20, the
        // span covers [20, 26). If the string is absent, lastIndexOf gives -1, and setSpan rejects
        // the negative start with an exception.
        val privacyEnd = html.lastIndexOf(privacy) + privacy.length
        val term = getString(R.string.text_agreement)
        val termStart = html.lastIndexOf(term)
        val termEnd = html.lastIndexOf(term) + term.length
        val privacyClick = object : ClickableSpan() {
            override fun onClick(v: View) {
                nav().navigateAction(R.id.action_global_privacyFragment, Bundle().apply {
                    putString("webTitle", getString(R.string.register_privacy_title))
                    // privacy_clause is null here when CacheUtil holds no base info, so the target
                    // screen receives a null URL.
                    putString("webUrl", CacheUtil.getBaseInfo()?.privacy_clause)
                })
            }
        }
        val termClick = object : ClickableSpan() {
            override fun onClick(v: View) {
                nav().navigateAction(R.id.action_global_termsFragment, Bundle().apply {
                    putString("webTitle", getString(R.string.text_terms_of_agreement))
                    putString("webUrl", CacheUtil.getBaseInfo()?.services_clause)
                })
            }
        }
        // 设置一部分字体点击事件
        spannedHtml.setSpan(
            termClick,
            termStart, termEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The colour spans below are set after the click spans, so their updateDrawState runs
        // later and decides the final colour and underline.
        spannedHtml.setSpan(
            privacyClick,
            privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // 设置一部分字体颜色
        spannedHtml.setSpan(
            termClickSpan,
            termStart, termEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannedHtml.setSpan(
            privacyClickSpan,
            privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannedHtml
    }

    private fun completeInput() {
        // Reads the three fields after hiding the keyboard. Submission goes ahead only when every
        // check in checkPwd passes.
        hideSoftKeyboard(activity)
        val accountStr = textAccount.getEditTextValue()
        val codeStr = textVerificationCode.getEditTextValue()
        val passwordStr = textPassword.getEditTextValue()
        if (checkPwd(accountStr, passwordStr, codeStr)) {
            requestRegisterViewModel.registerAndLogin(accountStr, passwordStr, codeStr, CacheUtil.getChannel())
        }
    }

    private fun checkInput(): Boolean {
        val phone: String = textAccount.getEditTextValue()
        // Both conditions are needed: the exact length of 11 and RegexUtils' simple mobile
        // pattern.
        if (phone.length != 11 || !RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(getString(R.string.login_phone_tip));
            return false
        }
        return true
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. For
     * example, phone "13800000000" with password "12345" fails the minimum of 6 and never reaches
     * the code check. The password must be 6 to 20 characters and differ from the phone number,
     * and the code must have at least 4 characters.
     */
    private fun checkPwd(phone: String, pwd: String, code: String): Boolean {
        if (phone.length != 11 || !RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(getString(R.string.login_phone_tip));
            return false
        }
        if (pwd.length < 6) {
            ToastUtils.showShort(getString(R.string.login_pwd_tip));
            return false
        }
        if (pwd.length > 20) {
            ToastUtils.showShort(getString(R.string.login_pwd_tip_max));
            return false
        }
        // 密码不能和手机号一致
        if (pwd == phone) {
            ToastUtils.showShort(getString(R.string.register_pwd_tip))
            return false
        }

        if (code.isEmpty() || code.length < 4) {
            ToastUtils.showShort(getString(R.string.register_code))
            return false
        }

        // The agreement check runs last, so the privacy popup appears only after every field is
        // valid.
        if (!deal_r.isChecked) {
            showFirstPrivacy()
            return false
        }
        return true
    }

    private fun showFirstPrivacy() {
        // The popup is built with the application context rather than the activity.
        val privacyPopup = ShowLoginPrivacyPop(appContext,
            appContext.getString(R.string.text_privacy_policy_login_dialog_message)
        )
        privacyPopup.setOnSelectListener(object : ShowLoginPrivacyPop.OnSelectOnClickListener {
            override fun onBtnOkClick() {
                // Ticking the box before calling completeInput makes the retry pass this check.
                // The fields are read and validated again at that point.
                deal_r.isChecked = true
                completeInput()
            }

            override fun onBtnCancelClick() {

            }

        })
        // Cancelling is disabled, so the user has to press one of the two buttons. The cancel
        // button does nothing and leaves the box unticked.
        privacyPopup.setCancelEnable(false)
        privacyPopup.setNegativeButton(getString(R.string.text_privacy_policy_dialog_negative_btn2))
        privacyPopup.setPositiveButton(getString(R.string.text_privacy_policy_dialog_positive_btn))
        privacyPopup.showPopupWindow()
    }


    /**
     * 视图层变化监听
     */
    override fun createObserver() {
        super.createObserver()
        requestSendSmsViewModel.sendSMSData.observe(viewLifecycleOwner,
            Observer { resultState ->
                if (resultState.isSuccess) {
                    ToastUtils.showShort(getString(R.string.register_send_success))
                    // 60 units, counted in seconds as set by setIntervalUnit in initView.
                    tv_countGetCode.startCountDown(60)
                } else {
                    // On failure the server message is shown in a single-button dialog, and the
                    // countdown is not started.
                    showMessageSingleBtn(resultState.msg)
                }
            })
        //注册结果
        requestRegisterViewModel.userInfoResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                CacheUtil.setIsRegistered(true)
                CacheUtil.setIsLogin(true)
                CacheUtil.setUser(it)
                CacheUtil.setToken(it.token)
                CacheUtil.saveLoginUserName(it.mobile)
                // The password is read from the input field when the response arrives, not taken
                // from the request that was sent.
                CacheUtil.saveLoginPassword(textPassword.getEditTextValue())
                // Publishing the user on appViewModel lets other observers of userinfo pick up the
                // new login.
                appViewModel.userinfo.value = it
                ToastUtils.showShort(getString(R.string.register_success));
                // The activity may be null if the fragment has detached before the response
                // arrives. In that case the data is still cached but no navigation happens.
                val activity = getActivity()
                if (activity != null) {
                    startActivity(Intent(activity, MainActivity::class.java))
                    // Finishing the hosting activity removes it from the back stack once
                    // MainActivity has started. The fade transition is applied right after.
                    activity.finish()
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }, {
                //注册失败
                LogUtils.e("------注册--------it.errCode = " + it.errCode)
                // Error code -17 shows the app's own failure text. Every other error shows the
                // server's errorMsg.
                if (it.errCode == -17) {
                    showMessageSingleBtn(getString(R.string.register_failed))
                } else {
                    showMessageSingleBtn(it.errorMsg)
                }
            })
        })
    }

    override fun onResume() {
        super.onResume()
        // Lets the countdown view resync its countdown state when the screen comes back into view.
        tv_countGetCode.onCheckCountDown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the countdown view's timer when the fragment's view is torn down.
        tv_countGetCode.onDestroy()
    }
}
