/*
 * Hosts the login and registration navigation graph and picks its start screen from the launching
 * intent's action. On that start screen a back press uses a press-twice-to-exit rule; on deeper
 * screens it steps back up the graph. On the first launch only, it records in CacheUtil that
 * one-tap pre-verification has run, submits the privacy grant to FlySDK, and runs pre-verification
 * in a coroutine that only logs the outcome.
 */
package com.selsarex.xiaochou.ui.activity

import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import cn.fly.FlySDK
import cn.fly.verify.common.exception.VerifyException
import com.welmetec.zspeed.util.preVerifySuspend
import com.blankj.utilcode.util.ToastUtils
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseActivity
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.databinding.ActivityLoginBinding
import com.selsarex.xiaochou.viewmodel.state.LoginViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.navigation.NavHostFragment

/**
 * der 登录、注册
 *
 *
 */
class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * on the start screen always just shows the toast.
     */
    private var exitTime: Long = 0


    override fun layoutId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = Navigation.findNavController(this@LoginActivity, R.id.container)
                val destId =
                    if (intent.action == "com.wanlcc.jiasujingl.LoginActivity.DoRegister") R.id.registerFragment else R.id.loginFragment
                // This destId must match the start destination chosen below, so back on the start
                // screen triggers the exit logic and back anywhere else pops one level.
                if (navController.currentDestination != null && navController.currentDestination!!.id != destId) {
                    navController.navigateUp()
                } else {
                    // For example, two presses 1.5 s apart finish the activity, while presses 2.5
                    // s apart show the toast again and restart the window.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtils.showShort("再按一次退出程序")
                        exitTime = System.currentTimeMillis()
                    } else {
                        finish()
                    }
                }
            }
        })

        // If the fragment or its controller is missing, the graph keeps the default start
        // destination from its layout.
        val host =
            supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment?
        val mNavigationController = host?.navController
        if (mNavigationController != null) {
            val graph = mNavigationController.navInflater.inflate(R.navigation.nav_login_graph)
            val destId =
                if (intent.action == "com.wanlcc.jiasujingl.LoginActivity.DoRegister") R.id.registerFragment else R.id.loginFragment
            graph.setStartDestination(destId)
            mNavigationController.graph = graph
        }

        // oneTapLoginInit 为 true 表示已经进行过预登录，此时不再进行预登录
        if (!CacheUtil.oneTapLoginInit) {
            // The flag is set before the async work, so pre-verification is not retried on later
            // launches even if it fails.
            CacheUtil.oneTapLoginInit = true
            //提交隐私政策授权结果
            FlySDK.submitPolicyGrantResult(true)

            // GlobalScope is not tied to this activity, so the job keeps running after the
            // activity finishes.
            GlobalScope.launch {
                val result = preVerifySuspend()
                // 预登录通过. 成功回调
                if (result.isSuccess) {
                    Log.d("FlyVerify", "预登录成功")
                }
                // 预登录未通过, 输出错误码与错误信息
                val exception = result.exceptionOrNull()
                // Failures of any other exception type are not logged.
                if ((exception != null) && (exception is VerifyException)) {
                    Log.e("FlyVerify", "预登录失败: code=${exception.code}, msg=${exception.message}")
                }
            }
        }
    }


}
