/*
 * Filters the servers cached in CacheUtil as the user types and turns a tapped result into the
 * current choice. The list is flattened once from every area's children when the view is built,
 * and each text change filters it again into the adapter. A child click saves the item as the only
 * chosen server, publishes it through appViewModel.linesInfo and navigates back.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.ui.adapter.ServersSonAdapter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav

/**
 * Searches the server list cached by SelectServersFragment by node name; tapping a result chooses
 * it as ServersSonFragment does.
 */
class ServerSearchFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    private val searchAdapter by lazy { ServersSonAdapter(arrayListOf()) }

    override fun layoutId() = R.layout.fragment_server_search

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
            .keyboardEnable(true).titleBar(view?.findViewById<View>(R.id.toolbar)).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).initBack("搜索线路") { nav().navigateUp() }
        requireView().findViewById<RecyclerView>(R.id.listSearch).init(LinearLayoutManager(activity), searchAdapter)

        // Built once per view, so areas without children add nothing, and later cache changes show
        // only after the view is rebuilt.
        val servers = CacheUtil.getAllServersJson().flatMap { it.son ?: arrayListOf() }
        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val key = s.toString().trim()
                // Matches a trimmed, case-insensitive substring; an empty key shows no results
                // rather than every server.
                searchAdapter.setList(if (key.isEmpty()) listOf() else servers.filter { it.nodeName.contains(key, true) })
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        searchAdapter.setOnItemChildClickListener { _, _, position ->
            val choice = arrayListOf(searchAdapter.getItem(position).apply { isChecked = true })
            // The choice is saved as JSON before linesInfo is set.
            CacheUtil.setSelectServersList(choice.toJsonStr())
            // SelectServersFragment below pops itself on linesInfo; this one pops the last.
            appViewModel.linesInfo.value = choice
            nav().navigateUp()
        }
    }
}
