/*
 * Applies a successful IP-line response to the fragment in a fixed order: it stores the password,
 * builds the config from the line, posts the node info, starts V2Ray initialization and then
 * clears stopHeart.
 */
package com.selsarex.xiaochou.ui.fragment.main

import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.selsarex.xiaochou.data.bean.NodeInfo

internal class HomeFragmentIpLinesHandler(private val fragment: HomeFragment) : (IpLinesDetailResponse) -> Unit {
    override fun invoke(line: IpLinesDetailResponse) {
        fragment.myPassword = line.password
        fragment.initConfigJson(line)
        fragment.appViewModel.nodeInfo.postValue(NodeInfo(line.nodeName, line.ip, line.port, line.content))
        fragment.startV2RayInit()
        fragment.stopHeart = false
    }
}
