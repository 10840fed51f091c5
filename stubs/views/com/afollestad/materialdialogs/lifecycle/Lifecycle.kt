// Stand-in for Material Dialogs' lifecycle module: the dialog closes when its owner is destroyed.
package com.afollestad.materialdialogs.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.lifecycleOwner(owner: LifecycleOwner? = null): MaterialDialog = apply {
    val o = owner ?: windowContext as LifecycleOwner
    o.lifecycle.addObserver(LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_DESTROY) dismiss() })
}
