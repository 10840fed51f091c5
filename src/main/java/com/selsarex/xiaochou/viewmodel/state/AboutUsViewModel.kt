package com.selsarex.xiaochou.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 描述　: 关于 ViewModel
 */
class AboutUsViewModel : BaseViewModel() {

}
