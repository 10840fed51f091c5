// Stand-in for JetpackMvvm's NavigationExt: nav() finds the fragment's NavController; navigateAction navigates at most once per interval and ignores unknown targets.
package me.hgj.jetpackmvvm.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import me.hgj.jetpackmvvm.navigation.NavHostFragment

fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

private var lastNavTime = 0L

fun NavController.navigateAction(resId: Int, bundle: Bundle? = null, interval: Long = 500) {
    val now = System.currentTimeMillis()
    if (now < lastNavTime + interval) return
    lastNavTime = now
    try {
        navigate(resId, bundle)
    } catch (e: Exception) {
    }
}
