/*
 * Shows one web page in an AgentWeb-hosted WebView under a toolbar, with the address and toolbar
 * title read from the launching intent. initView sets up the status bar, reads the extras, builds
 * the web view inside the webcontent container and starts loading it. It then makes both the
 * toolbar back button and system back step back through the web history before closing. The
 * lifecycle overrides forward resume, pause and destroy to AgentWeb so the web view follows the
 * activity.
 */
package com.selsarex.xiaochou.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseActivity
import com.selsarex.xiaochou.app.ext.hideSoftKeyboard
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.databinding.ActivityWebviewBinding
import com.selsarex.xiaochou.viewmodel.state.WebViewModel

class WebActivity : BaseActivity<WebViewModel, ActivityWebviewBinding>() {

    /**
     * Null until initView builds it, and every later use goes through ?., so a call made before
     * then does nothing.
     */
    private var mAgentWeb: AgentWeb? = null

    /**
     * Falls back to empty when the extra is missing, and that empty value is still passed to go().
     */
    private var mWebUrl: String = ""
    private var mWebTitle: String = ""

    /**
     * Extra keys callers set when starting this activity. initView reads WEB_URL and WEB_TITLE.
     */
    companion object {
        const val WEB_URL = "webUrl"
        const val WEB_TITLE = "webTitle"
        const val WEB_TYPE = "webType"
    }


    override fun layoutId(): Int = R.layout.activity_webview

    override fun initView(savedInstanceState: Bundle?) {
        //状态栏透明和间距处理
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(true)
            .titleBar(findViewById<Toolbar>(R.id.toolbar))
            .keyboardEnable(true)
            .init()

        // The elvis defaults keep both fields non-null even when the caller omitted an extra.
        intent?.apply {
            mWebUrl = getStringExtra(WEB_URL) ?: ""
            mWebTitle = getStringExtra(WEB_TITLE) ?: ""
        }

        // The web view fills the webcontent container (MATCH_PARENT for both sides) and
        // shows a 2px progress bar plus a custom error page for main-frame failures.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<LinearLayout>(R.id.webcontent),
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            ) //传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout or LinearLayout ， 默认的指示器是 2px bar is better ？
            .useDefaultIndicator(ContextCompat.getColor(this, R.color.color_3EADFF), 2)//使用默认进度条 颜色 ，默认高度 2px
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .createAgentWeb()
            .ready()
            .go(mWebUrl)

        // Toolbar back hides the soft keyboard, then goes back one page or finishes when no
        // history is left. For example, after following two links it takes two presses to return
        // to the first page and a third to close.
        findViewById<Toolbar>(R.id.toolbar).initBack(
            mWebTitle, backImg = R.drawable.ic_back_normal_white, onBackPressed = {
                hideSoftKeyboard(this@WebActivity)
                mAgentWeb?.apply {
                    if (webCreator.webView.canGoBack()) webCreator.webView.goBack() else finish()
                }
            }
        )

        //点击物理返回键，处理WebView
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The enabled callback takes over system back with the same history-first rule,
                // but it does not hide the keyboard.
                override fun handleOnBackPressed() {
                    mAgentWeb?.apply {
                        if (webCreator.webView.canGoBack()) webCreator.webView.goBack() else finish()
                    }
                }
            })
    }

    /**
     * Each hook notifies AgentWeb before the base class runs, and the null check covers a callback
     * arriving before initView assigned it.
     */
    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
