package com.selsarex.xiaochou.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 描述　: 选择应用
 */

class SpecifyAppsViewModel : BaseViewModel() {

}
