// Stand-in for JetpackMvvm's BaseViewModel: a ViewModel carrying the loading-dialog events of callback-style requests.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData

open class BaseViewModel : ViewModel() {
    val loadingChange = UiLoadingChange()

    class UiLoadingChange {
        val showDialog = UnPeekLiveData<String>()
        val dismissDialog = UnPeekLiveData<Boolean>()
    }
}
