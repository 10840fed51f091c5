/*
 * Shows a screen for switching the "specify apps" mode on or off and for managing the chosen app
 * list. On start it reads the switch state from CacheLibUtil and the saved list from ACache,
 * copies that list into selectedList, and sets the hint text and list visibility to match. Turning
 * the switch on shows the list, or opens the app picker when nothing is chosen yet. The picker's
 * result comes back through appViewModel.selectedAppData. initAdapter then saves the package names
 * and shows the list, and a long-press delete updates selectedList, the adapter and both caches
 * together.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.ext.toJsonStr
import com.selsarex.xiaochou.app.util.ACache
import com.selsarex.xiaochou.app.util.CacheLibUtil
import com.selsarex.xiaochou.app.view.ConfigItemView
import com.selsarex.xiaochou.app.weight.DefaultDecoration
import com.selsarex.xiaochou.data.bean.SelectAppBean
import com.selsarex.xiaochou.data.event.BaseSettingEvent
import com.selsarex.xiaochou.databinding.FragmentSpecifyAppsBinding
import com.selsarex.xiaochou.ui.adapter.SelectAppAdapter
import com.selsarex.xiaochou.viewmodel.state.SpecifyAppsViewModel

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * 指定应用APP
 */
class SpecifyAppFragment: BaseFragment<SpecifyAppsViewModel, FragmentSpecifyAppsBinding>() {
    /**
     * The fragment's own copy of the chosen apps, kept apart from the adapter's data, so a delete
     * has to remove the item from both.
     */
    private val selectedList: MutableList<SelectAppBean> = ArrayList()
    /**
     * Starts empty and gets its rows only from initAdapter through setList.
     */
    private val appListAdapter: SelectAppAdapter by lazy { SelectAppAdapter(arrayListOf()) }
    /**
     * Kept as a field so initAdapter can later attach the add-apps click handler to the header's
     * row.
     */
    private var headerView: View? = null

