/*
 * Drives an identity-verification screen where the user enters a name and an ID card number. Text
 * watchers keep two flags that recolor the submit button and step indicator, and a click asks the
 * view model for a certify id using a biz code from the verify SDK. The verifyData observer then
 * either starts the SDK service in the app or, when AppCheckUtils.isAliPayInstalled is false,
 * shows a QR-code dialog whose confirm button triggers a status query. Result codes from the
 * service decide whether to query at once, defer the query to onResume through waitForResult and
 * certifyId, or show an error. A successful status query posts a VerifiedEvent, and a user-info
 * update reruns initVerifyUI, which locks the fields for a user who is already verified.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.AppCheckUtils
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.QRcodeUtils
import com.selsarex.xiaochou.app.util.RegexUtil
import com.selsarex.xiaochou.app.util.UserManagerUtils
import com.selsarex.xiaochou.data.event.VerifiedEvent
import com.selsarex.xiaochou.databinding.FragmentAlipayVerifyBinding
import com.selsarex.xiaochou.viewmodel.request.RequestVerifyViewModel
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class VerifiedUserFragment :
        BaseFragment<RequestVerifyViewModel, FragmentAlipayVerifyBinding>() {

    /**
     * Set by the name watcher. It is true whenever the name field holds any character, including
     * only spaces, because that text is not trimmed. Read by initBtn.
     */
    private var hasName = false
    /**
     * Set by the card watcher only when RegexUtil.isIDCard15and18Exact accepts the whole untrimmed
     * text. Read together with hasName by initBtn.
     */
    private var hasCardNum = false

    /**
     * Set when the SDK service returns code 9001, so that the next onResume sends one status
     * query. It is cleared before each query, so it fires at most once each time it is set.
     */
    var waitForResult = false
    /**
     * Filled from the SDK on each verify click and copied into the map passed to startService. It
     * must therefore be set before the verifyData result arrives.
     */
    var bizCode = ""
    /**
     * Fragment-scoped through viewModels(). Every request and observer in this class goes through
     * this instance.
     */
    val requestVerifyInfoModel: RequestVerifyViewModel by viewModels()
    /**
     * Saved on each verifyData success so that onResume can query the latest certification. It
     * stays empty until the first success.
     */
    var certifyId = ""
    override fun initImmersionBar() {
        // This lets ImmersionBar move the layout up when the keyboard opens, so the input
        // fields stay visible.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .setOnKeyboardListener { isPopup, _ ->
                    when (isPopup) {
                        true -> {
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom_copyright).visibility = View.GONE
                        }
                        false -> {
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom_copyright).visibility = View.VISIBLE
                        }
                    }
                }
                .titleBar(view?.findViewById<View>(R.id.toolbar))
                .init()
    }
    override fun layoutId(): Int = R.layout.fragment_alipay_verify

    /**
     * Wires the watchers before initVerifyUI runs. For a verified user, the setText calls there
     * therefore also fire the watchers and update both flags.
     */
    override fun initView(savedInstanceState: Bundle?) {


        requireView().findViewById<Toolbar>(R.id.toolbar)
                .initBack(getString(R.string.mine_verified), titleColor = R.color.black, backgroundColor = R.color.white) {
                    nav().navigateUp()
                }
        requireView().findViewById<EditText>(R.id.ed_userName)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {
                    }

                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {

                    }

                    // Runs after every edit, recomputes hasName from the untrimmed text and
                    // repaints the button state right away.
                    override fun afterTextChanged(s: Editable) {
                        hasName = s.isNullOrEmpty().not()
                        initBtn()
                    }
                })
        requireView().findViewById<EditText>(R.id.ed_cardNo)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {
                    }

                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {

                    }

                    // For example, 17 digits leaves hasCardNum false. Typing an 18th character
                    // sets it true only if the regex helper accepts the full text.
                    override fun afterTextChanged(s: Editable) {

                        if (RegexUtil.isIDCard15and18Exact(s)) {

                            hasCardNum = true
                        } else {
                            hasCardNum = false
                        }

                        initBtn()
                    }
                })


        // The button colour is only cosmetic and the button is never disabled. checkInput
        // therefore validates the trimmed values again and reports the first error before any
        // request is sent.
        requireView().findViewById<View>(R.id.btn_verify).clickNoRepeat {
            if (checkInput()) {
                val userName = requireView().findViewById<EditText>(R.id.ed_userName).text.toString().trim()
                val cardNo = requireView().findViewById<EditText>(R.id.ed_cardNo).text.toString().trim()
                // The biz code comes from the SDK for the current activity. It is kept in the
                // field because the verifyData observer needs it later.
                bizCode = ServiceFactory.build().getBizCode(activity)
                // The result arrives asynchronously in verifyData, which is observed in
                // createObserver.
                requestVerifyInfoModel.getCertifyId(bizCode, userName, cardNo, true)
            }
        }
        requireView().findViewById<View>(R.id.tv_term).clickNoRepeat {
            nav().navigateAction(R.id.action_to_webViewFragment, Bundle().apply {
                putString("webTitle", "服务条款")
                // Without base info the web page opens with no URL.
                putString("webUrl", CacheUtil.getBaseInfo()?.services_clause)
            })
        }
        requireView().findViewById<View>(R.id.tv_privacy).clickNoRepeat {
            nav().navigateAction(R.id.action_to_webViewFragment, Bundle().apply {
                putString("webTitle", getString(R.string.register_privacy_title))
                putString("webUrl", CacheUtil.getBaseInfo()?.privacy_clause)
            })
        }
        CacheUtil.getBaseInfo()?.copyright?.run {
            if (this.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_copyRight).text = this
            }
        }

        initVerifyUI()
    }

    /**
     * Only switches the screen to the verified layout and never back. When
     * UserManagerUtils.isUserVerified is false nothing changes, and the input form stays as it was
     * laid out.
     */
    private fun initVerifyUI() {
        if (UserManagerUtils.isUserVerified()) {

            requireView().findViewById<ConstraintLayout>(R.id.cl_guide).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_num1_tip).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_num2_tip).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tip_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_verify).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tip_content).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_verified_success).visibility = View.VISIBLE

            // A null certName or sfz from CacheUtil.getUser leaves the field empty. Both fields
            // are then disabled so the shown values cannot be edited.
            requireView().findViewById<EditText>(R.id.ed_userName).setText(CacheUtil.getUser()?.certName)
            requireView().findViewById<EditText>(R.id.ed_cardNo).setText(CacheUtil.getUser()?.sfz)
            requireView().findViewById<EditText>(R.id.ed_userName).isEnabled = false
            requireView().findViewById<EditText>(R.id.ed_cardNo).isEnabled = false
        }
    }

    /**
     * Purely visual. When both flags are true the button, connector line and step-two marker turn
     * blue; otherwise they turn gray. Clickability is never changed.
     */
    private fun initBtn() {
        if (hasName && hasCardNum) {
            requireView().findViewById<TextView>(R.id.btn_verify).setBackgroundResource(R.drawable.ripple_bg_2d76ff_5)
            requireView().findViewById<View>(R.id.v_line).setBackgroundResource(R.color.color_2D76FF)
            requireView().findViewById<TextView>(R.id.tv_num2).setBackgroundResource(R.drawable.shape_oval_2d76ff)
            requireView().findViewById<TextView>(R.id.tv_num2_tip).setTextColor(Color.parseColor("#2D76FF"))
        } else {
            requireView().findViewById<TextView>(R.id.btn_verify).setBackgroundResource(R.drawable.ripple_bg_gray_5)
            requireView().findViewById<View>(R.id.v_line).setBackgroundResource(R.color.color_404C7F)
            requireView().findViewById<TextView>(R.id.tv_num2).setBackgroundResource(R.drawable.shape_oval_cccccc)
            requireView().findViewById<TextView>(R.id.tv_num2_tip).setTextColor(Color.parseColor("#CCCCCC"))
        }
    }

    /**
     * Checks the name, then whether a card number is present, then its format. It returns false at
     * the first failure after a short toast. Unlike the watchers it trims both values, so a name
     * made only of spaces fails here.
     */
    private fun checkInput(): Boolean {

        val userName = requireView().findViewById<EditText>(R.id.ed_userName).text.toString().trim()

        if (userName.isEmpty()) {
            ToastUtils.showShort("请输入您的真实姓名")
            return false
        }


        val cardNo = requireView().findViewById<EditText>(R.id.ed_cardNo).text.toString().trim()
        if (cardNo.isEmpty()) {
            ToastUtils.showShort("请输入您的身份证号码")
            return false
        }

        if (!RegexUtil.isIDCard15and18Exact(cardNo)) {
            ToastUtils.showShort("身份证号码格式错误")
            return false
        }


        return true
    }


    override fun createObserver() {
        super.createObserver()

        // parseState splits the result. The success lambda receives data that may be null and does
        // nothing on null. The error lambda shows errorMsg in a one-button message.
        requestVerifyInfoModel.verifyData.observe(viewLifecycleOwner) {
            parseState(it, {
                it?.let { verifyData ->
                    val successMap = JSONObject()
                    successMap["bizCode"] = bizCode
                    successMap["url"] = verifyData.img
                    successMap["certifyId"] = verifyData.certId
                    // Stored for onResume, which needs the id when the outcome comes back through
                    // a later resume rather than through this callback.
                    certifyId = verifyData.certId
                    if (AppCheckUtils.isAliPayInstalled(context)) {
                        ServiceFactory.build().run {
                            startService(activity, successMap) {
                                // Each recognised code returns from the callback. Any other code,
                                // including a missing resultStatus, falls through to the generic
                                // error message below.
                                val responseCode = it["resultStatus"]
                                LogUtils.e("---------------responseCode = $responseCode" + JSON.toJSONString(it))
                                when (responseCode) {
                                    "9000" -> {
                                        waitForResult = false
                                        // Queries at once with true as the second argument, the
                                        // same value onResume passes.
                                        requestVerifyInfoModel.queryCertifyStatus(verifyData.certId, true)
                                        return@startService
                                    }
                                    "9001" -> {

                                        // Defers the status query: onResume sees the flag and
                                        // queries certifyId once.
                                        waitForResult = true

                                        return@startService
                                    }
                                    "6001" -> {

                                        showMessageSingleBtn("认证失败，请重新认证！")
                                        return@startService
                                    }
                                    "6002" -> {

                                        showMessageSingleBtn("网络异常，认证失败！")
                                        return@startService
                                    }
                                }
                                showMessageSingleBtn("系统异常，请重试！")
                            }
                        }

                    } else {

                        // Builds the QR image from the same img value that the in-app path passes
                        // as url, at 400 by 400 pixels.
                        val qrImage = QRcodeUtils.createQRImage(
                                verifyData.img,
                                400,
                                400
                        )
                        // Skipped when the fragment has no context. The dialog is bound to this
                        // fragment's lifecycle and cannot be cancelled by back or an outside
                        // touch, so one of its two buttons must close it.
                        context?.apply {
                            val materialDialog = MaterialDialog(this)
                                    .lifecycleOwner(this@VerifiedUserFragment)
                                    .customView(R.layout.dialog_qrcode, noVerticalPadding = true, dialogWrapContent = true)
                                    .maxWidth(R.dimen.dp_280)
                                    .cornerRadius(5f)
                                    .cancelable(false)
                                    .cancelOnTouchOutside(false)

                            materialDialog.debugMode(false)
                            materialDialog.show()
                            // Confirm clears waitForResult and queries with false as the second
                            // argument, unlike the in-app paths, which pass true.
                            materialDialog.getCustomView().findViewById<TextView>(R.id.positiveButton).clickNoRepeat {
                                waitForResult = false
                                requestVerifyInfoModel.queryCertifyStatus(verifyData.certId, false)
                                materialDialog.dismiss()
                            }
                            // Cancel only closes the dialog and sends no status query.
                            materialDialog.getCustomView().findViewById<TextView>(R.id.negativeButton).clickNoRepeat {
                                materialDialog.dismiss()
                            }
                            materialDialog.getCustomView().findViewById<ImageView>(R.id.qrcode).setImageBitmap(qrImage)
                        }

                    }

                }
            }, {
                showMessageSingleBtn(it.errorMsg)
            })
        }
        // On success, posts a VerifiedEvent through the shared appViewModel. On failure, shows
        // resultState.msg.
        requestVerifyInfoModel.queryCertifyStatus.observe(viewLifecycleOwner) { resultState ->
            if (resultState.isSuccess) {

                appViewModel.verifiedEvent.postValue(VerifiedEvent().apply {
                    success = true
                })
            } else {
                showMessageSingleBtn(resultState.msg)
            }
        }
        // A non-null user update reruns initVerifyUI, which switches to the verified layout if
        // UserManagerUtils now reports verification.
        appViewModel.userinfo.observe(viewLifecycleOwner) {
            it?.run {
                initVerifyUI()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Clears the flag before querying, so repeated resumes do not send the query again.
        if (waitForResult) {
            waitForResult = false
            requestVerifyInfoModel.queryCertifyStatus(certifyId, true)
        }
    }
}
