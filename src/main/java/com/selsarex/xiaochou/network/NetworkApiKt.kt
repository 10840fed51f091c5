@file:JvmName("NetworkApiKt")

package com.selsarex.xiaochou.network

import kotlin.LazyThreadSafetyMode

val apiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, "http://www.api-host.example/app-api/")
}
