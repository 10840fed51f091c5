/*
 * A LoadSir page state whose view is the layout_callback_empty layout.
 */
package com.selsarex.xiaochou.app.loadCallBack

import com.kingja.loadsir.callback.Callback
import com.selsarex.xiaochou.R

class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_callback_empty
}
