package com.selsarex.xiaochou.data.event

/** Asks the main pager to show page item (0-2). */
data class SuccessEvent(var success: Boolean = false, var item: Int = 0, var smoothScroll: Boolean = false)

/** The identity verification finished. */
class VerifiedEvent {
    var success = false
}
