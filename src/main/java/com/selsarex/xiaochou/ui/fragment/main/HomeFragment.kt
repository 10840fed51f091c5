/*
 * Runs the home tab's connect cycle. A tap while the tunnel is stopped passes the chosen server
 * names to connect, which downloads the config template and then asks for a line. initConfigJson
 * writes a line's node into that template, and startV2RayInit starts the tunnel, asking for VPN
 * consent first. appViewModel.isRunning drives showState, which starts or stops a one-second
 * ticker for the time, traffic, the heartbeat and pings. Node-switch and logout events arrive
 * through EventBus on the main thread, and logout ends in toLogin, which clears the cached user
 * and the saved line.
 */
package com.selsarex.xiaochou.ui.fragment.main

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.selsarex.xiaochou.R
import com.selsarex.xiaochou.app.base.BaseFragment
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.app.util.DatetimeUtil
import com.selsarex.xiaochou.app.util.DeviceUtils
import com.selsarex.xiaochou.app.util.NetPingUtils
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.selsarex.xiaochou.data.bean.LogoutEvent
import com.selsarex.xiaochou.data.event.SuccessEvent
import com.selsarex.xiaochou.data.event.SwitchNodeEvent
import com.selsarex.xiaochou.databinding.FragmentHomeBinding
import com.selsarex.xiaochou.ui.activity.LoginActivity
import com.selsarex.xiaochou.viewmodel.request.RequestHomeFragmentViewModel
import com.selsarex.xiaochou.viewmodel.request.RequestUserInfoViewModel
import com.selsarex.xiaochou.viewmodel.state.MainFragmentViewModel
import com.selsarex.xiaochou.vpn.service.V2RayServiceManager
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import zlc.season.rxdownload4.file

/**
 * The home tab: connects to a line of the chosen servers and disconnects, and shows the tunnel's
 * state, time, traffic and ping.
 */
class HomeFragment : BaseFragment<MainFragmentViewModel, FragmentHomeBinding>() {

    companion object {
        /**
         * onActivityResult matches this request code to pick out the VPN consent answer from any
         * other result.
         */
        private const val REQUEST_VPN = 0x1101
        fun newInstance() = HomeFragment()
    }

    private val requestHomeViewModel: RequestHomeFragmentViewModel by createViewModelLazy(
        RequestHomeFragmentViewModel::class, HomeFragmentViewModelStoreProvider(HomeFragmentFragmentProvider(this)))
    private val requestUserInfoViewModel: RequestUserInfoViewModel by createViewModelLazy(
        RequestUserInfoViewModel::class, HomeFragmentViewModelStoreProvider(HomeFragmentFragmentProvider(this)))

    /** The last line connected to (its JSON), so name and node password outlive the process. */
    private val mainStorage by lazy(HomeFragmentMainStorage)

    /** The servers chosen for the next connect, names joined by ",", empty = nationwide random. */
    private val settingsStorage by lazy(HomeFragmentSettingsStorage)

    /** While true the heartbeat is not sent; a failed line or heartbeat sets it. */
    var stopHeart = false

    /** The node password of the current line, sent by the heartbeat and the logout. */
    var myPassword = ""

    /** The last ping of the current node in ms, or [unreachable]. */
    var delay = 0
    val unreachable = 9999

    /**
     * Raw template text from the latest download in connect. initConfigJson parses it, so it must
     * be filled before a line is applied.
     */
    private var configTemplate = ""
    /**
     * The finished config built by initConfigJson, which startVpn hands to the tunnel.
     */
    private var configJson = ""
    /**
     * The line in use. It stays null until initView restores one or initConfigJson applies one,
     * and startVpn does nothing while it is null.
     */
    private var line: IpLinesDetailResponse? = null
    /**
     * Set by the first successful logout event, so repeated events send only one logout request.
     */
    private var loggingOut = false
    /**
     * Counts ticker runs since the last CONNECTED state and is reset there, so the heartbeat falls
     * at 30, 60 and so on seconds after connecting.
     */
    private var ticks = 0
    /**
     * A main-looper handler shared by the ticker and the ping results; onDestroyView clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The device id sent with the line, heartbeat and logout requests. It uses requireContext, so
     * the first read must happen while the fragment is attached.
     */
    private val mac by lazy { DeviceUtils.getDeviceId(requireContext()) }

    override fun layoutId() = R.layout.fragment_home

    override fun initImmersionBar() {}

    /**
     * Finds views on each call instead of through the binding. requireView throws once the view is
     * gone, which is why the ticker and ping check view first.
     */
    private fun <T : View> v(id: Int): T = requireView().findViewById(id)

