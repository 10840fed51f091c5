/*
 * Shows the list of previously used servers and lets the user switch to one of them. lazyLoadData
 * starts the load, and the observer set up in createObserver fills the adapter or shows the empty
 * tip. The observer then hides the spinner that initView made visible. Tapping a row's change
 * button puts that entry into appViewModel.changeHistory and goes back. Page start and end are
 * reported in onResume and onPause.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.weight.SpaceItemDecoration
import com.selsarex.xiaochou.databinding.FragmentSelectAppsBinding
import com.selsarex.xiaochou.ui.adapter.ServersHistoryAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestHistoryViewModel
import me.hgj.jetpackmvvm.ext.nav

class ServersHistoryFragment : BaseFragment<RequestHistoryViewModel, FragmentSelectAppsBinding>() {
    /**
     * Starts with an empty list. Being lazy, it is built once and then shared by the RecyclerView
     * setup, the click listener and the observer.
     */
    private val historyAdapter by lazy { ServersHistoryAdapter(arrayListOf()) }


    //使用 by viewModels() 则是把它托管给了对应UI控制器（Activity或Fragment），不用考虑生命周期，不用自己在 onDestroy 中清除；
    private val requestLocalHistoryViewModel: RequestHistoryViewModel by viewModels()

    override fun layoutId() = R.layout.fragment_select_apps
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .initBack("历史记录", titleColor = R.color.black, backgroundColor = R.color.white, onBackPressed = {
                nav().navigateUp()
            })

        requireView().findViewById<RecyclerView>(R.id.apps_recyclerView)
            .init(LinearLayoutManager(activity), historyAdapter)
            .addItemDecoration(
                SpaceItemDecoration(
                    0,
                    ConvertUtils.dp2px(2f),
                    true
                )
            )
        // The spinner stays visible until the first list arrives at the observer. The observer
        // hides it whether that list is empty or not.
        requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility =View.VISIBLE
        historyAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.btn_change) {
                LogUtils.e("-------切换的线路" + historyAdapter.getItem(position))
                // The chosen entry is set on the shared view model before navigateUp, so the value
                // is already there when the previous screen shows again.
                appViewModel.changeHistory.value = historyAdapter.getItem(position)
                nav().navigateUp()
            }
        }

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
            .keyboardEnable(true).titleBar(view?.findViewById<View>(R.id.toolbar)).init()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        requestLocalHistoryViewModel.getHistoryServers()
    }

    override fun createObserver() {
        super.createObserver()
        // Tying the observer to viewLifecycleOwner limits it to the fragment's view, which keeps
        // the requireView() calls inside it valid.
        requestLocalHistoryViewModel.historyListData.observe(viewLifecycleOwner, Observer {
            // Only a non-empty list goes to the adapter. An empty list leaves the adapter as it is
            // and shows the empty tip instead.
            if (it.isNotEmpty()) {
                historyAdapter.setList(it)
                requireView().findViewById<LinearLayout>(R.id.layoutFavoriteServerEmptyTip).visibility =View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.layoutFavoriteServerEmptyTip).visibility =View.VISIBLE
            }
            requireView().findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE

        })
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("ServersHistoryPage") //手动统计页面开始，"ServersHistoryPage"为页面名称
    }

    /**
     * The page name must match the one passed to onPageStart in onResume so that start and end
     * pair up.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("ServersHistoryPage") //手动统计页面结束
    }
}
