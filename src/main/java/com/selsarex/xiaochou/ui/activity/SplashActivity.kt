/*
 * Decides where the app goes after launch. It closes a duplicate launcher copy, handles a pending
 * relaunch, shows the privacy prompt on first run, and otherwise fetches base info. Results come
 * back through the view model's two LiveData streams: a base-info success stores the data and
 * requests version data. The version result then either shows an update prompt or calls
 * startToNext, which picks the welcome, main or login screen. The force, toUpdate and updateDialog
 * fields are shared between the update prompt's buttons and its dismiss listener, and download
 * failures from UpdateAppDialog also end in startToNext.
 */
package com.selsarex.xiaochou.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.uc.crashsdk.export.CrashApi
import com.umeng.commonsdk.UMConfigure
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.XApplication
import com.selsarex.xiaochou.app.base.BaseActivity
import com.selsarex.xiaochou.app.dialog.MessagePopup
import com.selsarex.xiaochou.app.dialog.ShowPrivacyPop
import com.selsarex.xiaochou.app.dialog.UpdateAppDialog
import com.selsarex.xiaochou.app.ext.showMessageDoubleBtn
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.DeviceUtils
import com.selsarex.xiaochou.databinding.ActivitySplashBinding
import com.selsarex.xiaochou.viewmodel.request.RequestBaseInfoViewModel
import kotlinx.android.synthetic.main.activity_splash.*
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import razerdp.basepopup.BasePopupWindow

