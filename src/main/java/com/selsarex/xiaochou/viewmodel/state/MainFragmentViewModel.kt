/*
 * Declares no state or methods beyond those inherited from BaseViewModel.
 */
package com.selsarex.xiaochou.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MainFragmentViewModel : BaseViewModel() {

}
