/*
 * Rebuilds each outgoing request to carry a bearer Authorization header built from the cached
 * token and a Connection: close header, then returns the response as it came back.
 */
package com.selsarex.xiaochou.network.interceptor

import com.selsarex.xiaochou.app.util.CacheUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * des 请求头拦截器
 */
class MyHeadInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a request that already has either header will
        // send both values.
        val response = chain.proceed(
            chain.request().newBuilder() //加入全局header
                .addHeader("Authorization", "Bearer ${CacheUtil.getToken()}")
                .addHeader("Connection", "close")
                .build()
        )
        return response
    }
}
