/*
 * Shows the message list in a RecyclerView. initView sets up the back toolbar and attaches the
 * lazily built adapter with a spacing decoration, and createObserver watches messageList on the
 * view lifecycle. A non-empty success fills the adapter and shows the list, and an empty one swaps
 * the list for the no-data text. A failure shows the no-data text plus a one-button error message.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.weight.SpaceItemDecoration
import com.selsarex.xiaochou.databinding.FragmentMessageBinding
import com.selsarex.xiaochou.ui.adapter.MessageAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestMessageViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

//消息中心页面
class MessageCenterFragment :
    BaseFragment<RequestMessageViewModel, FragmentMessageBinding>() {
    private val requestMessageViewModel by viewModels<RequestMessageViewModel>()

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true).titleBar(view?.findViewById<Toolbar>(R.id.toolbar))
            .init()
    }

    /**
     * Starts with an empty list and is filled only by setList in the observer. Being a lazy
     * property of the fragment, the same instance is reused when the view is recreated while the
     * fragment object lives.
     */
    private val messageAdapter: MessageAdapter by lazy {
        MessageAdapter(arrayListOf())
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).initBack(
            "消息中心",
            titleColor = R.color.black,
            backgroundColor = R.color.white,
            onBackPressed = {
                nav().navigateUp()
            }
        )

        // init attaches the layout manager and adapter and returns the RecyclerView, which lets
        // addItemDecoration be chained. The 12dp value is converted to pixels before being passed
        // to SpaceItemDecoration.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).init(
            LinearLayoutManager(activity),
            messageAdapter
        ).addItemDecoration(
            SpaceItemDecoration(
                0,
                ConvertUtils.dp2px(12f), true
            )
        )


    }


    override fun createObserver() {
        super.createObserver()
        // viewLifecycleOwner ties the observer to the view, so the requireView() calls inside the
        // callback only run while a view exists.
        requestMessageViewModel.messageList.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                LogUtils.e("--------------获取公告列表 = $it")
                if (it.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    messageAdapter.setList(it)
                }
            }, {
                // The adapter keeps whatever list an earlier success set; only the no-data text is
                // made visible here.
                requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                showMessageSingleBtn(it.errorMsg)
            })
        }
    }

    override fun layoutId() = R.layout.fragment_message
}
