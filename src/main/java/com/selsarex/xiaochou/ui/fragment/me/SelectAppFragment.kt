/*
 * Shows the installed apps as a checkable list, restores an earlier choice from a disk cache, and
 * saves and publishes the final choice when the view is torn down. lazyLoadData asks the view
 * model for installed apps. The observer passes a non-empty result to initAdapter, which loads the
 * cached selection into selectList, ticks apps whose package name matches, hides the spinner and
 * fills the adapter. Item clicks add to or remove from selectList by package name. onDestroyView
 * copies selectList to the cache key "selected_apps_list" and posts it to
 * appViewModel.selectedAppData.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.util.ACache
import com.selsarex.xiaochou.app.weight.SpaceItemDecoration
import com.selsarex.xiaochou.data.bean.SelectAppBean
import com.selsarex.xiaochou.databinding.FragmentSelectAppsBinding
import com.selsarex.xiaochou.ui.adapter.SelectAppAdapter
import com.selsarex.xiaochou.viewmodel.request.RequestSelectAppsViewModel
import kotlinx.android.synthetic.main.fragment_select_apps.*
import me.hgj.jetpackmvvm.ext.nav

/**
 * 描述： 应用列表
 */
class SelectAppFragment : BaseFragment<RequestSelectAppsViewModel, FragmentSelectAppsBinding>() {
    /**
     * Starts with an empty list; rows appear only once initAdapter calls setList.
     */
    private val selectAppAdapter: SelectAppAdapter by lazy { SelectAppAdapter(arrayListOf()) }

    private val requestAppListViewModel: RequestSelectAppsViewModel by viewModels()

    /**
     * Working selection shared by initAdapter (seeding), the click listener (editing) and
     * onDestroyView (saving); it may hold several entries with the same package.
     */
    private var selectList = mutableListOf<SelectAppBean>()

    override fun layoutId(): Int = R.layout.fragment_select_apps

    override fun initView(savedInstanceState: Bundle?) {
        //初始化toolbar
        toolbar.initBack(
            getString(R.string.action_list_applications),
            backgroundColor = R.color.black,
            titleColor = R.color.white,
            onBackPressed = {
                nav().navigateUp()
            })
        //初始化列表
        apps_recyclerView.init(
            LinearLayoutManager(activity),
            selectAppAdapter
        ).addItemDecoration(
            SpaceItemDecoration(
                0,
                ConvertUtils.dp2px(2f),
                true
            )
        )
        //设置item选中点击事件
        selectAppAdapter.setOnItemClickListener { _, _, position ->
            val item = selectAppAdapter.data[position]
            // isChecked is the state before this click, so true means the user is unticking the
            // row.
            val isCheck = item.isChecked
            if (isCheck) {
                //过滤掉反选的
                val iterator = selectList.iterator()
                // Every entry with the same package is removed, so duplicates left by seeding go
                // too; removing through the iterator avoids ConcurrentModificationException.
                while (iterator.hasNext()) {
                    val app = iterator.next()
                    if (app.package_ame == item.package_ame) {
                        iterator.remove()
                    }
                }
            } else {
                selectList.add(selectAppAdapter.getItem(position))
            }
            // The row's tick is flipped only after selectList has been updated.
            selectAppAdapter.setItemChecked(!isCheck, position)
        }
        // The spinner is hidden only in initAdapter, so it stays visible if the app list never
        // arrives or is empty.
        progressIndicator.setVisibility(View.VISIBLE)
    }

    override fun initImmersionBar() {
        //设置标题栏沉浸
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
            .titleBar(toolbar)
            .init()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        try {
            //获取已安装应用列表
            requestAppListViewModel.getLocalInstalledApps(activity)
        } catch (e: Exception) {
            requestAppListViewModel.getLocalInstalledApps(activity)
            e.printStackTrace()
        }
    }


    override fun createObserver() {
        super.createObserver()
        requestAppListViewModel.appListData.observe(viewLifecycleOwner, Observer {
            // An empty list is ignored: the adapter stays empty and the spinner keeps showing.
            if (it.isNotEmpty()) {
                initAdapter(it)
            }
        })

    }

    private fun initAdapter(appList: ArrayList<SelectAppBean>) {
        try {
            //之前被选中的
            val serializable = ACache.get(activity).getAsObject("selected_apps_list")
            // Unchecked cast; if the cached object is another type, the exception is caught below
            // and the list is shown with nothing ticked.
            val selectedArr = serializable as ArrayList<SelectAppBean>?

            if (selectedArr != null && selectedArr.size > 0) {
                // Each call appends the cached entries again.
                selectList.addAll(selectedArr)
                //直接使用Set去重, 效率较高
                val selectedPackages: MutableSet<String> = HashSet()
                for (selected in selectList) {
                    if (!selectedPackages.contains(selected.package_ame)) {
                        // Appending "" turns a null package name into the text "null".
                        selectedPackages.add(selected.package_ame + "")
                    }
                }
                // Example: cached packages {com.a} and appList [com.a, com.b] means only the first
                // row is ticked.
                for (i in appList.indices)
                //设置已选
                    if (selectedPackages.contains(appList[i].package_ame)) {
                        appList[i].isChecked = true
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even after a failure above, so the list still appears.
        progressIndicator.setVisibility(View.GONE)
        selectAppAdapter.setList(appList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 保持并更新
        val selection = ArrayList<SelectAppBean>()
        selection.addAll(selectList)
        // Written on every view teardown, even when the selection is unchanged.
        ACache.get(activity).put("selected_apps_list", selection)
        // postValue hands the copy to observers later on the main thread.
        appViewModel.selectedAppData.postValue(selection)
    }

}
