/*
 * Provides one shared HttpRequestManger, created on first access under a lock.
 */
package com.selsarex.xiaochou.network

import kotlin.LazyThreadSafetyMode

val httpRequestCoroutine: HttpRequestManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpRequestManger()
}
