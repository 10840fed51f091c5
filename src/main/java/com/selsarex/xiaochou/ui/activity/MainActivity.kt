/*
 * Hosts the app's navigation screen and turns startup and connection state into side effects. On
 * start it registers with EventBus, sends back presses through the nav controller, loads base info
 * when none is cached and user info when logged in, and runs a one-time pre-verification.
 * Observers cache the loaded data or show retry and logout dialogs. They also turn the connection
 * state held in appViewModel into FloatWindowEvent posts, which this activity receives and applies
 * to the overlay. onResume posts SHOW again, and onDestroy unregisters, hides the overlay, clears
 * one cache entry and posts a MainEvent.
 */
package com.selsarex.xiaochou.ui.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.navigation.Navigation
import cn.fly.FlySDK
import cn.fly.verify.common.exception.VerifyException
import com.welmetec.zspeed.util.preVerifySuspend
import com.blankj.utilcode.util.LogUtils
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseActivity
import com.selsarex.xiaochou.app.ext.showMessageDoubleBtn
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.util.ACache
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.view.FloatWindowManager
import com.selsarex.xiaochou.data.bean.LogoutEvent
import com.selsarex.xiaochou.data.bean.MainEvent
import com.selsarex.xiaochou.data.event.FloatWindowEvent
import com.selsarex.xiaochou.databinding.ActivityMainBinding
import com.selsarex.xiaochou.viewmodel.request.RequestBaseInfoViewModel
import com.selsarex.xiaochou.viewmodel.request.RequestUserInfoViewModel
import com.selsarex.xiaochou.viewmodel.state.MainActivityViewModel
import com.selsarex.xiaochou.vpn.service.V2RayServiceManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainActivityViewModel, ActivityMainBinding>() {

    val requestBaseInfoModel: RequestBaseInfoViewModel by viewModels()
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    /** The overlay showing the connected node; driven by FloatWindowEvent. */
    private val floatWindowManager by lazy { FloatWindowManager(applicationContext, appViewModel) }


    override fun layoutId(): Int {
        return R.layout.activity_main

    }


    override fun initView(savedInstanceState: Bundle?) {
        // Paired with unregister in onDestroy; onFloatWindowEvent receives events, including those
        // this activity posts itself, only while registered.
        EventBus.getDefault().register(this)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val controller = Navigation.findNavController(this@MainActivity, R.id.main_fragment)
                // Anywhere except mainFragment the back press navigates up. At mainFragment, or
                // with no current destination, the task goes to the background instead of
                // finishing the activity.
                if (controller.currentDestination != null && controller.currentDestination!!.id != R.id.mainFragment) {
                    controller.navigateUp()
                }else{
                    this@MainActivity.moveTaskToBack(true)
                }


            }
        })


        // Base info is fetched only when nothing is cached; a cached copy skips the request.
        if (CacheUtil.getBaseInfo() == null) {
            requestBaseInfoModel.getBaseInfo(true)

        }

        // An error from this refresh clears the cached user and leads to a forced logout.
        if (CacheUtil.isLogin()) {
            requestUserInfoViewModel.getUserInfo(false)
        }

        // The flag is set before pre-verification is launched, so a later initView that finds it
        // set skips this whole block.
        if (!CacheUtil.oneTapLoginInit) {
            // 解绑与当前APP绑定的网络
            val connMgr = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Passing null clears any process-wide network binding, so traffic follows the default
            // network.
            connMgr.bindProcessToNetwork(null)

            // 设置隐私合规确认
            CacheUtil.oneTapLoginInit = true
            // The policy grant is submitted before preVerifySuspend is launched.
            FlySDK.submitPolicyGrantResult(true)
            // 预登录
            GlobalScope.launch {
                // The GlobalScope coroutine is not tied to this activity's lifecycle. The result
                // is only logged, and only VerifyException failures produce output.
                preVerifySuspend().onSuccess {
                    Log.d("FlyVerify", "预登录成功")
                }.onFailure { e ->
                    if (e is VerifyException) {
                        Log.e("FlyVerify", "预登录失败: code=${e.code}, msg=${e.message}")
                    }
                }
            }
        }

    }

    override fun createObserver() {
        super.createObserver()
        observeFloatWindow()

        // On success the cached base info is replaced, removed and then set. On error, Retry
        // requests it again and the other button finishes the activity.
        requestBaseInfoModel.baseData.observe(this) { callBack ->
            parseState(
                callBack,
                onSuccess = { data ->
                    CacheUtil.removeBaseInfo()
                    CacheUtil.setBaseInfo(data)

                },
                onError = {
                    showMessageDoubleBtn(
                        getString(R.string.dialog_network_failed),
                        positiveButtonText = getString(R.string.retry),
                        negativeButtonText = getString(R.string.drop_out),
                        negativeAction = {
                            finish()
                        },
                        positiveAction = {
                            requestBaseInfoModel.getBaseInfo(true)

                        }
                    )

                }
            )
        }

        // On success the user is marked logged in, cached and published to appViewModel.userinfo.
        // On error both are cleared, and a dialog that cannot be cancelled posts LogoutEvent(true,
        // 1) from its button.
        requestUserInfoViewModel.userInfoResult.observe(this) { callBack ->

            parseState(
                callBack,
                onSuccess = {
                    LogUtils.e("--------MainActivity-----getinfo${it.toJsonStr()}");
                    CacheUtil.setIsLogin(true)
                    CacheUtil.setUser(it)
                    appViewModel.userinfo.value = it
                },
                onError = {
                    CacheUtil.clearUserInfo()
                    appViewModel.userinfo.value = null
                    showMessageSingleBtn(
                        message = it.errorMsg,
                        cancelable = false,
                        positiveAction = {
                            EventBus.getDefault().post(LogoutEvent(true, 1))
                        }
                    )
                }
            )
        }
    }

    /**
     * The float window follows the connection: shown with the node once connected
     * ([V2RayServiceManager.CONNECTED]), moved to the new node on a switch, hidden once stopped
     * ([V2RayServiceManager.STOPPED]).
     */
    private fun observeFloatWindow() {
        // States other than CONNECTED and STOPPED post nothing. If the state becomes CONNECTED
        // while nodeInfo is still null, nothing is shown yet; the nodeInfo observer below posts
        // UPDATE once the node arrives.
        appViewModel.isRunning.observe(this) { state ->
            val node = appViewModel.nodeInfo.value
            if (state == V2RayServiceManager.CONNECTED && node != null) {
                EventBus.getDefault().post(FloatWindowEvent(FloatWindowEvent.Action.SHOW, node.nodeName, node.ip))
            } else if (state == V2RayServiceManager.STOPPED) {
                EventBus.getDefault().post(FloatWindowEvent(FloatWindowEvent.Action.HIDE))
            }
        }
        appViewModel.nodeInfo.observe(this) { node ->
            if (node != null && appViewModel.isRunning.value == V2RayServiceManager.CONNECTED) {
                EventBus.getDefault().post(FloatWindowEvent(FloatWindowEvent.Action.UPDATE, node.nodeName, node.ip))
            }
        }
    }

    /** Without the overlay permission, SHOW asks for it; the window then shows on the next resume. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatWindowEvent(event: FloatWindowEvent) {
        // With the overlay permission granted, SHOW and UPDATE take the same path. Without it,
        // UPDATE does nothing and only SHOW opens the settings screen.
        if (event.action == FloatWindowEvent.Action.HIDE) {
            floatWindowManager.hideFloatingWindow()
        } else if (Settings.canDrawOverlays(this)) {
            // Show is followed by update with the same values, and null names become empty
            // strings.
            floatWindowManager.showFloatingWindow(event.nodeName ?: "", event.ipAddress ?: "")
            floatWindowManager.updateFloatingWindow(event.nodeName ?: "", event.ipAddress ?: "")
        } else if (event.action == FloatWindowEvent.Action.SHOW) {
            // The package URI opens this app's own entry on the overlay permission screen.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
    }

    override fun onResume() {
        super.onResume()
        val node = appViewModel.nodeInfo.value
        // The permission is checked before posting, so a missing permission does not reopen the
        // settings screen on every resume.
        if (node != null && appViewModel.isRunning.value == V2RayServiceManager.CONNECTED && Settings.canDrawOverlays(this)) {
            EventBus.getDefault().post(FloatWindowEvent(FloatWindowEvent.Action.SHOW, node.nodeName, node.ip))
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The overlay is hidden whatever the connection state. Because floatWindowManager is lazy,
        // this call creates the manager if it was never used.
        floatWindowManager.hideFloatingWindow()
        ACache.get(this).remove("all_apps_list")
        // This is posted after unregister, so this activity does not receive its own MainEvent.
        EventBus.getDefault().post(MainEvent(true, 1))
        super.onDestroy()
    }


}
