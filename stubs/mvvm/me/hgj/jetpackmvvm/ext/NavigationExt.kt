// Stand-in for JetpackMvvm's navigation extensions: nav() and a navigate that ignores rapid repeats.
package me.hgj.jetpackmvvm.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import me.hgj.jetpackmvvm.navigation.NavHostFragment

fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

private var lastNavTime = 0L

/** Navigates by action or destination id, ignoring a repeat within [interval] ms. */
fun NavController.navigateAction(resId: Int, bundle: Bundle? = null, interval: Long = 500) {
    val now = System.currentTimeMillis()
    if (now - lastNavTime < interval) return
    lastNavTime = now
    try {
        navigate(resId, bundle)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
