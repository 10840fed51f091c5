// Stand-in for JetpackMvvm's BaseVmDbActivity: the content view is set through data binding.
package me.hgj.jetpackmvvm.base.activity

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {
    lateinit var mDatabind: DB

    override fun initDataBind() {
        DataBindingUtil.setContentView<DB>(this, layoutId())?.let {
            it.lifecycleOwner = this
            mDatabind = it
        }
    }
}
