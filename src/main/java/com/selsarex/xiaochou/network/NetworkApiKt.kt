/*
 * Lazily builds the shared ApiService once, taking its base URL from the xiaochou.api system
 * property or the default.
 */
@file:JvmName("NetworkApiKt")

package com.selsarex.xiaochou.network

import kotlin.LazyThreadSafetyMode

val apiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, System.getProperty("xiaochou.api", "https://www.api-host.example/app-api/"))
}