    override fun initView(savedInstanceState: Bundle?) {
        // The guard is needed because initView runs again for each new view, while the
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Restores the line saved by initConfigJson so the labels and the heartbeat password are
        // set before any new connect. A missing or empty value changes nothing.
        mainStorage.decodeString("line", "")?.takeIf { it.isNotEmpty() }?.let {
            val last = Gson().fromJson(it, IpLinesDetailResponse::class.java)
            line = last
            myPassword = last.password
            showNode(last.nodeName)
        }
        v<TextView>(R.id.textVpnMode).text = CacheUtil.getVpnMode()
        v<View>(R.id.connectLayout).clickNoRepeat {
            // Tapping while connected or connecting stops the tunnel. Any other state, including
            // null, starts a fresh connect with the current choice.
            when (appViewModel.isRunning.value) {
                V2RayServiceManager.CONNECTED, V2RayServiceManager.CONNECTING -> V2RayServiceManager.stopV2rayPoint()
                else -> connect(chosenLines(), false)
            }
        }
        v<View>(R.id.layoutSelectServer).clickNoRepeat { nav().navigateAction(R.id.selectServersFragment) }
        v<View>(R.id.textCurrentServerTitle).clickNoRepeat { nav().navigateAction(R.id.serversHistoryFragment) }
        v<View>(R.id.ll_notice).clickNoRepeat { nav().navigateAction(R.id.messageCenterFragment) }
        v<View>(R.id.layoutSelectApps).clickNoRepeat { nav().navigateAction(R.id.specifyAppsFragment) }
        v<View>(R.id.layoutChangeVpn).clickNoRepeat { nav().navigateAction(R.id.action_to_settingsFragment) }
        v<View>(R.id.homeAnnounceTopClose).clickNoRepeat { v<View>(R.id.homeAnnounceTopLayout).visibility = View.GONE }
    }

    override fun lazyLoadData() {
        if (CacheUtil.isLogin()) requestUserInfoViewModel.getUserInfo(false)
    }

    /** Each time the tab is shown, as the Mine tab does: the cached user, which another tab may have renewed. */
    override fun onVisible() {
        appViewModel.userinfo.value = CacheUtil.getUser()
    }