class SplashActivity : BaseActivity<BaseViewModel, ActivitySplashBinding>(),
    ShowPrivacyPop.OnSelectOnClickListener,UpdateAppDialog.OnDownloadStatusListener{

    override fun layoutId() = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        // When the activity is not the root of its task and was started by a launcher MAIN intent,
        // the app is already running, so this copy finishes and returns before any navigation or
        // request starts.
        if (!isTaskRoot) {
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(
                        Intent.ACTION_MAIN,
                        ignoreCase = false
                    )
                ) {
                    finish()
                    return
                }
            }
        }
        // Exactly one of three paths runs: a pending relaunch goes to login after 150 ms, a first
        // run shows the privacy prompt, and every other start waits 1000 ms and loads base info,
        // whose result is handled in createObserver.
        if (CacheUtil.isRelaunch()) {
            fl_splash.postDelayed({
                // The flag is cleared before leaving, so the next start takes one of the other
                // paths.
                CacheUtil.setRelaunch(false)
                startToLogin()
            }, 150)

        } else if (CacheUtil.isFirst) {
            showFirstPrivacy()
        } else {
            fl_splash.postDelayed({
                requestBaseInfoModel.getBaseInfo(false)
            }, 1000)
        }

    }

    /**
     * Each of the three start helpers finishes the splash after starting its target, so back does
     * not return here, then applies a fade transition.
     */
    private fun startToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun startToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun startToWelcome() {
        startActivity(Intent(this, WelcomeActivity::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private val requestBaseInfoModel: RequestBaseInfoViewModel by viewModels()
    /**
     * Set from the version response; "1" makes a dismissal of the update prompt without updating
     * relaunch the app instead of going on.
     */
    var force = "0"
    /**
     * True only after the user taps the update button; the dismiss listener reads it to decide
     * whether it must navigate.
     */
    var toUpdate = false
    var updateDialog: MessagePopup? = null
    /**
     * Runs when the privacy prompt is accepted: the SDK setup happens here on the first-run path,
     * isFirst is cleared so the prompt is not shown again, then the same base-info request as a
     * normal start follows.
     */
    override fun onBtnOkClick() {
        val channel = CacheUtil.getChannel()
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        val bundle = Bundle()
        bundle.putBoolean("mCallNativeDefaultHandler", true)
        CrashApi.getInstance().updateCustomInfo(bundle)
        CacheUtil.isFirst = false
        requestBaseInfoModel.getBaseInfo(false)
    }

    /**
     * Declining the privacy prompt closes the splash without starting anything else.
     */
    override fun onBtnCancelClick() {
        finish()
    }

    override fun createObserver() {
        super.createObserver()
        // Observers are registered here so the results of requests made in initView or
        // onBtnOkClick reach them.
        requestBaseInfoModel.baseData.observe(this) { baseInfoState ->
            parseState(baseInfoState, {
                CacheUtil.setBaseInfo(it)
                requestBaseInfoModel.getVersion(false)
            }, {
                // On failure the user can leave or retry; retry clears stored user info and the
                // token before requesting again with true.
                showMessageDoubleBtn(
                    it.errorMsg,
                    negativeButtonText = getString(R.string.drop_out),
                    negativeAction = {
                        finish()
                    },
                    positiveButtonText = getString(R.string.retry),
                    positiveAction = {
                        CacheUtil.clearUserInfo()
                        CacheUtil.setToken("")
                        requestBaseInfoModel.getBaseInfo(true)
                    }
                )
            })
        }
        requestBaseInfoModel.versionData.observe(this) { state ->
            parseState(state, { it ->
                if (DeviceUtils.isSimulator()) {
                    // On an emulator the device id is appended to the cached uuid each time
                    // version data succeeds, so the stored value grows on every launch.
                    var uuid = CacheUtil.uuid
                    uuid = uuid + DeviceUtils.getDeviceId(XApplication.instance)
                    CacheUtil.uuid = uuid
                }
                CacheUtil.setVersionInfo(it)
                val versionNew = it.ver
                val channel = CacheUtil.getChannel()

                force = it.force
                // Example: with channel "abc" the url is download_url followed by
                // android/abc-app-universal-release.apk.
                val url =
                    it.download_url + "android/" + "$channel-app-universal-release.apk"
                // The prompt shows only if getVersionUpdate returns true for this version and ver
                // parses to a larger integer than the fixed threshold; a non-numeric ver becomes 0
                // through safeToInt and so never shows it.
                if (CacheUtil.getVersionUpdate(versionNew) && "202512080".safeToInt() < versionNew.safeToInt()) {

                    updateDialog = MessagePopup.Builder(this@SplashActivity)
                        .setMessage(
                            String.format(
                                getString(R.string.text_new_update),
                                versionNew
                            ) + it.info
                        )
                        .setPositive(
                            getString(R.string.text_update_now)
                        ) {
                            updateDialog?.dismiss()
                            // The download dialog gets the url built above, and its status comes
                            // back through onDownloadStatus.
                            val dialog = UpdateAppDialog(
                                appContext,
                                versionNew,
                                "",
                                url, 1
                            )
                            dialog.setOnDownloadStatusListener(this@SplashActivity)
                            dialog.showPopupWindow()
                            toUpdate = true
                        }
                        .setNegative(getString(R.string.text_update_latter)) {
                            // Choosing later records this version with setVersionUpdate and leaves
                            // toUpdate false, so the dismiss listener goes on, or relaunches when
                            // force is "1".
                            updateDialog?.dismiss()
                            toUpdate = false
                            CacheUtil.setVersionUpdate(versionNew)
                        }
                        .build(4)
                    // Any dismissal without a chosen update ends here, so closing the prompt by
                    // any means still navigates or relaunches.
                    updateDialog?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            if (!toUpdate) {
                                if (force == "1") {
                                    AppUtils.relaunchApp(true)
                                } else {
                                    startToNext()
                                }
                            }

                        }
                    })
                    updateDialog?.showPopupWindow()
                } else {
                    startToNext()
                }

            }, { it ->
                // Without version data the app goes on once the message is closed.
                showMessageSingleBtn(it.errorMsg) {
                    startToNext()
                }
            })
        }
    }


    /**
     * Returns default, 0 unless given, for any string that is not a valid Int, including empty or
     * out-of-range text.
     */
    fun String.safeToInt(default: Int = 0): Int {
        return this.toIntOrNull() ?: default
    }

    private fun showFirstPrivacy() {
        // The privacy prompt appears after 300 ms and cannot be cancelled, so the user must pick
        // one of its two buttons.
        fl_splash.postDelayed({
            val pop = ShowPrivacyPop(this)
            pop.setOnSelectListener(this)
            pop.setCancelEnable(false)
            pop.setTitle(String.format(getString(R.string.text_privacy_policy_dialog_title), getString(R.string.app_name)))
            pop.setNegativeButton(getString(R.string.text_privacy_policy_dialog_negative_btn))
            pop.setPositiveButton(getString(R.string.text_privacy_policy_dialog_positive_btn))
            pop.showPopupWindow()
        }, 300)
    }

    fun startToNext(){
        // A first-in check is tested before login state, so it sends the user to welcome even when
        // logged in; a logged-in user goes to main, and every other case goes to login.
        if (CacheUtil.isFirstIn()) {
            startToWelcome()
        }
        else if  (CacheUtil.isLogin()) {
            startToMain()
        } else if (CacheUtil.isRegistered()) {
            startToLogin()
        } else {
            startToLogin()
        }
    }

    /**
     * 当app下载状态改变
     *
     * @param status  状态
     * @param message 描述信息
     */
    override fun onDownloadStatus(status: Int, message: String) {
        // Only status -1 is handled: the user is told the download failed, and once the message is
        // closed the normal navigation continues.
        if(status == -1){
            LogUtils.e("--------------下载失败")
            showMessageSingleBtn(
                "下载失败，请联系客服"
            ) {
                startToNext()
            }
        }
    }


}
