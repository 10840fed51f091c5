// Stand-in for JetpackMvvm's BaseVmDbFragment: the view is inflated through data binding (plain inflation when the layout has no binding).
package me.hgj.jetpackmvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {
    lateinit var mDatabind: DB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val db = DataBindingUtil.inflate<DB>(inflater, layoutId(), container, false)
            ?: return super.onCreateView(inflater, container, savedInstanceState)
        db.lifecycleOwner = this
        mDatabind = db
        return db.root
    }
}
