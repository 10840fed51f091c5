/*
 * Abstract base for the app's fragments, built on BaseVmDbFragment; subclasses must supply
 * layoutId and initView. Like BaseActivity, it exposes a lazily resolved app-level AppViewModel
 * and shared loading-dialog helpers. It also implements ImmersionOwner and forwards each lifecycle
 * and visibility callback to a private ImmersionProxy, calling super first each time, so bar
 * styling can track when the fragment is shown or hidden. The remaining hooks are left empty for
 * subclasses to override.
 */
package com.selsarex.xiaochou.app.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionOwner
import com.gyf.immersionbar.components.ImmersionProxy
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.ext.dismissLoadingExt
import com.selsarex.xiaochou.app.ext.hideSoftKeyboard
import com.selsarex.xiaochou.app.ext.showLoadingExt
import com.selsarex.xiaochou.viewmodel.state.AppViewModel
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>(), ImmersionOwner {

    /**
     * 获取全局共享的 AppViewModel
     */
    val appViewModel: AppViewModel by lazy {
        // requireActivity throws if the fragment is not attached, so the first read must happen
        // while it is attached. Later reads return the cached value.
        val app = requireActivity().application as? BaseApp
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

    /**
     * 懒加载，第一次对用户可见时调用
     */
    override fun lazyLoadData() {}

    override fun showLoading(message: String) {
        showLoadingExt(message)
    }

    override fun dismissLoading() {
        dismissLoadingExt()
    }

    /**
     * 开启沉浸式
     */
    override fun immersionBarEnabled(): Boolean {
        return true
    }

    /**
     * The soft keyboard is hidden whenever the fragment pauses, before the proxy is told. The
     * activity is passed as it is and can be null.
     */
    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(activity)
        mImmersionProxy.onPause()
    }

    /**
     * The proxy receives onCreate before the bar is styled. Unlike BaseActivity, this styling uses
     * dark navigation-bar icons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImmersionProxy.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .statusBarDarkFont(false)   //状态栏字体为亮色
            .navigationBarColor(R.color.colorBackGround)     //导航栏颜色
            .navigationBarDarkIcon(true) //导航栏图标是深色
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        mImmersionProxy.onDestroy()
    }

    /**
     * 以下生命周期回调同步给 ImmersionProxy
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mImmersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mImmersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mImmersionProxy.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mImmersionProxy.onHiddenChanged(hidden)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mImmersionProxy.onConfigurationChanged(newConfig)
    }

    /**
     * 懒加载，每一次对用户可见时调用
     */
    override fun onVisible() {}

    /**
     * 懒加载，对用户不可见时调用
     */
    override fun onInvisible() {}

    /**
     * Lazyload在onViewCreated之前调用
     */
    override fun onLazyBeforeView() {}

    /**
     * Lazyload在onViewCreated之后调用
     */
    override fun onLazyAfterView() {
    }

    /**
     * 初始化 data
     */
    override fun initData() {}

    /**
     * Although declared last, this initializer runs during construction, so the proxy exists
     * before any lifecycle callback that uses it.
     */
    private val mImmersionProxy = ImmersionProxy(this)

}
