package com.selsarex.xiaochou.vpn.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.selsarex.xiaochou.vpn.util.CacheVpnLibUtils
import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import libv2ray.V2RayVPNServiceSupportsSet

/**
 * Starts the V2Ray core for a node inside [V2RayVpnService] and stops it; publishes the state in the
 * app's AppViewModel.isRunning given at start: [CONNECTING], then [CONNECTED], or [STOPPED].
 * A stop that is not the user's (revoked, or the core stopped) reconnects the same line when the
 * settings ask for it, the interface kept meanwhile when the network lock is on.
 */
object V2RayServiceManager : V2RayVPNServiceSupportsSet {
    /**
     * Observers of isRunning compare against these values.
     */
    const val CONNECTING = 31
    const val CONNECTED = 11
    const val STOPPED = 0

    /**
     * Passing this object lets the core call back into onEmitStatus and shutdown.
     */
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
    private var isRunning: MutableLiveData<Int>? = null
    private var context: Context? = null

    /** Reconnects since the user's connect; the settings' reconnect count caps them (0: no limit). */
    private var reconnects = 0
    private val handler = Handler(Looper.getMainLooper())
    private val reconnect = Runnable { if (configJson.isNotEmpty()) start() }

    /** Connects to [node] with the filled V2Ray config; VPN consent (VpnService.prepare) must be given already. */
    fun startV2Ray(context: Context, configJson: String, node: IpLinesDetailResponse, isRunning: MutableLiveData<Int>) {
        // Order matters here. Clearing the config before stopLoop makes the old core's stop take
        // the STOPPED branch, so it is not reconnected or kept.
        handler.removeCallbacks(reconnect)
        this.configJson = ""
        if (v2rayPoint.isRunning) v2rayPoint.stopLoop()
        this.context = context.applicationContext
        this.isRunning = isRunning
        this.configJson = configJson
        this.node = node
        // Each connect by the user gets the full reconnect allowance.
        reconnects = 0
        start()
    }

    private fun start() {
        setState(CONNECTING)
        // The service reads configJson when the start command arrives.
        context?.let { it.startService(Intent(it, V2RayVpnService::class.java)) }
    }

    /** The user's disconnect: no reconnect follows. */
    fun stopV2rayPoint() {
        handler.removeCallbacks(reconnect)
        // The config is cleared before stopLoop so the core's status callback ends in STOPPED. If
        // the core is not running, no callback will come, so the stop is finished here.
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
        // The service is set before runLoop so that a shutdown during a failed start can close its
        // interface.
        this.service = service
        return try {
            v2rayPoint.setConfigureFileContent(config)
            v2rayPoint.runLoop(false)
            true
        } catch (e: Exception) {
            LogUtils.e("V2Ray start failed", e)
            // A failed start clears the config, so it ends as STOPPED and never reconnects.
            stopV2rayPoint()
            false
        }
    }

    override fun onEmitStatus(code: Long, message: String): Long {
        // One callback reports both coming up and stopping; isRunning tells them apart.
        if (v2rayPoint.isRunning) {
            connectedAt = System.currentTimeMillis()
            // Every successful connect, reconnects included, is added to the history.
            node?.let { CacheVpnLibUtils.addConnectedServer(it) }
            setState(CONNECTED)
        } else if (reconnecting()) {
            connectedAt = 0
            reconnects++
            setState(CONNECTING)
            // The retry runs 1 s later; the runnable checks the config again, so a stop by the
            // user in between cancels it.
            handler.postDelayed(reconnect, 1000)
        } else {
            connectedAt = 0
            configJson = ""
            setState(STOPPED)
        }
        return 0
    }

    /** Closes the interface, unless the network lock keeps it, blocking traffic, until the reconnect. */
    override fun shutdown(): Long {
        // The field is cleared before stopVpn, so a second shutdown does nothing. While the
        // network lock is on, a reconnect keeps the interface open.
        if (!reconnecting() || !CacheUtil.isOpenNetworkLocked()) service?.also { service = null }?.stopVpn()
        return 0
    }

    /** A stop not asked for by the user (the config is still set) that the settings reconnect. */
    private fun reconnecting() = configJson.isNotEmpty() && CacheUtil.isAutoReconnecting() &&
        CacheUtil.getReconnectNum().let { it == 0 || reconnects < it }

    private fun setState(state: Int) {
        val running = isRunning ?: return
        // Core callbacks may arrive off the main thread and are posted from there; on the main
        // thread the value is set at once.
        if (Looper.myLooper() == Looper.getMainLooper()) running.value = state else running.postValue(state)
    }
}
