/*
 * Handles a failed user request: it drops cached and live user info, then shows a dialog that
 * cannot be dismissed and whose only button relaunches the app.
 */
package com.selsarex.xiaochou.ui.fragment.main

import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import com.selsarex.xiaochou.app.util.CacheUtil
import me.hgj.jetpackmvvm.network.AppException

internal class HomeFragmentUserErrorHandler(private val fragment: HomeFragment) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        CacheUtil.clearUserInfo()
        fragment.appViewModel.userinfo.value = null
        fragment.showMessageSingleBtn(error.errorMsg, cancelable = false, positiveAction = HomeFragmentRelaunchAction(fragment))
    }
}
