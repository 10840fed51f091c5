/*
 * Abstract base for the app's activities, built on BaseVmDbActivity; subclasses must supply
 * layoutId and initView. It gives each subclass an AppViewModel looked up lazily from the
 * application's provider, sends loading-dialog calls to the shared showLoadingExt and
 * dismissLoadingExt helpers, and styles the system bars in onCreate. It also overrides
 * getResources so that reads on the main thread apply AutoSize's global density first.
 */
package com.selsarex.xiaochou.app.base

import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.ext.dismissLoadingExt
import com.selsarex.xiaochou.app.ext.showLoadingExt
import com.selsarex.xiaochou.viewmodel.state.AppViewModel
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jessyan.autosize.AutoSizeCompat

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {

    /**
     * 获取全局共享的 AppViewModel
     */
    val appViewModel: AppViewModel by lazy {
        // The cast fails when the Application is not a BaseApp, and the first read of appViewModel
        // then throws. After the first read, the value is cached by lazy.
        val app = application as? BaseApp
            ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")
        app.getAppViewModelProvider().get(AppViewModel::class.java)
    }

    /**
     * 初始化布局
     */
    abstract override fun layoutId(): Int

    /**
     * 创建LiveData观察者
     */
    override fun createObserver() {}

    /**
     * 初始化 View
     */
    abstract override fun initView(savedInstanceState: Bundle?)

    override fun showLoading(message: String) {
        showLoadingExt(message)
    }

    override fun dismissLoading() {
        dismissLoadingExt()
    }

    /**
     * Every activity styles its status and navigation bars once it is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate. Both bars get light content, and the navigation bar
        // takes the colorBackGround colour.
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .statusBarDarkFont(false)   //状态栏字体为亮色
            .navigationBarColor(R.color.colorBackGround)     //导航栏颜色
            .navigationBarDarkIcon(false) //导航栏图标为亮色
            .init()
    }

    override fun getResources(): Resources {
        // Density is converted on every main-thread call. Calls from other threads get resources
        // without that conversion.
        if (Looper.myLooper() == Looper.getMainLooper()) {//主线程中按 AutoSize 适配全局密度
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }
}
