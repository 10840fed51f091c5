// Stand-in for JetpackMvvm's UnPeekLiveData: a MutableLiveData whose observers only get values set after they subscribed.
package me.hgj.jetpackmvvm.callback.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class UnPeekLiveData<T> : MutableLiveData<T>() {
    private var version = 0
    private val wrappers = HashMap<Observer<in T>, Fresh>()

    private inner class Fresh(val observer: Observer<in T>, val since: Int) : Observer<T> {
        override fun onChanged(value: T) {
            if (version > since) observer.onChanged(value)
        }
    }

    private fun wrap(observer: Observer<in T>) = wrappers.getOrPut(observer) { Fresh(observer, version) }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, wrap(observer))

    override fun observeForever(observer: Observer<in T>) = super.observeForever(wrap(observer))

    override fun removeObserver(observer: Observer<in T>) {
        val fresh: Observer<in T> = wrappers.remove(observer) ?: observer
        wrappers.values.removeAll { it === fresh }
        super.removeObserver(fresh)
    }

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }
}
