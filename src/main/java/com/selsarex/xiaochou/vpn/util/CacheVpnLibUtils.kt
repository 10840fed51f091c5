package com.selsarex.xiaochou.vpn.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.tencent.mmkv.MMKV

object CacheVpnLibUtils {
    /**
     * The store is opened in multi-process mode on each access, so every process sees the same
     * history.
     */
    private fun store() = MMKV.mmkvWithID("SELSAREX_MAIN", MMKV.MULTI_PROCESS_MODE)

    /** Nodes connected to, one per node, kept as JSON; the history screen reads it. */
    var connectedServersList: ArrayList<IpLinesDetailResponse>
        get() = store().decodeString("connected_servers")?.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson<ArrayList<IpLinesDetailResponse>>(it, object : TypeToken<ArrayList<IpLinesDetailResponse>>() {}.type) }
            ?: ArrayList()
        set(value) {
            store().encode("connected_servers", Gson().toJson(value))
        }

    /** Records a connect now (connectTime in seconds, as the backend's), replacing an older entry of the same node. */
    fun addConnectedServer(node: IpLinesDetailResponse) {
        val list = connectedServersList
        // The same node means the same name, ip and port; the newest entry goes last.
        list.removeAll { it.nodeName == node.nodeName && it.ip == node.ip && it.port == node.port }
        // The time is in seconds, for example "1700000000", and addressIgnore is blanked.
        list.add(node.copy(connectTime = (System.currentTimeMillis() / 1000).toString(), addressIgnore = ""))
        connectedServersList = list
    }
}
