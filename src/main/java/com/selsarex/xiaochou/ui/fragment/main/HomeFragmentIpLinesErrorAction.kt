/*
 * Button action for an IP-line error dialog: it navigates to the verified-user screen only when
 * the error code is 1004003007, and does nothing for any other code.
 */
package com.selsarex.xiaochou.ui.fragment.main

import com.selsarex.xiaochou.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.network.AppException

internal class HomeFragmentIpLinesErrorAction(private val error: AppException, private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        if (error.errCode == 1004003007) {
            fragment.nav().navigateAction(R.id.action_to_verifiedUserFragment)
        }
    }
}
