package com.selsarex.xiaochou.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 描述　: 后台设置
 */

class BackgroundSettingViewModel : BaseViewModel() {

}
