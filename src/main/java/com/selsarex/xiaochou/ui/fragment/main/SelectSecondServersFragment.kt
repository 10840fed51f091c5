/*
 * Shows one region's servers as a list of groups and lets the user open a group or pick it as the
 * active set of lines. initView reads a title and a parcelable list of ServersSonResponse from the
 * arguments, sorts it by count, groups it by the text before "#" in nodeName, wraps each group as
 * a ServersListResponse and hands the result to the adapter. Child-item clicks either navigate
 * deeper with the group's son list, or store that list in CacheUtil and appViewModel.linesInfo and
 * go back. The linesInfo observer also closes this page once a non-null value arrives, and Umeng
 * page timing is paired across onResume and onPause.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.isNotNull
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.ServersListResponse
import com.selsarex.xiaochou.data.bean.ServersSonResponse
import com.selsarex.xiaochou.databinding.FragmentSonServersBinding
import com.selsarex.xiaochou.ui.adapter.SecondServersListAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestServersListViewModel
import kotlinx.android.synthetic.main.fragment_son_servers.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class SelectSecondServersFragment : BaseFragment<RequestServersListViewModel, FragmentSonServersBinding>() {


    override fun layoutId() = R.layout.fragment_son_servers

    /**二级服务器分组列表的适配器*/
    private val serversListAdapter by lazy { SecondServersListAdapter(arrayListOf()) }

    /**
     * Makes the status bar transparent with light text and uses the toolbar as the title bar, so
     * the black toolbar sits under the status bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
            .titleBar(toolbar).init()
    }

    // 定义一个方法，将包含ServersSonResponse对象的列表按照nodeName分组，并返回Map集合
    fun groupServersByNodeName(servers: List<ServersSonResponse>): Map<String, List<ServersSonResponse>> {
        // 使用groupBy函数，根据nodeName中#号之前的部分分组
        return servers.groupBy { server ->
            // 返回#号之前的部分作为分组的key
            server.nodeName.split("#")[0]
        }
    }


    /**
     * Turns each map entry into one group, with count set to the size of that group's list;
     * groupBy keeps the order in which keys first appear, so groups come out in the order their
     * first node appears.
     */
    fun convertMapToServersListResponse(groupedServers: Map<String, List<ServersSonResponse>>): List<ServersListResponse> {
        return groupedServers.map { (region, sonServers) ->
            ServersListResponse(
                area = region,
                son = ArrayList(sonServers),
                count = sonServers.size
            )
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        if (arguments != null) {
            // The arguments must hold a "title" string, because the !! throws when it is absent;
            // the back arrow pops this destination.
            val title = arguments?.getString("title")!!
            toolbar.initBack(title, backgroundColor = R.color.black, titleColor = R.color.white) {
                nav().navigateUp()
            }
             val servers_son_list =
                 arguments?.getParcelableArrayList<ServersSonResponse>("servers_son_list")!!
            // Sorts ascending by the numeric value of count before grouping, so both the group
            // order and the order inside each group follow that count.
            if (servers_son_list.size>1){
                servers_son_list.sortBy { it.count.toInt() }
            }
            // For example, nodes "HK#1" (count 3), "JP#1" (count 1) and "HK#2" (count 2) sort to
            // JP#1, HK#2, HK#1 and then group to JP: [JP#1] and HK: [HK#2, HK#1], which gives JP
            // with count 1 and HK with count 2.
            val groupedByNodeNameserver = groupServersByNodeName(servers_son_list)
            serversListAdapter.setList(convertMapToServersListResponse(groupedByNodeNameserver))
        }

        refreshLayout.apply {
            //设置下拉刷新
            setOnRefreshListener {
                // Pull-to-refresh only ends the spinner straight away, because the list comes from
                // the arguments and nothing is reloaded.
                refreshLayout.finishRefresh()
            }
        }

        //初始化recyclerView
        listServers.init(LinearLayoutManager(activity), serversListAdapter)
        // Turns off item animations for this list.
        listServers.itemAnimator = null
        // 以下是子item的点击事件

        serversListAdapter.setOnItemChildClickListener { adapter, view, position ->
            LogUtils.e("------------当前position = $position" )
            when (view.id) {
                // Opens the next level and passes the same "servers_son_list" and "title" keys
                // that this fragment reads, so the next screen gets the group's servers and its
                // area as its title.
                R.id.imageNextLevel, -> {
                    val serversListResponse = serversListAdapter.getItem(position)
                    if (isNotNull(serversListResponse.son)){
                        val servers_son_list = serversListResponse.son
                        MobclickAgent.onEvent(
                            context,
                            "event_second_servers_click_next_level",
                            mapOf("area" to toolbar.title.toString(), "group" to (serversListResponse.area ?: ""))
                        )
                        nav().navigateAction(
                            R.id.action_tab_to_serversSonFragment,
                            Bundle().apply {
                                putParcelableArrayList("servers_son_list", servers_son_list)
                                putString("title", serversListResponse.area)
                            }
                        )
                    }else{
                        ToastUtils.showShort(getString(R.string.text_no_lines))
                    }
                }
                // The result of CacheUtil.isVivoSingle() picks the behaviour: when true, a tap on
                // a group browses into it; otherwise the whole group is selected as the active
                // lines.
                R.id.layoutRandomConnection -> {
                    if (CacheUtil.isVivoSingle()){
                        val serversListResponse = serversListAdapter.getItem(position)
                        MobclickAgent.onEvent(
                            context,
                            "event_second_servers_select_group_single",
                            mapOf(
                                "area" to toolbar.title.toString(),
                                "group" to (serversListResponse.area ?: "")
                            )
                        )
                        if (isNotNull(serversListResponse.son)){
                            val servers_son_list = serversListResponse.son
                            nav().navigateAction(
                                R.id.action_tab_to_serversSonFragment,
                                Bundle().apply {
                                    putParcelableArrayList("servers_son_list", servers_son_list)
                                    putString("title", serversListResponse.area)
                                }
                            )
                        }else{
                            ToastUtils.showShort(getString(R.string.text_no_lines))
                        }
                    }else{
                        val serversListResponse = serversListAdapter.getItem(position)
                        MobclickAgent.onEvent(
                            context,
                            "event_second_servers_select_group_multi",
                            mapOf(
                                "area" to toolbar.title.toString(),
                                "group" to (serversListResponse.area ?: "")
                            )
                        )
                        val servers_son_list = serversListResponse.son
                        if (isNotNull(servers_son_list)){
                            // The selection is kept in two places: as JSON in the cache, so it
                            // lasts, and in the shared appViewModel.linesInfo, so observing
                            // screens get it.
                            CacheUtil.setSelectServersList(servers_son_list.toJsonStr())
                            appViewModel.linesInfo.value =servers_son_list
                            nav().navigateUp()
                        }else{
                            ToastUtils.showShort(getString(R.string.text_no_lines))
                        }
                    }
                }
            }
        }
    }



    override fun createObserver() {
        super.createObserver()
        // Any non-null list set on the shared linesInfo closes this page, and a null value is
        // ignored.
        appViewModel.linesInfo.observe(viewLifecycleOwner, Observer { lines ->
            LogUtils.e("-------selectservers-----收到线路，关闭本页面")
            if (lines != null) {
                nav().navigateUp()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Starts Umeng timing for this page, which is ended in onPause so each visit counts once.
        MobclickAgent.onPageStart("SelectSecondServersPage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SelectSecondServersPage")
    }
}
