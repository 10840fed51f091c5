package com.selsarex.xiaochou.vpn.service

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.selsarex.xiaochou.app.util.CacheLibUtil
import com.selsarex.xiaochou.app.util.CacheUtil
import java.net.InetAddress
import org.json.JSONArray
import org.json.JSONObject

/** The VPN: builds the tun interface and runs the V2Ray core through [V2RayServiceManager]. */
class V2RayVpnService : VpnService() {
    private var tun: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val config = V2RayServiceManager.configJson
        // With no config (a stop came before this ran) or VPN consent withdrawn, the service stops
        // instead of running.
        if (config.isEmpty() || prepare(this) != null) {
            V2RayServiceManager.stopV2rayPoint()
            stopSelf()
            return START_NOT_STICKY
        }
        // A reconnect under the network lock replaces the kept interface only once the new one is up.
        val kept = tun
        // The new interface is built before the kept one is closed, so traffic has no unblocked
        // gap.
        tun = establish()
        kept?.close()
        // If the config cannot be parsed to apply the settings, it runs unchanged.
        V2RayServiceManager.runCore(this, try { withSettings(config) } catch (e: Exception) { config })
        return START_NOT_STICKY
    }

    /** Routes everything, or only the chosen apps when the per-app switch is on; null without a system VPN. */
    private fun establish(): ParcelFileDescriptor? {
        val builder = Builder().setSession(V2RayServiceManager.node?.nodeName ?: "V2Ray").setMtu(1500)
            .addAddress(InetAddress.getByName("26.26.26.1"), 30).addRoute(InetAddress.getByName("0.0.0.0"), 0)
        DNS.forEach { builder.addDnsServer(InetAddress.getByName(it)) }
        if (CacheLibUtil.isCheckedSelectAppBtn()) {
            CacheLibUtil.getAllowedAppPackageName().forEach {
                try {
                    // Packages that are not installed are skipped. If none are added, Android
                    // routes every app.
                    builder.addAllowedApplication(it)
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
        }
        return builder.establish()
    }

    /**
     * Applies the settings CacheUtil keeps: UDP proxy on the inbounds, VPN mode as the proxy's
     * transport, DNS lock as fixed DNS.
     */
    private fun withSettings(json: String): String {
        val config = JSONObject(json)
        val udp = CacheUtil.isProxyUdp()
        config.optJSONArray("inbounds")?.let { ins ->
            for (i in 0 until ins.length()) ins.getJSONObject(i).optJSONObject("settings")?.put("udp", udp)
        }
        // Any other mode leaves the config's own transport.
        val network = when (CacheUtil.getVpnMode()) {
            "TCP" -> "tcp"
            "UDP" -> "kcp"
            else -> null
        }
        val outs = config.optJSONArray("outbounds")
        if (network != null && outs != null && outs.length() > 0) {
            // Only the first outbound is treated as the proxy.
            val proxy = outs.getJSONObject(0)
            proxy.put("streamSettings", (proxy.optJSONObject("streamSettings") ?: JSONObject()).put("network", network))
        }
        // The DNS lock replaces the whole dns section with the two fixed servers.
        if (CacheUtil.isOpenDnsLocked()) config.put("dns", JSONObject().put("servers", JSONArray(DNS)))
        return config.toString()
    }

    /** Closes the interface and ends the service (the core has stopped or asks to). */
    fun stopVpn() {
        tun?.close()
        tun = null
        stopSelf()
    }

    /** The system took the VPN away: the core stops as a drop, not as the user's disconnect. */
    override fun onRevoke() {
        // If the core is running, it is stopped with the config kept, so the drop can reconnect.
        if (V2RayServiceManager.v2rayPoint.isRunning) V2RayServiceManager.v2rayPoint.stopLoop() else V2RayServiceManager.stopV2rayPoint()
    }

    override fun onDestroy() {
        // A set tun means the service died without stopVpn, so it is ended as the user's stop.
        if (tun != null) V2RayServiceManager.stopV2rayPoint()
        super.onDestroy()
    }

    private companion object {
        val DNS = listOf("223.5.5.5", "8.8.8.8")
    }
}
