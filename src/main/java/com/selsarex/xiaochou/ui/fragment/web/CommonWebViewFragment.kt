/*
 * Shows a web page inside a fragment: it reads a URL and title from the arguments, puts the title
 * on the toolbar and loads the URL into an AgentWeb view placed in the webcontent container. The
 * toolbar back button and the system back key share one rule: step back through the page history
 * first, and leave the fragment only when there is no earlier page. The fragment's resume, pause
 * and view-destroy events are passed on to the web view in that order of its lifecycle.
 */
package com.selsarex.xiaochou.ui.fragment.web

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.databinding.ActivityWebviewBinding
import com.selsarex.xiaochou.viewmodel.state.WebViewModel
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav

class CommonWebViewFragment: BaseFragment<WebViewModel, ActivityWebviewBinding>()  {

    private var mAgentWeb: AgentWeb? = null

    /**
     * Start empty and are replaced in initView by the argument values stored under WEB_URL and
     * WEB_TITLE.
     */
    private var mWebUrl:String? = ""
    private var mWebTitle:String? = ""

    override fun layoutId(): Int  = R.layout.activity_webview

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<Toolbar>(R.id.toolbar)).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            mWebUrl = it.getString(WEB_URL)
            mWebTitle = it.getString(WEB_TITLE)
        }
        //返回及状态栏返回键返回上一页操作
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)!!
        // The lambda reads mAgentWeb when clicked, so it works even though the web view is built
        // below it; if mAgentWeb is still null, the click does nothing.
        toolbar.initBack(mWebTitle!!, R.color.black, R.color.white){
            mAgentWeb?.let { web ->
                if (web.webCreator.webView.canGoBack()) {
                    web.webCreator.webView.goBack()
                } else {
                    nav().navigateUp()
                }
            }
        }
        // Fills webcontent, shows a progress bar of height 2 in the accent colour, swaps in the
        // error layout if the main page fails, then loads mWebUrl.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(view?.findViewById<ViewGroup>(R.id.webcontent)!!, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(ContextCompat.getColor(appContext, R.color.color_3EADFF),2)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .createAgentWeb()
            .ready()
            .go(mWebUrl)

        //注册一个回调
        activity
            ?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner,object : OnBackPressedCallback(true){
                // Tied to viewLifecycleOwner, so it is removed with the view; being enabled from
                // the start, it takes every back press while the view exists.
                override fun handleOnBackPressed() {
                    mAgentWeb?.let { web ->
                        if (web.webCreator.webView.canGoBack()) {
                            web.webCreator.webView.goBack()
                        } else {
                            nav().navigateUp()
                        }
                    }
                }
            })
    }

    override fun onResume() {
        // Resumes the web view before the fragment's own resume work runs.
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    // The web view belongs to the fragment's view, so it goes with it.
    override fun onDestroyView() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Argument keys that callers must use when opening this fragment.
     */
    companion object {
        const val WEB_URL = "webUrl"
        const val WEB_TITLE = "webTitle"
    }
}
