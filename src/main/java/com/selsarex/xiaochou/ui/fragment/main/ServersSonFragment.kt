/*
 * Shows the servers of one group, taken from the fragment arguments, and marks the ones whose
 * nodeName is in the cached selection as checked. A tap on a row's child view makes that row the
 * only checked one. It then stores the row as the cached selection and sets it on
 * appViewModel.linesInfo. Both are written before navigateUp, so the screen underneath already
 * sees the new choice when it returns.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.ServersSonResponse
import com.selsarex.xiaochou.databinding.FragmentSonServersBinding
import com.selsarex.xiaochou.ui.adapter.ServersSonAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestServersListViewModel
import kotlinx.android.synthetic.main.fragment_son_servers.*
import me.hgj.jetpackmvvm.ext.nav

/**
 * The servers of one group ("servers_son_list", titled "title"). Tapping a row or its check box
 * chooses that server: it is cached as the selection and published through linesInfo.
 */
class ServersSonFragment : BaseFragment<RequestServersListViewModel, FragmentSonServersBinding>() {

    /**
     * The adapter starts with an empty list and gets its rows only from setList in initView.
     */
    private val serversSonAdapter by lazy { ServersSonAdapter(arrayListOf()) }

    override fun layoutId() = R.layout.fragment_son_servers

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
            .titleBar(toolbar).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.initBack(arguments?.getString("title") ?: "", backgroundColor = R.color.black, titleColor = R.color.white) {
            nav().navigateUp()
        }
        // The servers of the cached selection start checked.
        val selected = CacheUtil.getSelectServersList().map { it.nodeName }
        val servers = arguments?.getParcelableArrayList<ServersSonResponse>("servers_son_list") ?: arrayListOf()
        // Rows are matched by nodeName alone, so every server sharing a selected nodeName starts
        // checked.
        servers.forEach { it.isChecked = it.nodeName in selected }
        serversSonAdapter.setList(servers)

        // Refresh ends at once: the list comes only from the arguments and nothing is fetched
        // again.
        refreshLayout.setOnRefreshListener { refreshLayout.finishRefresh() }
        listServers.init(LinearLayoutManager(activity), serversSonAdapter)
        listServers.itemAnimator = null

        // Every other checked row is unchecked first, so at most one row stays checked. For
        // example, with row 1 checked, tapping row 3 unchecks row 1 and then checks row 3.
        serversSonAdapter.setOnItemChildClickListener { _, _, position ->
            serversSonAdapter.data.forEachIndexed { i, server ->
                if (server.isChecked && i != position) serversSonAdapter.setItemCheckBox(false, i)
            }
            serversSonAdapter.setItemCheckBox(true, position)
            val choice = arrayListOf(serversSonAdapter.getItem(position))
            // The selection is always a one-element list, stored as JSON.
            CacheUtil.setSelectServersList(choice.toJsonStr())
            // The screens below pop themselves on linesInfo; this one pops the last.
            appViewModel.linesInfo.value = choice
            nav().navigateUp()
        }
    }
}
