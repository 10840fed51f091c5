/*
 * Three divider orientations: vertical, horizontal and grid.
 */
package com.selsarex.xiaochou.app.weight

enum class DividerOrientation {
    VERTICAL,
    HORIZONTAL,
    GRID
}
