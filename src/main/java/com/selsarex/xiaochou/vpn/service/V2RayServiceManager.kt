package com.selsarex.xiaochou.vpn.service

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.selsarex.xiaochou.viewmodel.state.AppViewModel
import com.selsarex.xiaochou.vpn.util.CacheVpnLibUtils
import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import libv2ray.V2RayVPNServiceSupportsSet
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.appContext

/**
 * Starts the V2Ray core for a node inside [V2RayVpnService] and stops it; publishes the state in
 * AppViewModel.isRunning: [CONNECTING], then [CONNECTED], or [STOPPED].
 */
object V2RayServiceManager : V2RayVPNServiceSupportsSet {
    const val CONNECTING = 31
    const val CONNECTED = 11
    const val STOPPED = 0

    val v2rayPoint: V2RayPoint = Libv2ray.newV2RayPoint(this, false)

    /** The config the service runs next; empty once stopped, so a late start does nothing. */
    internal var configJson = ""
        private set

    /** The node being connected or connected to. */
    var node: IpLinesDetailResponse? = null
        private set

    /** When the core came up (System.currentTimeMillis()), 0 while not connected. */
    var connectedAt = 0L
        private set

    private var service: V2RayVpnService? = null

    /** Connects to [node] with the filled V2Ray config; VPN consent (VpnService.prepare) must be given already. */
    fun startV2Ray(context: Context, configJson: String, node: IpLinesDetailResponse) {
        if (v2rayPoint.isRunning) v2rayPoint.stopLoop()
        this.configJson = configJson
        this.node = node
        setState(CONNECTING)
        context.startService(Intent(context, V2RayVpnService::class.java))
    }

    fun stopV2rayPoint() {
        configJson = ""
        if (v2rayPoint.isRunning) {
            v2rayPoint.stopLoop()
        } else {
            shutdown()
            setState(STOPPED)
        }
    }

    /** Downlink and uplink bytes since the previous call, for the traffic labels. */
    fun queryStats(): Pair<Long, Long> =
        v2rayPoint.queryStats("proxy", "downlink") to v2rayPoint.queryStats("proxy", "uplink")

    /** Runs the core for the service that has its interface ready; false (and stopped) when it cannot. */
    internal fun runCore(service: V2RayVpnService, config: String): Boolean {
        this.service = service
        return try {
            v2rayPoint.setConfigureFileContent(config)
            v2rayPoint.runLoop(false)
            true
        } catch (e: Exception) {
            LogUtils.e("V2Ray start failed", e)
            stopV2rayPoint()
            false
        }
    }

    override fun onEmitStatus(code: Long, message: String): Long {
        if (v2rayPoint.isRunning) {
            connectedAt = System.currentTimeMillis()
            node?.let { CacheVpnLibUtils.addConnectedServer(it) }
            setState(CONNECTED)
        } else {
            connectedAt = 0
            setState(STOPPED)
        }
        return 0
    }

    override fun shutdown(): Long {
        service?.also { service = null }?.stopVpn()
        return 0
    }

    private fun setState(state: Int) {
        val running = ((appContext as BaseApp).getAppViewModelProvider().get(AppViewModel::class.java)).isRunning
        if (Looper.myLooper() == Looper.getMainLooper()) running.value = state else running.postValue(state)
    }
}
