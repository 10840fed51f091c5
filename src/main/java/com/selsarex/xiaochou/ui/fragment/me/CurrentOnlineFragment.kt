/*
 * Shows the cached account and the list of its devices that are currently online. initView sets
 * the toolbar back action to navigate up and attaches the device adapter to the list.
 * createObserver watches the view model's device-list result. On success it updates the count,
 * switches between the empty-state text and the list, and hands the items to the adapter. On
 * failure it shows the empty-state text and an error dialog. initData fills the account and
 * maximum-online labels from the cached user.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.databinding.FragmentOnlineCurrentBinding
import com.selsarex.xiaochou.ui.adapter.OnlineDeviceAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestOnlineNumViewModel
import kotlinx.android.synthetic.main.fragment_online_current.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

class CurrentOnlineFragment  : BaseFragment<RequestOnlineNumViewModel, FragmentOnlineCurrentBinding>(){

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(toolbar)
            .init()
    }
    private val onlineDeviceAdapter  by lazy { OnlineDeviceAdapter(arrayListOf()) }
    private val requestOnlineViewModel : RequestOnlineNumViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_online_current

    override fun initView(savedInstanceState: Bundle?) {

        toolbar.initBack("当前在线"){
            nav().navigateUp()
        }
        recyclerView.init(LinearLayoutManager(activity),onlineDeviceAdapter)
        // Removing the item animator means each full list replacement from setList redraws at
        // once, without change animations.
        recyclerView.itemAnimator = null
    }

    override fun createObserver() {
        super.createObserver()
        requestOnlineViewModel.onlineDeviceList.observe(viewLifecycleOwner, Observer { resultState->
            parseState(resultState,{
                LogUtils.e("--------------获取在线数据 = $it")
                // The count is written before the empty check, so an empty result still shows "0".
                tv_onlineNum.text = it.size.toString()
                it.apply {
                    if (it.isEmpty()){
                        tv_no_data.visibility = View.VISIBLE
                        ll_recyclerView.visibility  =View.GONE
                    }else{
                        tv_no_data.visibility = View.GONE
                        ll_recyclerView.visibility  =View.VISIBLE
                        onlineDeviceAdapter.setList(it)
                    }
                }
            },{
                // The error branch does not change ll_recyclerView, so a list shown by an earlier
                // success keeps its visibility.
                tv_no_data.visibility = View.VISIBLE
                showMessageSingleBtn(it.errorMsg)
            })
        })
    }

    override fun initData() {
        super.initData()
        // The !! makes this throw if no user is cached, so a user must be saved before this
        // fragment loads its data.
        CacheUtil.getUser()!!.let {
            tv_account.text  = it.countrycode + " "+it.mobile
            tv_maxOnline.text = it.online
        }

    }

}
