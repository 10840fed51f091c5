/*
 * Shows a refreshable list of server areas and turns taps on a row into either navigation to a
 * sub-list screen or a line selection published through appViewModel.linesInfo. Both lazyLoadData
 * and pull-to-refresh call requestServersJson, and the lineServersData observer in createObserver
 * receives the result. That observer caches the areas as JSON, puts a "全国随机" row in front unless
 * CacheUtil.isVivoSingle() is true, and fills the adapter. The item-child listener finds the
 * tapped bean by taking the SwipeRecyclerView header count off the adapter position. Any non-null
 * value on linesInfo makes the screen navigate up.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.isNotNull
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.ISPUtils
import com.selsarex.xiaochou.data.bean.ServersListResponse
import com.selsarex.xiaochou.databinding.FragmentSelectServersBinding
import com.selsarex.xiaochou.ui.adapter.ServersAllListAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestServersListViewModel
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class SelectServersFragment : BaseFragment<RequestServersListViewModel, FragmentSelectServersBinding>() {
    /**
     * Starts empty and is filled only by setList in the lineServersData observer, so the list
     * stays blank until the first request succeeds.
     */
    private val serversListAdapter: ServersAllListAdapter by lazy { ServersAllListAdapter(arrayListOf()) }
    /**
     * The request in requestServersJson and the lineServersData observer both use this
     * fragment-scoped instance, so results reach the observer only while both keep using it.
     */
    private val requestServersViewModel by viewModels<RequestServersListViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).initBack(
            "选择线路",
            titleColor = R.color.black,
            backgroundColor = R.color.white
        ) {
            nav().navigateUp()
        }
        requireView().findViewById<RecyclerView>(R.id.listViewAll).init(
            LinearLayoutManager(activity),
            serversListAdapter
        )
        // Removing the item animator means replacing the list on each refresh swaps the rows
        // without change animations.
        requireView().findViewById<RecyclerView>(R.id.listViewAll).itemAnimator = null

        //刷新控件
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // A pull uses the same request as the first load, and both observer branches end this
            // refresh.
            requestServersJson()
        }

        // clickNoRepeat filters repeated taps, so one burst of clicks logs one event and opens the
        // search screen once.
        requireView().findViewById<View>(R.id.layoutSearch).clickNoRepeat {
            MobclickAgent.onEvent(
                context,
                "event_select_servers_search_click"
            )
            nav().navigateAction(R.id.action_to_serverSearchFragment)
        }

        //recyclerView item
        serversListAdapter.setOnItemChildClickListener { _, view, position ->
            LogUtils.e("------------当前position = $position")
            LogUtils.e("------------当前listView.headerCount = ${requireView().findViewById<SwipeRecyclerView>(R.id.listViewAll).headerCount}")
            // Only two child views are handled, and taps on any other child id do nothing.
            when (view.id) {
                R.id.imageNextLevel -> {
                    //next level
                    val bean = serversListAdapter.getItem(position - requireView().findViewById<SwipeRecyclerView>(R.id.listViewAll).headerCount)
                    // The row added by insertFirst has only its area set. Choosing it clears the
                    // cached selection and publishes an empty list, which is non-null, so the
                    // linesInfo observer also reacts.
                    if (bean.area == "全国随机") {
                        LogUtils.e("------------点击了 position = $position, areaname = ${bean.area}")
                        CacheUtil.clearSelectServersList()
                        appViewModel.linesInfo.value = arrayListOf()
                        nav().navigateUp()
                    } else {
                        // Areas with no son list only show a toast, and no event is logged for
                        // them.
                        if (isNotNull(bean.son)) {
                            MobclickAgent.onEvent(
                                context,
                                "event_select_servers_select_area_list",
                                mapOf("area" to "${bean.area ?: ""}")
                            )
                            // This relies on area being non-null. isDirectCity picks between two
                            // destinations, and both receive the same "servers_son_list" and
                            // "title" arguments.
                            if (ISPUtils.isDirectCity(bean.area!!.toString())) {
                                //直辖市
                                nav().navigateAction(
                                    R.id.action_tab_to_serversSonFragment, Bundle().apply {
                                        putParcelableArrayList(
                                            "servers_son_list",
                                            bean.son
                                        )
                                        putString("title", bean.area)
                                    })
                            } else {
                                //非直辖市
                                nav().navigateAction(
                                    R.id.action_tab_to_secondServersFragment, Bundle().apply {
                                        putParcelableArrayList(
                                            "servers_son_list",
                                            bean.son
                                        )
                                        putString("title", bean.area)
                                    })
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.text_no_lines))
                        }

                    }

                }

                R.id.layoutRandomConnection -> {
                    // In this mode insertFirst adds no random row, so this button opens the area's
                    // sub-list the same way imageNextLevel does, with no "全国随机" check.
                    if (CacheUtil.isVivoSingle()) {
                        val bean = serversListAdapter.getItem(position - requireView().findViewById<SwipeRecyclerView>(R.id.listViewAll).headerCount)
                        if (isNotNull(bean.son)) {
                            MobclickAgent.onEvent(
                                context,
                                "event_select_servers_select_area_list",
                                mapOf("area" to "${bean.area ?: ""}")
                            )
                            if (ISPUtils.isDirectCity(bean.area!!.toString())) {
                                //直辖市
                                nav().navigateAction(
                                    R.id.action_tab_to_serversSonFragment, Bundle().apply {
                                        putParcelableArrayList(
                                            "servers_son_list",
                                            bean.son
                                        )
                                        putString("title", bean.area)
                                    })
                            } else {
                                //非直辖市
                                nav().navigateAction(
                                    R.id.action_tab_to_secondServersFragment, Bundle().apply {
                                        putParcelableArrayList(
                                            "servers_son_list",
                                            bean.son
                                        )
                                        putString("title", bean.area)
                                    })
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.text_no_lines))
                        }

                    } else {
                        // Outside that mode, this button selects lines straight away and does not
                        // open a sub-list.
                        val bean = serversListAdapter.getItem(position - requireView().findViewById<SwipeRecyclerView>(R.id.listViewAll).headerCount)
                        if (bean.area == "全国随机") {
                            //全国随机
                            LogUtils.e("------------点击了 position = $position, areaname = ${bean.area}")
                            MobclickAgent.onEvent(
                                context,
                                "event_select_servers_select_random_country"
                            )
                            CacheUtil.clearSelectServersList()
                            appViewModel.linesInfo.value = arrayListOf()
                            nav().navigateUp()
                        } else {
                            //指定地区
                            if (isNotNull(bean.son)) {
                                MobclickAgent.onEvent(
                                    context,
                                    "event_select_servers_select_area_random",
                                    mapOf("area" to "${bean.area ?: ""}")
                                )
                                // The son list is written to the cache before it is published, so
                                // anything reacting to linesInfo can already read the stored
                                // selection.
                                CacheUtil.setSelectServersList("${bean.son.toJsonStr()}")  //列表存储
                                appViewModel.linesInfo.value =
                                    bean.son  //主页跳转
                                nav().navigateUp()
                            } else {
                                ToastUtils.showShort(getString(R.string.text_no_lines))
                            }
                        }
                    }
                }

            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
            .keyboardEnable(true).titleBar(view?.findViewById(R.id.toolbar)).init()
    }

    override fun layoutId() = R.layout.fragment_select_servers

    /**
     * The first load of the list happens here, after the base class's own lazy-load work.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        requestServersJson()
    }

    private fun requestServersJson() {
        /* 查询节点列表 */
        requestServersViewModel.getAreas(true)
    }

    /**
     * Changes the given list in place and returns that same list. For example, a response of [A,
     * B] becomes ["全国随机", A, B], which puts the synthetic row at adapter index 0. In vivo-single
     * mode the list is returned unchanged.
     */
    private fun insertFirst(list: ArrayList<ServersListResponse>): ArrayList<ServersListResponse> {
        //插入全国随机
        if (!CacheUtil.isVivoSingle()) {
            val bean = ServersListResponse()
            bean.area = "全国随机"
            list.add(
                0, bean
            )
        }
        return list
    }

    override fun onResume() {
        super.onResume()
        // This pairs with onPageEnd in onPause under the same page name, so each visible period is
        // reported as one page view.
        MobclickAgent.onPageStart("SelectServersPage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SelectServersPage")
    }

    override fun createObserver() {
        super.createObserver()
        //选择线路后返回主页
        appViewModel.linesInfo.observe(viewLifecycleOwner) {
            LogUtils.e("-------selectservers-----收到线路，关闭本页面")
            if (it != null) {
                nav().navigateUp()
            }
        }
        //请求所有线路
        requestServersViewModel.lineServersData.observe(viewLifecycleOwner) {
            // The ServersListResponse list comes from a single request. A failure ends the refresh,
            // shows the error message and leaves the current list unchanged.
            parseState(it, { list ->
                //请求成功
                CacheUtil.clearAllServersJson()
                // The JSON is saved before insertFirst runs, so the cache holds only the
                // response's areas and never the synthetic random row.
                CacheUtil.setAllServersJson(list.toJsonStr())
                serversListAdapter.setList(insertFirst(list))
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // After the refresh finishes successfully, the layout is also marked as having no
                // more data.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
            }, {
                //请求失败
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                // On failure the refresh is ended as unsuccessful and the error text appears in a
                // single-button dialog. The adapter is not touched.
                showMessageSingleBtn(it.errorMsg)
            })
        }
    }

}
