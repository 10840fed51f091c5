/*
 * Shows a paged list of orders inside a refresh layout, loading pages through the request view
 * model and drawing each result in createObserver. initView wires up retry, pull-to-refresh,
 * load-more and item clicks. Each of these sets pageNo and isRefresh before calling getOrderList.
 * The observer reads isRefresh to decide whether to replace or append rows and which finish call
 * the refresh layout gets. pageNo moves forward only on a successful result, so a failed load-more
 * asks for the same page again.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadService
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.loadServiceInit
import com.selsarex.xiaochou.app.ext.showEmpty
import com.selsarex.xiaochou.app.ext.showError
import com.selsarex.xiaochou.app.ext.showLoading
import com.selsarex.xiaochou.app.weight.SpaceItemDecoration
import com.selsarex.xiaochou.ui.adapter.OrderListAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestOrderListViewModel
import kotlinx.android.synthetic.main.fragment_order_list.*
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import com.selsarex.xiaochou.databinding.FragmentOrderListBinding

/**
 * 订单列表
 */
class OrderListFragment : BaseFragment<RequestOrderListViewModel, FragmentOrderListBinding>() {
  /**
   * Requests are sent through this instance, and its orderList is the one observed in
   * createObserver.
   */
  private val requestOrderViewModel by viewModels<RequestOrderListViewModel>()
  lateinit var loadsir: LoadService<Any>
  /**
   * Each trigger sets this before a request, and the observer uses it to tell a first-page result
   * from a load-more result.
   */
  var isRefresh = true
  /**
   * The next page to request. It is reset to 1 on refresh or retry and raised after each
   * successful result, so once page 1 has loaded it holds 2 for the next load-more.
   */
  var pageNo = 1
  val orderAdapter: OrderListAdapter by lazy { OrderListAdapter(arrayListOf()) }
  override fun layoutId() = R.layout.fragment_order_list
  override fun initView(savedInstanceState: Bundle?) {
    // The retry callback reloads the first page as a refresh, so its result replaces the list.
    loadsir = refreshLayout.loadServiceInit {
      // 点击重试时触发的操作
      loadsir.showLoading()
      pageNo = 1
      isRefresh = true
      requestOrderViewModel.getOrderList(pageNo, true)
    }
    toolbar.initBack(
      getString(R.string.mine_purchase_records),
      titleColor = R.color.black,
      backgroundColor = R.color.white
    ) {
      nav().navigateUp()
    }
    recyclerView.init(LinearLayoutManager(activity), orderAdapter)
      .addItemDecoration(SpaceItemDecoration(0, ConvertUtils.dp2px(12f), true))
    refreshLayout.setOnRefreshListener {
      pageNo = 1
      isRefresh = true
      requestOrderViewModel.getOrderList(pageNo, isShowDialog = false)
    }
    // Load-more asks for the current pageNo, which the last success has already moved forward.
    refreshLayout.setOnLoadMoreListener {
      isRefresh = false
      requestOrderViewModel.getOrderList(pageNo, isShowDialog = false)
    }
    orderAdapter.setOnItemClickListener { _, _, position ->
      val bundle = Bundle()
      // Details go to the detail screen as string arguments under fixed keys, read from the
      // adapter row at the clicked position.
      bundle.putString("orderNo", orderAdapter.data[position].id)
      bundle.putString("orderTime", orderAdapter.data[position].createTime)
      bundle.putString("orderType","支付方式：金币")
      bundle.putString("orderNoWay","")
      bundle.putString("rechargeTime", orderAdapter.data[position].createTime)
      bundle.putString("orderName", orderAdapter.data[position].body)
      bundle.putString("orderPrice",orderAdapter.data[position].totalCoin)
      bundle.putString("orderNum", orderAdapter.data[position].nodeNum)
      bundle.putString("status", orderAdapter.data[position].status)
      nav().navigateAction(R.id.action_to_orderDetailFragment, bundle)
    }
    loadsir.showLoading()
    requestOrderViewModel.getOrderList(pageNo, isShowDialog = false)
  }
  override fun createObserver() {
    super.createObserver()
    requestOrderViewModel.orderList.observe(viewLifecycleOwner) { resultState ->
      parseState(resultState, {
        // This runs on every success, even when the returned page is empty.
        pageNo++
        val total = it.total.toInt()
        // A refresh with total 0 or an empty list shows the empty page; an empty load-more page
        // only ends loading, keeping the rows already shown.
        if (total > 0 && it.list.isNotEmpty()) {
          loadsir.showSuccess()
          if (isRefresh) {
            orderAdapter.setList(it.list)
            refreshLayout.finishRefresh()
            // For example, total 8 with 8 rows on the first page means nothing is left, so loading
            // more is turned off.
            if (it.total.toInt() == it.list.size) {
              refreshLayout.finishRefreshWithNoMoreData()
            }
          } else {
            orderAdapter.addData(it.list)
            // For example, total 25 with 20 rows shown and 5 added gives 25 >= 25, which ends
            // load-more.
            if (orderAdapter.itemCount >= it.total.toInt()) {
              refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
              refreshLayout.finishLoadMore()
            }
          }
        } else if (isRefresh) {
          loadsir.showEmpty()
          refreshLayout.finishRefresh()
        } else {
          refreshLayout.finishLoadMoreWithNoMoreData()
        }
      }, {
        // On failure the error page covers the list, and the layout is told whether the refresh or
        // the load failed.
        loadsir.showError(it.errorMsg)
        if (isRefresh) {
          refreshLayout.finishRefresh(false)
        } else {
          refreshLayout.finishLoadMore(false)
        }
      })
    }
  }
  /**
   * Left empty because the first load starts in initView.
   */
  override fun lazyLoadData() {
  }
  override fun initImmersionBar() {
    // Makes the status bar transparent with light text and keeps the toolbar clear of it.
    ImmersionBar.with(this)
      .transparentStatusBar()
      .statusBarDarkFont(false)
      .keyboardEnable(true)
      .titleBar(toolbar)
      .init()
  }
}
