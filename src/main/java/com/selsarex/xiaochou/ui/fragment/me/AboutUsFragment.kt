/*
 * Builds the about page. The toolbar gets a back action, and the installed versionName from
 * PackageManager is shown. The cached versionInfo text appears only when its ver, read as an
 * integer, is above 202512080. The cached about-us URL is loaded into the WebView. Umeng gets a
 * page start in onResume and a matching page end in onPause.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.databinding.FragmentAboutUsBinding
import com.selsarex.xiaochou.viewmodel.state.AboutUsViewModel
import me.hgj.jetpackmvvm.ext.nav

/**
 * 关于我们: the app's version, the newer version MineFragment's badge points at (cached
 * versionInfo, compared with the built-in 202512080 as there) and the baseInfo.aboutus page.
 */
class AboutUsFragment : BaseFragment<AboutUsViewModel, FragmentAboutUsBinding>() {

    override fun layoutId() = R.layout.fragment_about_us

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
            .keyboardEnable(true).titleBar(view?.findViewById<View>(R.id.toolbar)).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).initBack("关于我们") { nav().navigateUp() }
        val context = requireContext()
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        requireView().findViewById<TextView>(R.id.tv_version).text = "当前版本 V$versionName"

        CacheUtil.getVersionInfo()?.let {
            // A ver that is not a number counts as 0, so it never shows the notice. For example,
            // "202601010" shows it while "abc" does not.
            if (202512080 < (it.ver.toIntOrNull() ?: 0)) {
                requireView().findViewById<TextView>(R.id.tv_new_version).apply {
                    visibility = View.VISIBLE
                    // The text_new_update format string gets ver, and the info text is appended
                    // after it.
                    text = String.format(getString(R.string.text_new_update), it.ver) + it.info
                }
            }
        }
        // Without cached base info or an aboutus value, the WebView loads nothing.
        CacheUtil.getBaseInfo()?.aboutus?.let {
            requireView().findViewById<WebView>(R.id.web_about).loadUrl(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The start and end calls use the same page name, so each visible stretch counts as one
        // visit.
        MobclickAgent.onPageStart("AboutUsPage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("AboutUsPage")
    }
}
