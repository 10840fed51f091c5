/*
 * Settings screen that loads each stored preference from CacheUtil into its switch, text field or
 * hint when the view is set up, and writes every user change straight back. Network-lock and
 * VPN-mode changes are also published as a BaseSettingEvent on the shared
 * appViewModel.baseSetting, tagged with this screen's destination. The observer in createObserver
 * uses that tag to tell its own events from other screens' events. Other rows navigate to
 * sub-screens or web pages, and logout asks for confirmation in a popup before posting a
 * LogoutEvent on EventBus. Every lookup goes through requireView, so initView and the callbacks
 * need the view to exist already.
 */
package com.selsarex.xiaochou.ui.fragment.me

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.gyf.immersionbar.ImmersionBar
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.dialog.MessagePopup
import com.selsarex.xiaochou.app.dialog.ShowVpnPop
import com.selsarex.xiaochou.app.ext.initBack
import com.selsarex.xiaochou.app.util.CacheLibUtil
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.view.ConfigItemView
import com.selsarex.xiaochou.data.bean.LogoutEvent
import com.selsarex.xiaochou.data.event.BaseSettingEvent
import com.selsarex.xiaochou.databinding.FragmentSettingsBinding
import com.selsarex.xiaochou.viewmodel.request.RequestUserInfoViewModel
import com.selsarex.xiaochou.viewmodel.state.SpecifyAppsViewModel

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

import org.greenrobot.eventbus.EventBus

/**
 * The fragment registers itself with each VPN-mode popup, so the chosen mode comes back through
 * onGetRadioBtnText.
 */
class SettingsFragment : BaseFragment<SpecifyAppsViewModel, FragmentSettingsBinding>(), ShowVpnPop.OnRadioButtonCheckedListener {

    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    /**
     * Kept in a field so that the button lambdas, created before build() returns, can dismiss the
     * same popup. Each logout tap replaces it with a new instance.
     */
    private var logOutDialog: MessagePopup? = null

    override fun initImmersionBar() {
        // titleBar keeps the toolbar clear of the transparent status bar, and
        // statusBarDarkFont(false) gives light icons on it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).keyboardEnable(true)
                .titleBar(view?.findViewById<View>(R.id.toolbar)).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).initBack(getString(R.string.mine_setting), titleColor = R.color.black, backgroundColor = R.color.white){
            nav().navigateUp()
        }

        requireView().findViewById<ConfigItemView>(R.id.menuNetworkLock).setContext(requireActivity())
        requireView().findViewById<ConfigItemView>(R.id.proxyUdpMode).setContext(requireActivity())
        // This hint also serves as the current mode: the popup reads it back through
        // configItemHint to preselect a radio button.
        requireView().findViewById<ConfigItemView>(R.id.menuVpnMode).setConfigItemHint(CacheUtil.getVpnMode())
        // The first state comes from CacheLibUtil. After that, only events from other destinations
        // in createObserver change this row.
        initSpecifyConfigItem(isOpenSpecifyApp = CacheLibUtil.isCheckedSelectAppBtn())

        // The badge appears only while this flag is set. The observer hides it again when an
        // AvoidInterruptFragment event asks for that.
        if (CacheUtil.isShowRedCircle()) {
            requireView().findViewById<ConfigItemView>(R.id.menuAvoidInterrupt).showTitleBadge()
        }

