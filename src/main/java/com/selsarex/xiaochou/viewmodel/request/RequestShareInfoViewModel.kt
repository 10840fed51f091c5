/*
 * Holds a recommendation result as LiveData for observers; no method here requests or writes it.
 */
package com.selsarex.xiaochou.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.selsarex.xiaochou.data.bean.RecommendResponse

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

class RequestShareInfoViewModel : BaseViewModel(){
    var recommendData = MutableLiveData<ResultState<RecommendResponse>>()
}
