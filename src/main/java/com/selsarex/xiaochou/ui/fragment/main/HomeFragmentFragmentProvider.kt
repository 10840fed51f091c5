/*
 * Supplies one fixed Fragment through a no-argument function interface.
 */
package com.selsarex.xiaochou.ui.fragment.main

import androidx.fragment.app.Fragment

class HomeFragmentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
