/*
 * Hosts three tab pages in a ViewPager2 that only the bottom navigation bar and shared-ViewModel
 * events can move, because swiping is turned off. Every page change restyles the status bar
 * through setImmersionBar. initView registers a navigation listener and onDestroyView removes it.
 * While it is registered, each return to this fragment restyles the bar and may add a badge to tab
 * 2. The badge is created at most once per view and hidden when tab 2 is chosen.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.ext.init
import com.selsarex.xiaochou.app.ext.interceptLongClick
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.UserManagerUtils
import com.selsarex.xiaochou.data.event.SuccessEvent
import com.selsarex.xiaochou.databinding.FragmentMainBinding
import com.selsarex.xiaochou.ui.fragment.me.MineFragment
import com.selsarex.xiaochou.viewmodel.request.RequestUserInfoViewModel
import com.selsarex.xiaochou.viewmodel.state.MainFragmentViewModel
import me.hgj.jetpackmvvm.ext.nav
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 *    desc   : 首页
 */
class MainFragment : BaseFragment<MainFragmentViewModel, FragmentMainBinding>() {
    /**
     * Created by addBadgeAt on first use and cleared in onDestroyView, so each view has at most
     * one badge.
     */
    private var badge: Badge? = null
    /** Added by initView for its view and removed with it in onDestroyView. */
    private var destinationListener: NavController.OnDestinationChangedListener? = null
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_main


    /**
     * Left empty; status bar styling here happens per tab through setImmersionBar.
     */
    override fun initImmersionBar() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // With swiping off, only the bottom bar and setCurrentItem change pages, which keeps the
        // bar and the pager in step.
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).isUserInputEnabled = false
        // With three pages, a limit of 3 keeps every tab loaded on both sides of the current one,
        // so switching tabs does not recreate them.
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).offscreenPageLimit = 3

        requireView().findViewById<ViewPager2>(R.id.mainViewpager).adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int = 3

            override fun createFragment(position: Int): Fragment {
                // The page order must match the indices used by the bottom bar handler and
                // setImmersionBar: 0 home, 1 purchase, 2 mine.
                return when (position) {
                    0 -> HomeFragment.newInstance()
                    1 -> PurchaseFragment.newInstance()
                    2 -> MineFragment.newInstance()
                    else -> HomeFragment.newInstance()
                }
            }
        }
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every selected page, from a tap or from setCurrentItem, reapplies the status bar
                // style for its index.
                setImmersionBar(position)
            }

        })


        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).init {
            when (it) {
                R.id.menu_home -> { // 首页
                    // Passing false jumps without animation, so going from 0 to 2 never shows page
                    // 1 on the way.
                    requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(0, false)

                }
                R.id.menu_pay -> { // 充值
                    requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(1, false)
                }
                R.id.menu_mine -> {
                    requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(2, false)
                    // Hides the badge but keeps the object in the field, so later addBadgeAt calls
                    // for this view neither rebuild nor reshow it.
                    hideBadge()
                }
            }
        }
        // 解决tab长按显示toast的方法
        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).interceptLongClick(R.id.menu_home, R.id.menu_pay, R.id.menu_mine)
        // Null when no activity is attached, and then no listener is added.
        val navController = activity?.let { Navigation.findNavController(it, R.id.main_fragment) }
        destinationListener = NavController.OnDestinationChangedListener { controller: NavController, destination: NavDestination, _: Bundle? ->
            // 获取到当前destination
            // Only arriving back at this fragment restyles the bar for the tab in use and may add
            // the badge to the mine tab.
            if (controller.currentDestination != null && destination.id == R.id.mainFragment){
                // The index comes from the bottom bar's selection, not from the pager.
                val position =  requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).getCurrentItem()
                setImmersionBar(position)
                addBadgeAt(2)
            }
        }
        // The listener is kept in a field so that onDestroyView can remove this same instance.
        navController?.addOnDestinationChangedListener(destinationListener!!)


    }

    override fun onDestroyView() {
        // Removing the listener here stops it from calling requireView after the view is gone.
        destinationListener?.let { nav().removeOnDestinationChangedListener(it) }
        // The badge is bound to this view's tab; the next view gets its own.
        badge = null
        super.onDestroyView()
    }

    private fun setImmersionBar(position: Int) {
        when (position) {
            // Tabs 0 and 2 share one style: a transparent bar with light font, and the toolbar
            // padded below the status bar.
            0, 2 -> {
                ImmersionBar.with(this).transparentStatusBar()    //透明状态栏
                    .statusBarDarkFont(false)     //状态栏字体为亮色
                    .keyboardEnable(true)
                    .titleBar(requireView().findViewById<View>(R.id.toolbar))
                    .init()
            }
            // Only the purchase tab watches the keyboard. It hides the bottom bar and
            // ll_buy_content while the keyboard is up and shows them again when it closes.
            1 -> {
                ImmersionBar.with(this).transparentStatusBar()    //透明状态栏
                    .statusBarDarkFont(false)     //状态栏字体为亮色
                    .keyboardEnable(true)
                    .setOnKeyboardListener { isPopup, _ ->
                        if (isPopup) {
                            requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.ll_buy_content).visibility = View.GONE
                        } else {
                            requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.ll_buy_content).visibility = View.VISIBLE
                        }
                    }
                    .titleBar(requireView().findViewById<View>(R.id.toolbar))
                    .init()
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Observed with this fragment as owner. event.item is a page index, so 1 opens the
        // purchase tab.
        appViewModel.jumpToPurchaseFragment.observe(this) { event: SuccessEvent ->
            if (event.success) {
                setCurrentItem(event.item, event.smoothScroll)
            }
        }
    }

    /**
     * Moves the pager and the bottom bar highlight together so that they always show the same
     * index.
     */
    private fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(item, smoothScroll)
        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).setCurrentItem(item)
    }

    private fun addBadgeAt(position: Int) {
        // Null when no version info is cached, and then the badge check goes on.
        val version: String? = CacheUtil.getVersionInfo()?.ver
        val isVerified: Boolean = UserManagerUtils.isUserVerified()
        // A badge is skipped only when the cached version is exactly this string and the user is
        // verified.
        if ("202512080" == version && isVerified) {
            return
        }
        // Only the first call per view builds the badge and binds it to the tab view at the given
        // position.
        if (badge == null) {
            //添加新的
            badge = QBadgeView(context)
                .bindTarget(requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).getBottomNavigationItemView(position))
                .setGravityOffset(40f, 5f, true)
                .setBadgeNumber(-1)
        }
    }

    private fun hideBadge() {
        // Does nothing until addBadgeAt has created a badge.
        if (badge != null) {
            badge!!.hide(false)
        }
    }
}
