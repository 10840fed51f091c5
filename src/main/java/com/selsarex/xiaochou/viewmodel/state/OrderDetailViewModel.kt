package com.selsarex.xiaochou.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 描述　: 订单详情
 */

class OrderDetailViewModel : BaseViewModel() {

}
