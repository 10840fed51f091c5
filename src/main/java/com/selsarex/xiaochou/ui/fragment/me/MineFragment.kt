/*
 * Builds the account tab: its rows open other screens, web pages, help prompts and a clear-online
 * confirmation, and it shows the cached user's details and badges. User info loaded through
 * RequestUserInfoViewModel is written to CacheUtil and published on appViewModel.userinfo, and any
 * non-null value there redraws the account rows through initUI. onVisible publishes the cached
 * user again, so each return to the tab runs the same redraw. The about-us and settings badges are
 * created once per view in initUI, hidden by row taps or a navigation listener, and dropped in
 * onDestroyView along with that listener. A failed user-info load and a confirmed clear-online
 * both end with a LogoutEvent posted on EventBus.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.dialog.MessagePopup
import com.selsarex.xiaochou.app.ext.showHelpBtn
import com.selsarex.xiaochou.app.ext.showMessageDoubleBtn
import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.data.bean.LogoutEvent
import com.selsarex.xiaochou.databinding.FragmentMeBinding
import com.selsarex.xiaochou.viewmodel.request.RequestUserInfoViewModel
import com.selsarex.xiaochou.viewmodel.state.MainFragmentViewModel
import com.selsarex.xiaochou.vpn.service.V2RayServiceManager
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class MineFragment : BaseFragment<MainFragmentViewModel, FragmentMeBinding>() {

    /**
     * A new popup is built on each tap of the delete-account row, and this reference replaces the
     * old one. It lets the button lambdas dismiss the popup they belong to.
     */
    private var clearOnlineDialog: MessagePopup? = null

    /**
     * Scoped to this fragment; its userInfoResult and clearOnlineResult are read by the observers
     * registered in createObserver.
     */
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    companion object {
        fun newInstance() = MineFragment()
    }

    /**
     * Both badges stay null until initUI binds them; the null checks there keep a row from getting
     * a second badge.
     */
    private var aboutUsBadge: Badge? = null
    private var settingsBadge: Badge? = null
    /** Added by initView for its view and removed with it in onDestroyView. */
    private var destinationListener: NavController.OnDestinationChangedListener? = null
    //沉浸式
    override fun initImmersionBar() {
        // The status bar is made transparent with light text, and titleBar offsets the toolbar so
        // the content does not sit under the status bar.
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .statusBarDarkFont(false)     //深色状态栏字体，默认false
            .keyboardEnable(true)//解决软键盘与底部输入框冲突问题，默认false
            .titleBar(view?.findViewById<View>(R.id.toolbar)).init()
    }

    /**
     * Uses requireView on every row, so it can only run once the view exists; initView calls it
     * first.
     */
    private fun initClick(){
        requireView().findViewById<View>(R.id.layoutAccountInfo).clickNoRepeat {
            nav().navigateAction(R.id.action_to_accountCenterFragment)
        }

        requireView().findViewById<View>(R.id.rl_goPurchase).clickNoRepeat {
            // Without base info the web page opens with no URL. The token is appended as a query
            // parameter for the web page.
            val bundle = bundleOf("webTitle" to "推广", "webUrl" to CacheUtil.getBaseInfo()?.promotion?.plus("?token=" + CacheUtil.getToken()))
            nav().navigateAction(R.id.action_to_webViewFragment,bundle)
        }

        requireView().findViewById<View>(R.id.imageBanner).clickNoRepeat {
            nav().navigateAction(R.id.action_to_shareToFriendsFragment)
        }

        requireView().findViewById<View>(R.id.ll_verified).clickNoRepeat {
            nav().navigateAction(R.id.action_to_verifiedUserFragment)
        }

        requireView().findViewById<View>(R.id.ll_current_online).clickNoRepeat {
            nav().navigateAction(R.id.action_to_currentOnlineFragment)
        }

        requireView().findViewById<View>(R.id.ll_order_record).clickNoRepeat {
            nav().navigateAction(R.id.action_to_orderListFragment)
        }

        requireView().findViewById<View>(R.id.ll_using_help).clickNoRepeat {
            val bundle = bundleOf("webTitle" to "使用帮助", "webUrl" to "file:///android_asset/help.html")
            nav().navigateAction(R.id.action_to_webViewFragment, bundle)
        }

        requireView().findViewById<View>(R.id.ll_contact_customer).clickNoRepeat {
            // With no cached base info the tap does nothing; a blank title or empty QR address
            // falls back to the fixed default prompt.
            CacheUtil.getBaseInfo()?.let {
                if (it.title.isNullOrBlank() || it.qrUrl.isNullOrEmpty()) {
                    showHelpBtn("用微信扫码联系客服", "https://cdn.example/config/contact_qr.png")
                }else{
                    showHelpBtn(it.title,it.qrUrl)
                }
            }

        }

        requireView().findViewById<View>(R.id.ll_about_us).clickNoRepeat {
            // Once hidden, the about-us badge stays hidden for the rest of this view, because
            // initUI skips creating one while aboutUsBadge is non-null.
            aboutUsBadge?.hide(true)
            nav().navigateAction(R.id.action_to_aboutUsFragment)
        }

        requireView().findViewById<View>(R.id.ll_setting).clickNoRepeat {
            // Settings stay locked while isRunning is V2RayServiceManager.CONNECTING.
            if ( appViewModel.isRunning.value == V2RayServiceManager.CONNECTING) { //连接中不允许修改设置
                ToastUtils.showShort("请断开连接后再修改设置")
            } else {
                settingsBadge?.hide(true)
                nav().navigateAction(R.id.action_to_settingsFragment)
            }
        }

        requireView().findViewById<View>(R.id.ll_delete_account).clickNoRepeat {
            // Confirming dismisses the popup and then calls clearOnline(true); cancelling only
            // dismisses it.
            clearOnlineDialog = MessagePopup.Builder(requireActivity())
                .setTitle("温馨提示")
                .setMessage("确认清空在线?")
                .setPositive(resources.getText(R.string.btn_ok).toString()) {
                    clearOnlineDialog?.dismiss()
                    // The dialog is dismissed before the request starts. The result is handled by
                    // the clearOnlineResult observer in createObserver.
                    requestUserInfoViewModel.clearOnline(true)
                }.setNegative(resources.getText(R.string.btn_cancel).toString()) {
                    clearOnlineDialog?.dismiss()
                }.build(1)
            clearOnlineDialog?.showPopupWindow()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initClick()
        activity?.let {
            // Looks up the activity's main_fragment host controller, not one reached from this
            // fragment.
            val navController = Navigation.findNavController(it, R.id.main_fragment)
            // The listener is attached to the activity's main nav host, so it fires for every
            // destination change. It acts only when returning to mainFragment, hiding settingsBadge
            // once the red-circle flag has been cleared.
            destinationListener = NavController.OnDestinationChangedListener { controller, destination, _ ->
                if (controller.currentDestination != null) {
                    val destinationId = destination.id
                    if (destinationId == R.id.mainFragment) {
                        val showRedCircle = CacheUtil.isShowRedCircle()
                        if (!showRedCircle) {
                            LogUtils.e("-----------isShowRedCircle = $showRedCircle")
                            settingsBadge?.hide(false)
                            LogUtils.e("-----------settingsBadge = $showRedCircle")
                        }
                    }
                }
            }
            // The listener is kept in a field so onDestroyView can remove it; otherwise each
            // recreated view would add another listener.
            navController.addOnDestinationChangedListener(destinationListener!!)
        }
    }

    override fun onDestroyView() {
        // Removes the listener before the view is torn down, so it stops touching badges from a
        // destroyed view.
        destinationListener?.let { nav().removeOnDestinationChangedListener(it) }
        // The badges are bound to this view's rows; the next view gets its own.
        aboutUsBadge = null
        settingsBadge = null
        super.onDestroyView()
    }

    /**
     * The user-info request is made from the lazy load; its result arrives through the
     * userInfoResult observer.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        //获取用户信息
        requestUserInfoViewModel.getUserInfo(false)
    }
    override fun createObserver() {
        super.createObserver()
        // On success the user is cached and published, which triggers initUI. On failure the cache
        // is cleared, null is published, and a message that cannot be dismissed posts
        // LogoutEvent(true, 1) from its button.
        requestUserInfoViewModel.userInfoResult.observe(viewLifecycleOwner){ resultState ->
            parseState(resultState, {
                CacheUtil.setUser(it)
                appViewModel.userinfo.value = it
            }, {
                CacheUtil.clearUserInfo()
                appViewModel.userinfo.value = null
                showMessageSingleBtn(it.errorMsg, cancelable = false){
                    EventBus.getDefault().post(LogoutEvent(true, 1))
                }
            })
        }
        // Uses the fragment as owner rather than viewLifecycleOwner. A successful verification
        // reloads user info, so the rows show the new state.
        appViewModel.verifiedEvent.observe(this) { event ->
            if (event?.success == true) {
                requestUserInfoViewModel.getUserInfo(false)
            }
        }
        // Null values, such as the one published after a failed load, leave the previously drawn
        // rows unchanged.
        appViewModel.userinfo.observe(viewLifecycleOwner){
            if (it != null) {
                initUI()
            }
        }
        // On success a cancelable dialog offers logout through its positive action. On failure the
        // error is shown with a button that does nothing else.
        requestUserInfoViewModel.clearOnlineResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                showMessageDoubleBtn("清空成功,请重新登陆", cancelable = true, positiveAction = {
                    EventBus.getDefault().post(LogoutEvent(true, 1))
                })
            }, {
                showMessageSingleBtn(it.errorMsg, cancelable = false){
                }
            })
        }

        // For example, 3 shows "3". Zero or null sets INVISIBLE, which hides the count but keeps
        // its space in the layout.
        appViewModel.usingOnline.observe(this) {
            if (it != null && it != 0) {
                requireView().findViewById<TextView>(R.id.textDeviceOnlineCount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.textDeviceOnlineCount).text = it.toString()
            }else{
                requireView().findViewById<TextView>(R.id.textDeviceOnlineCount).visibility = View.INVISIBLE
            }
        }
    }


    private fun initUI(){
        // Reads the cache, not the LiveData value. It is reached only after a non-null user was
        // published, and that value comes from the cache filled on success or read in onVisible.
        val user = CacheUtil.getUser()!!

        requireView().findViewById<TextView>(R.id.textAccountName).text = user.mobile

        // endTime may be null; the nullable Long is passed to formatDate as is.
        requireView().findViewById<TextView>(R.id.textExpirationDate).text = "到期时间：" + DatetimeUtil.formatDate(user.endTime?.toLong(),"yyyy-MM-dd HH:mm")

        requireView().findViewById<TextView>(R.id.textDeviceCount).text = user.online

        val newVersion = CacheUtil.getVersionInfo()?.ver
        // Version strings are compared as integers. safeToInt turns any non-numeric value into 0,
        // so a malformed version never counts as newer. The aboutUsBadge == null check keeps
        // repeated initUI calls from binding a second badge to the same view.
        if (newVersion != null && "202512080".safeToInt() < newVersion.safeToInt() && aboutUsBadge == null) {
            // A badge number of -1 draws a plain dot with no digits.
            aboutUsBadge = QBadgeView(activity).bindTarget(view?.findViewById(R.id.tv_about_us))
                .setGravityOffset(0f, 1f, true)
                .setBadgeNumber(-1)
        }

        // settingsBadge is created only once. Later calls only change it through hide in the
        // setting click or in the destination listener.
        if (CacheUtil.isShowRedCircle() && settingsBadge == null) {
            settingsBadge = QBadgeView(activity).bindTarget(view?.findViewById(R.id.tv_setting))
                .setGravityOffset(0f, 1f, true)
                .setBadgeNumber(-1)
        }
    }

    /**
     * Example: "12" gives 12, while "abc" gives the default 0. As a member extension it is only
     * usable inside this fragment.
     */
    fun String.safeToInt(defaultValue: Int = 0): Int {
        return this.toIntOrNull() ?: defaultValue
    }

    override fun onResume() {
        super.onResume()
        // Page tracking is paired with onPageEnd in onPause under the same "MinePage" name, so
        // each start has a matching end.
        MobclickAgent.onPageStart("MinePage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MinePage")
    }

    override fun onVisible() {
        LogUtils.e("-----------me = show")
        // Publishes the cached user on every show, so changes made on other screens reach initUI
        // through the userinfo observer.
        appViewModel.userinfo.value = CacheUtil.getUser()
    }

    override fun layoutId() = R.layout.fragment_me
}