    override fun layoutId() = R.layout.fragment_specify_apps

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).initBack(
            getString(R.string.action_specify_apps),
            titleColor = R.color.black,
            backgroundColor = R.color.white
        ) { nav().navigateUp() }

        // The list's parent is passed only to supply layout params, with attachToRoot false; the
        // header is attached to the list further down.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_specify_apps_list_header, requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).parent as ViewGroup, false)

        // The divider, layout manager and header are set up only while an activity is attached.
        activity?.let {
            val defaultDecoration = DefaultDecoration(it)
            defaultDecoration.setColor(ContextCompat.getColor(it, R.color.colorLightGrayDivider))
            defaultDecoration.setMargin(16)
            requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).init(
                LinearLayoutManager(getActivity()),
                appListAdapter
            ).addItemDecoration(defaultDecoration)
            // The header shifts adapter positions by headerCount, and the long-press handler
            // subtracts that count to get back to the adapter index.
            requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).addHeaderView(headerView)
        }

        val checkedSelectAppBtn = CacheLibUtil.isCheckedSelectAppBtn()
        requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).setSwitchChecked(checkedSelectAppBtn)

        // The cast is unchecked, so a stored value of another type throws here. The catch only
        // prints it, which leaves selectedList empty and the hint text unset.
        try {
            val cachedApps = ACache.get(activity)
                .getAsObject("selected_apps_list") as ArrayList<SelectAppBean>?

            if (cachedApps != null && cachedApps.size > 0) {
                selectedList.addAll(cachedApps)
            }

            // Gets the cached list even when it is null; initHintText skips filling the adapter in
            // that case.
            initHintText(checkedSelectAppBtn, cachedApps)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Order inside the listener: save the state, post the hint flag, show the list or open the
        // picker, then refresh the hint text and publish the setting.
        requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).setOnSwitchChangeListener { _, isChecked ->
            CacheLibUtil.setCheckedAppBtn(isChecked)
            appViewModel.selectAppHint.postValue(isChecked)

            // 开关打开时，展示list
            if (isChecked) {
                if (selectedList.isNotEmpty()) {
                    initAdapter(selectedList)
                } else {
                    // Nothing is chosen yet, so the user is sent to the picker. If the picker
                    // returns an empty list, the observer below turns the switch back off.
                    nav().navigateAction(R.id.action_to_selectAppsFragment)
                }
            }

            initHintText(isChecked, selectedList)

            // Set synchronously with value, unlike the selectAppHint flag above, which uses
            // postValue.
            appViewModel.baseSetting.value = BaseSettingEvent().also {
                it.isOpenSpecifyApp = isChecked
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<View>(R.id.toolbar))
            .init()
    }

    @SuppressLint("StringFormatMatches")
    private fun initHintText(isChecked: Boolean, selectedList: MutableList<SelectAppBean>?) {
        // When on, the open prompt uses the app name once and the list is shown. When off, the
        // close prompt uses it twice and the list is hidden.
        if (isChecked) {
            requireView().findViewById<TextView>(R.id.tv_selectApp_hint).text =
                String.format(getString(R.string.prompt_specify_apps_open), getString(R.string.app_name))

            requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).visibility = View.VISIBLE

            selectedList?.let { list ->
                if (list.size > 0) {
                    initAdapter(list)
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_selectApp_hint).text =
                String.format(getString(R.string.prompt_specify_apps_close), getString(R.string.app_name), getString(R.string.app_name))
            requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).visibility = View.GONE

        }
    }

    override fun createObserver() {
        super.createObserver()

        appViewModel.selectedAppData.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                // Each emission replaces the whole selection instead of merging with it.
                selectedList.clear()
                selectedList.addAll(it)
                initAdapter(it)
            } else {
                // An empty result turns the switch off and stores false, leaving the cached list
                // unchanged.
                requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).setSwitchChecked(false)
                CacheLibUtil.setCheckedAppBtn(false)
            }
        }
    }

    /**
     * Returning early on an empty list means an empty selection never overwrites the stored
     * package names or the adapter's rows.
     */
    private fun initAdapter(list: MutableList<SelectAppBean>) {
        if (list.isEmpty()) {
            return
        }

        /**
         * 写入缓存
         */
        val packageNames: MutableList<String> = ArrayList()
        // A null package_ame is stored as the text "null", because toString on a nullable gives
        // that.
        list.forEach { packageNames.add(it.package_ame.toString()) }
        CacheLibUtil.setAllowedAppPackageName(packageNames.toJsonStr())

        requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).visibility = View.VISIBLE
        appListAdapter.setList(list)
        // Registered again on every call, which replaces the earlier listener; the same goes for
        // the item listeners below.
        headerView?.findViewById<LinearLayout>(R.id.layoutAddApps)?.setOnClickListener {
            nav().navigateAction(R.id.action_to_selectAppsFragment)
        }

        appListAdapter.setOnItemClickListener { _, _, position ->
            ToastUtils.showShort("请长按删除")
        }
        appListAdapter.setOnItemLongClickListener { _, view, position ->
            activity?.let {
                val popupMenu = PopupMenu(it, view)
                popupMenu.menuInflater.inflate(R.menu.menu_delete, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener {
                    // Removes every entry in selectedList with the pressed app's package,
                    // duplicates included, while the adapter loses only the one row.
                    val iterator: MutableIterator<SelectAppBean> = selectedList.iterator()

                    while (iterator.hasNext()) {
                        val selectAppBean = iterator.next()
                        // The index is computed before any removal. With one header row, a press
                        // at position 3 reads adapter item 2.
                        if (selectAppBean.package_ame == appListAdapter.getItem(position - requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).headerCount).package_ame) {
                            iterator.remove()
                        }
                    }

                    appListAdapter.removeAt(position - requireView().findViewById<SwipeRecyclerView>(R.id.listSpecifiedApps).headerCount)
                    val saveList: ArrayList<SelectAppBean> = ArrayList()
                    saveList.addAll(selectedList)
                    // The remaining selection is saved as a fresh ArrayList copy.
                    ACache.get(activity).put("selected_apps_list", saveList)
                    // The allowed-apps setting follows the remaining selection.
                    CacheLibUtil.setAllowedAppPackageName(saveList.map { app -> app.package_ame.toString() }.toJsonStr())

                    // Once the last row is gone, the switch is turned off and the cached list is
                    // deleted. The allowed-package string was already rewritten to an empty JSON
                    // list just above.
                    if (appListAdapter.data.isEmpty()) {
                        requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).setSwitchChecked(false)
                        ACache.get(activity).remove("selected_apps_list")
                    }
                    // Returns false from the menu click, so the event is reported as not handled.
                    false
                }
                popupMenu.show()
            }
            // Consumed, so the plain-tap hint does not show as well.
            true
        }
    }
}
