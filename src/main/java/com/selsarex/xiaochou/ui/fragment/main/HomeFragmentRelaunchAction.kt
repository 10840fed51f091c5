/*
 * Restarts the app after stopping the V2Ray point and setting the cached relaunch flag; the
 * current activity is finished before the relaunch call.
 */
package com.selsarex.xiaochou.ui.fragment.main

import com.blankj.utilcode.util.AppUtils
import com.selsarex.xiaochou.app.util.CacheUtil
import com.selsarex.xiaochou.vpn.service.V2RayServiceManager

internal class HomeFragmentRelaunchAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        V2RayServiceManager.stopV2rayPoint()
        CacheUtil.setRelaunch(true)
        fragment.requireActivity().finish()
        AppUtils.relaunchApp(true)
    }
}
