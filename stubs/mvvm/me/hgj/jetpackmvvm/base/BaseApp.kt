// Stand-in for JetpackMvvm's BaseApp: the Application holding one app-wide ViewModelStore; sets appContext.
package me.hgj.jetpackmvvm.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

lateinit var appContext: Application
    internal set

open class BaseApp : Application(), ViewModelStoreOwner {
    private val store = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = store

    override fun onCreate() {
        super.onCreate()
        // Set only here; the library sets it earlier, from a ContentProvider.
        appContext = this
    }

    fun getAppViewModelProvider(): ViewModelProvider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
}