        initClick()
    }

    private fun initClick() {
        // Each switch is given its stored state before its listener is attached, so loading the
        // screen does not fire a write back to CacheUtil.
        requireView().findViewById<ConfigItemView>(R.id.menuAutomaticReconnection).setSwitchChecked(CacheUtil.isAutoReconnecting())
        requireView().findViewById<ConfigItemView>(R.id.menuAutomaticReconnection).setOnSwitchChangeListener { _, isChecked -> CacheUtil.setAutoReconnecting(isChecked) }

        requireView().findViewById<ConfigItemView>(R.id.menuNetworkLock).setSwitchChecked(CacheUtil.isOpenNetworkLocked())
        requireView().findViewById<ConfigItemView>(R.id.menuNetworkLock).setOnSwitchChangeListener { _, isChecked ->
            CacheUtil.setNetworkLocked(isChecked)
            // Other observers of baseSetting learn about the lock change through this event. A
            // fresh event is built each time, so fields not set here keep their defaults; the
            // destination keeps this screen's observer from resetting the specify-apps hint.
            appViewModel.baseSetting.value = BaseSettingEvent().apply {
                isBtnStatusChanged = true
                networkLocked = isChecked
                destination = "SettingFragment"
            }
        }

        requireView().findViewById<ConfigItemView>(R.id.dnsNetworkLock).setSwitchChecked(CacheUtil.isOpenDnsLocked())
        requireView().findViewById<ConfigItemView>(R.id.dnsNetworkLock).setOnSwitchChangeListener { _, isChecked ->
            CacheUtil.setDnsLocked(isChecked)
        }

        // The stored count is shown as decimal text. The watcher below saves it again on every
        // edit.
        requireView().findViewById<EditText>(R.id.ed_connectSwitch).setText(CacheUtil.getReconnectNum().toString() + "")
        requireView().findViewById<EditText>(R.id.ed_connectSwitch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Any text that does not parse as an Int, such as an empty field, a lone "-" or a
            // number beyond the Int range, stores 0. For example, deleting "3" saves 0 while the
            // field stays blank.
            override fun afterTextChanged(s: Editable) {
                try {
                    CacheUtil.setReconnectNum(Integer.parseInt(s.toString()))
                } catch (e: Exception) {
                    CacheUtil.setReconnectNum(0)
                }
            }
        })

        requireView().findViewById<ConfigItemView>(R.id.proxyUdpMode).setSwitchChecked(CacheUtil.isProxyUdp())
        requireView().findViewById<ConfigItemView>(R.id.proxyUdpMode).setOnSwitchChangeListener { _, isChecked ->
            CacheUtil.setProxyUdp(isChecked)
        }

        // clickNoRepeat ignores rapid repeat taps, so one tap opens only one popup.
        requireView().findViewById<View>(R.id.menuVpnMode).clickNoRepeat {
            // A new popup is built on each tap. The selection comes back through onGetRadioBtnText
            // rather than a return value.
            val popup = ShowVpnPop(this)
            popup.setOnRadioButtonCheckedListener(this)
            popup.setTitle("上网模式")
            popup.setRadioButtonChecked(requireView().findViewById<ConfigItemView>(R.id.menuVpnMode).configItemHint)
            popup.showPopupWindow()
        }
        requireView().findViewById<View>(R.id.menuSpecifyApps).clickNoRepeat {
            nav().navigateAction(R.id.action_to_specifyAppsFragment)
        }
        requireView().findViewById<View>(R.id.menuPrivacy).clickNoRepeat {
            nav().navigateAction(R.id.action_to_webViewFragment, Bundle().apply {
                putString("webTitle", getString(R.string.register_privacy_title))
                // Without base info the web page opens with no URL.
                putString("webUrl", CacheUtil.getBaseInfo()?.privacy_clause)
            })
        }
        requireView().findViewById<View>(R.id.menuUser).clickNoRepeat {
            nav().navigateAction(R.id.action_to_webViewFragment, Bundle().apply {
                putString("webTitle", getString(R.string.text_terms_of_agreement))
                putString("webUrl", CacheUtil.getBaseInfo()?.services_clause)
            })
        }
        requireView().findViewById<ConfigItemView>(R.id.menuAllowRating).setSwitchChecked(CacheUtil.isAllowedDiscuss())
        requireView().findViewById<ConfigItemView>(R.id.menuAllowRating).setOnSwitchChangeListener { _, isChecked -> CacheUtil.setAllowedDiscuss(isChecked) }
        requireView().findViewById<View>(R.id.menuAvoidInterrupt).clickNoRepeat {
            nav().navigateAction(R.id.action_to_avoidInterruptFragment)
        }
        requireView().findViewById<View>(R.id.buttonLogout).clickNoRepeat {
            logOutDialog = MessagePopup.Builder(requireActivity())
                    .setTitle("温馨提示")
                    .setMessage("确定退出登录？")
                    .setPositive(resources.getText(R.string.btn_ok).toString(), View.OnClickListener {
                        logOutDialog?.dismiss()
                        // This screen only closes the popup and posts the event. The actual logout
                        // is left to EventBus subscribers.
                        EventBus.getDefault().post(LogoutEvent(true, 1))
                    })
                    .setNegative(resources.getText(R.string.btn_cancel).toString(), View.OnClickListener {
                        logOutDialog?.dismiss()
                    }).build(1)
            logOutDialog?.showPopupWindow()
        }
        requireView().findViewById<View>(R.id.buttonLogoff).clickNoRepeat {
            nav().navigateAction(R.id.action_to_logOffFragment)
        }

        // On the channel that CacheUtil.vivo_single names, the reconnect-count row is hidden, while
        // the stored count is still loaded and watched above.
        if (CacheUtil.isVivoSingle()) {
            requireView().findViewById<LinearLayout>(R.id.timeSwitch).visibility = View.GONE
        }
    }

    /**
     * true shows the "on" label in colorBlue, and false shows the "off" label in colorDarkGray.
     * The stored flag itself is not touched here.
     */
    private fun initSpecifyConfigItem(isOpenSpecifyApp: Boolean) {
        if (isOpenSpecifyApp) {
            requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).apply {
                setConfigItemHint("开启")
                setConfigItemHintTextColor(ContextCompat.getColor(this@SettingsFragment.requireActivity(), R.color.colorBlue))
            }
        } else {
            requireView().findViewById<ConfigItemView>(R.id.menuSpecifyApps).apply {
                setConfigItemHint("关闭")
                setConfigItemHintTextColor(ContextCompat.getColor(this@SettingsFragment.requireActivity(), R.color.colorDarkGray))
            }
        }
    }

    /**
     * The steps run in a fixed order: update the visible hint, persist the mode, then publish the
     * event. Because the LiveData value is assigned directly, this must run on the main thread.
     */
    override fun onGetRadioBtnText(message: String) {
        requireView().findViewById<ConfigItemView>(R.id.menuVpnMode).setConfigItemHint(message)
        CacheUtil.setVpnMode(message)
        appViewModel.baseSetting.value = BaseSettingEvent().apply {
            isBtnStatusChanged = true
            vpnMode = message
            destination = "SettingFragment"
        }
    }

    override fun layoutId(): Int = R.layout.fragment_settings

    override fun createObserver() {
        super.createObserver()
        // The observer is bound to viewLifecycleOwner, so a recreated view gets the latest stored
        // event again when it subscribes. If that event came from another destination with
        // isOpenSpecifyApp = true, the specify-apps hint changes to "on" in blue. If it came from
        // this screen, the hint keeps the value set in initView.
        appViewModel.baseSetting.observe(viewLifecycleOwner, {
            if (it.destination != "SettingFragment") {
                initSpecifyConfigItem(isOpenSpecifyApp = it.isOpenSpecifyApp)
            }
            // The two checks are independent, so a single AvoidInterruptFragment event can both
            // reset the specify-apps hint and hide the badge.
            if (it.destination == "AvoidInterruptFragment" && it.hideBadge) {
                requireView().findViewById<ConfigItemView>(R.id.menuAvoidInterrupt).hideTitleBadge(false)
            }
        })
    }
}