    override fun createObserver() {
        requestHomeViewModel.ipLinesDetailData.observe(viewLifecycleOwner) {
            parseState(it, HomeFragmentIpLinesHandler(this), HomeFragmentIpLinesErrorHandler(this))
        }
        // A failed heartbeat takes the line-error path: expired, unverified, or stopHeart and a dialog.
        requestHomeViewModel.accountValid.observe(viewLifecycleOwner) {
            parseState(it, {}, HomeFragmentIpLinesErrorHandler(this))
        }
        // Both success and failure lead to toLogin, because the tunnel was stopped before the
        // request was sent.
        requestHomeViewModel.logout.observe(viewLifecycleOwner) { parseState(it, { toLogin() }, { toLogin() }) }
        requestUserInfoViewModel.userInfoResult.observe(viewLifecycleOwner) {
            parseState(it, HomeFragmentUserInfoHandler(this), HomeFragmentUserErrorHandler(this))
        }
        // A null state is shown as stopped.
        appViewModel.isRunning.observe(viewLifecycleOwner) { showState(it ?: V2RayServiceManager.STOPPED) }
        appViewModel.nodeInfo.observe(viewLifecycleOwner) { if (it != null) showNode(it.nodeName) }
        appViewModel.linesInfo.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                // Saves the choice as joined names, for example [A#1, B#2] becomes "A#1,B#2".
                // chosenLines reads this back when linesInfo holds nothing, and an empty list
                // saves "".
                settingsStorage.encode("lines", list.joinToString(",") { it.nodeName })
                showChoice(list.map { it.nodeName })
            }
        }
        // A server picked from history connects with switch = true, so switchLinesInfo is asked
        // instead of getLinesInfo.
        appViewModel.changeHistory.observe(viewLifecycleOwner) { if (it != null) connect(it.nodeName, true) }
        appViewModel.selectAppHint.observe(viewLifecycleOwner) { v<View>(R.id.selectAppIcon).isSelected = it == true }
        appViewModel.baseSetting.observe(viewLifecycleOwner) { v<TextView>(R.id.textVpnMode).text = CacheUtil.getVpnMode() }
        appViewModel.userinfo.observe(viewLifecycleOwner) {
            // Shows the end time as yyyy-MM-dd HH:mm after a fixed prefix, or clears the label
            // when the user is null, as it is after toLogin.
            v<TextView>(R.id.tv_time_end).text =
                if (it == null) "" else "到期时间：" + DatetimeUtil.formatDate(it.endTime.toLong(), "yyyy-MM-dd HH:mm")
        }
    }

    /**
     * Prefers the live choice, then the saved one, then "", which stands for nationwide random.
     */
    private fun chosenLines(): String =
        appViewModel.linesInfo.value?.joinToString(",") { it.nodeName } ?: settingsStorage.decodeString("lines", "") ?: ""

    /** Downloads the config template, then asks for a line of [nodeName] (or switches to one). */
    private fun connect(nodeName: String, switch: Boolean) {
        // Without cached base info no download starts, and the user is asked to retry.
        if (CacheUtil.getBaseInfo() == null) {
            ToastUtils.showShort("正在获取配置，请稍后重试")
            return
        }
        // The template is read from the downloaded file before the line request is sent. A failed
        // download only shows a toast and requests no line.
        requestHomeViewModel.downloadConfigJson(requireContext(), { task ->
            configTemplate = task.file().readText()
            if (switch) requestHomeViewModel.switchLinesInfo(nodeName, mac)
            else requestHomeViewModel.getLinesInfo(nodeName, mac)
        }, { ToastUtils.showShort("配置下载失败，请检查网络后重试") })
    }

    /** Fills the downloaded template's proxy outbound with the node of [it]. */
    fun initConfigJson(it: IpLinesDetailResponse) {
        line = it
        // Saved before any parsing, so initView can restore the name and password even if building
        // the config then throws.
        mainStorage.encode("line", Gson().toJson(it))
        val node = try { JSONObject(it.content) } catch (e: Exception) { JSONObject() }
        // Throws if configTemplate is empty or is not JSON, so this relies on connect's download
        // having finished.
        val config = JSONObject(configTemplate)
        val outs = config.getJSONArray("outbounds")
        // Picks the outbound tagged proxy, or else the first one; the template needs at least one
        // outbound.
        val proxy = (0 until outs.length()).map { i -> outs.getJSONObject(i) }
            .firstOrNull { o -> o.optString("tag") == "proxy" } ?: outs.getJSONObject(0)
        // The protocol comes from the node, then from the template's outbound, then defaults to
        // vmess.
        proxy.put("protocol", node.optString("protocol", proxy.optString("protocol", "vmess")))
        val user = JSONObject().put("id", node.optString("id", it.password)).put("security", node.optString("security", "auto"))
        val server = JSONObject().put("address", node.optString("address", it.ip))
            .put("port", node.optInt("port", it.port.toIntOrNull() ?: 0)).put("users", JSONArray().put(user))
        // Replaces the whole settings object, so any other keys the template had there are
        // dropped.
        proxy.put("settings", JSONObject().put("vnext", JSONArray().put(server)))
        // streamSettings is replaced only when the node names a network; otherwise the template's
        // value stays.
        node.optString("network").takeIf { n -> n.isNotEmpty() }?.let { n -> proxy.put("streamSettings", JSONObject().put("network", n)) }
        configJson = config.toString()
    }

    /** Asks for the VPN consent when the system has not given it yet, then starts the tunnel. */
    fun startV2RayInit() {
        val consent = VpnService.prepare(requireContext())
        // prepare returns null once consent is held, and the tunnel starts at once. Otherwise the
        // answer from the consent screen arrives in onActivityResult.
        if (consent != null) startActivityForResult(consent, REQUEST_VPN) else startVpn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_VPN) return
        // A refusal only shows a toast; the tunnel is not started.
        if (resultCode == Activity.RESULT_OK) startVpn() else ToastUtils.showShort("需要允许VPN连接才能加速")
    }

    private fun startVpn() {
        line?.let { V2RayServiceManager.startV2Ray(requireContext(), configJson, it, appViewModel.isRunning) }
    }

    fun userNotVerified() {
        nav().navigateAction(R.id.action_to_verifiedUserFragment)
    }

    fun userTimeExpiredAndStopVpn() {
        // Set first so that the ticker sends no further heartbeat while the tunnel stops.
        stopHeart = true
        V2RayServiceManager.stopV2rayPoint()
        appViewModel.jumpToPurchaseFragment.value = SuccessEvent(true, 1, false)
    }

    private fun showNode(nodeName: String) {
        // The short label is the text before the first '#', so "Node#03" shows "Node"; a name
        // without '#' is shown whole.
        v<TextView>(R.id.textSelectedServer).text = nodeName.substringBefore('#')
        v<TextView>(R.id.textSelectedServerFull).text = nodeName
    }

    /** The choice as the server list showed it: a server by its name, an area or group by its row's name, none as 全国随机. */
    private fun showChoice(names: List<String>) {
        if (names.size == 1) return showNode(names[0])
        v<TextView>(R.id.textSelectedServer).text = if (names.isEmpty()) "全国随机"
            else CacheUtil.getAllServersJson().firstOrNull { area -> area.son?.map { it.nodeName }?.toSet() == names.toSet() }?.area
                ?: names[0].substringBefore('#')
        // A multi-server or empty choice has no single full name.
        v<TextView>(R.id.textSelectedServerFull).text = ""
    }

    private fun showState(state: Int) {
        val (status, hint) = when (state) {
            V2RayServiceManager.CONNECTED -> "已连接" to "点击按钮断开连接"
            V2RayServiceManager.CONNECTING -> "连接中" to "正在连接线路…"
            else -> "未连接" to "点击按钮开始加速"
        }
        v<TextView>(R.id.tv_status).text = status
        v<TextView>(R.id.textStatusContent).text = hint
        v<View>(R.id.progressWheel).visibility = if (state == V2RayServiceManager.CONNECTING) View.VISIBLE else View.GONE
        v<View>(R.id.imgConnectStatus).isSelected = state == V2RayServiceManager.CONNECTED
        // Removed first so that each CONNECTED update restarts a single ticker chain instead of
        // adding another one.
        handler.removeCallbacks(ticker)
        if (state == V2RayServiceManager.CONNECTED) {
            // Ticks restart at 0, and the node is pinged once right away; the ticker repeats the
            // ping every 30 runs.
            ticks = 0
            handler.post(ticker)
            ping()
        } else {
            // Any state other than connected resets the time, traffic and ping labels.
            v<TextView>(R.id.connectTimeTxt).text = "00:00:00"
            v<TextView>(R.id.textNetTxBytes).text = "↑ 0 B/s"
            v<TextView>(R.id.textNetRxBytes).text = "↓ 0 B/s"
            v<TextView>(R.id.textSelectedServerBriefResult).text = ""
        }
    }

    /** Each second while connected: time and traffic; every 30 s the heartbeat, unless stopped. */
    private val ticker = object : Runnable {
        override fun run() {
            // Returning without reposting ends the chain once the view is gone.
            if (view == null) return
            // Elapsed seconds since connectedAt, where a negative gap counts as 0. For example,
            // 3725 s formats as 01:02:05.
            val s = (System.currentTimeMillis() - V2RayServiceManager.connectedAt).coerceAtLeast(0) / 1000
            v<TextView>(R.id.connectTimeTxt).text = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
            val (rx, tx) = V2RayServiceManager.queryStats()
            v<TextView>(R.id.textNetRxBytes).text = "↓ " + speed(rx)
            v<TextView>(R.id.textNetTxBytes).text = "↑ " + speed(tx)
            // ticks is 1 on the first run after a reset, so the heartbeat and the ping first fire
            // on the 30th run.
            if (++ticks % 30 == 0) {
                if (!stopHeart) requestHomeViewModel.getNodeVerify(mac, myPassword)
                ping()
            }
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * The unit changes at 1024 and 1024²: 512 shows as "512 B/s", 1536 as "1.5 KB/s" and 3145728
     * as "3.0 MB/s".
     */
    private fun speed(b: Long) = when {
        b < 1024 -> "$b B/s"
        b < 1024 * 1024 -> String.format("%.1f KB/s", b / 1024.0)
        else -> String.format("%.1f MB/s", b / 1048576.0)
    }

    /** Pings the node off the main thread; the label shows the result. */
    private fun ping() {
        val ip = line?.ip ?: return
        // Each call starts its own thread, because the ping blocks until it gets an answer.
        Thread {
            // Any exception is shown as unreachable.
            val ms = try { NetPingUtils.getPingSynchronously(ip) } catch (e: Exception) { unreachable }
            handler.post {
                // Results that arrive after the view is gone are dropped, and onDestroyView also
                // clears pending posts.
                if (view != null) {
                    delay = ms
                    HomeFragmentPingLabelUpdater(this).invoke(this)
                }
            }
        }.start()
    }

    /** The float window asks for another line of the current choice. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchNode(event: SwitchNodeEvent) {
        connect(chosenLines(), true)
    }

    /** Logout: stop the tunnel, free the device's slot on the backend, then back to login. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(event: LogoutEvent) {
        // Ignores failed events and any event that arrives while a logout is already under way.
        if (!event.success || loggingOut) return
        loggingOut = true
        stopHeart = true
        V2RayServiceManager.stopV2rayPoint()
        requestHomeViewModel.logout(mac, myPassword)
    }

    private fun toLogin() {
        // Clears the cached user, the shared user value and the saved line, so the next initView
        // restores nothing. Then it replaces this activity with the login screen.
        CacheUtil.clearUserInfo()
        appViewModel.userinfo.value = null
        mainStorage.removeValueForKey("line")
        startActivity(Intent(requireContext(), LoginActivity::class.java))
        requireActivity().finish()
    }

    override fun onDestroyView() {
        // Drops the ticker and any pending ping posts, which would otherwise reach views that no
        // longer exist.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Matches the registration in initView; it lasts for the fragment's life, not the view's.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
