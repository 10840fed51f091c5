/*
 * Routes failures from the IP-line request by error code. Codes -27 and -4 hand off to fragment
 * methods. Any other code shows a single-button dialog with the error message, and for those
 * codes, errors other than timeout and network errors also set stopHeart.
 */
package com.selsarex.xiaochou.ui.fragment.main

import com.selsarex.xiaochou.app.ext.showMessageSingleBtn
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.Error

internal class HomeFragmentIpLinesErrorHandler(private val fragment: HomeFragment) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        when (error.errCode) {
            -27 -> {
                fragment.userNotVerified()
            }
            -4 -> {
                fragment.userTimeExpiredAndStopVpn()
            }
            else -> {
                // Timeouts and network errors keep the heartbeat running
                if (Error.TIMEOUT_ERROR.key != error.errCode && Error.NETWORK_ERROR.key != error.errCode) {
                    fragment.stopHeart = true
                }
                // The button runs HomeFragmentIpLinesErrorAction with this same error, so only its
                // code decides whether pressing it navigates anywhere.
                fragment.showMessageSingleBtn(error.errorMsg, positiveAction = HomeFragmentIpLinesErrorAction(error, fragment))
            }
        }
    }
}
