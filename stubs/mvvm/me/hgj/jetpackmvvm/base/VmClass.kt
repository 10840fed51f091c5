// Stand-in helper: finds the view model class given as the first type argument of a JetpackMvvm base class.
package me.hgj.jetpackmvvm.base

import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
internal fun <VM> vmClass(host: Any): Class<VM> {
    var c: Class<*> = host.javaClass
    while (true) {
        val t = c.genericSuperclass
        if (t is ParameterizedType) (t.actualTypeArguments[0] as? Class<*>)?.let { return it as Class<VM> }
        c = c.superclass
    }
}
