// Stand-in for androidx.activity's viewModels() delegate.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * Without factoryProducer this stub uses NewInstanceFactory, unlike androidx, which uses the
 * activity's default factory.
 */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, factoryProducer ?: { ViewModelProvider.NewInstanceFactory() })
