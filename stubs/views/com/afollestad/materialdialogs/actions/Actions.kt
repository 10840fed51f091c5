// Stand-in for Material Dialogs' action-button accessors.
package com.afollestad.materialdialogs.actions

import com.afollestad.materialdialogs.DialogActionButton
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton

fun MaterialDialog.getActionButton(which: WhichButton): DialogActionButton = actionButtons[which.ordinal]
