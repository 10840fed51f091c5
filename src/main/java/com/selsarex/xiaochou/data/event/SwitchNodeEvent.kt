package com.selsarex.xiaochou.data.event

/**
 * 描述　:线路切换
 */
class SwitchNodeEvent {
}
