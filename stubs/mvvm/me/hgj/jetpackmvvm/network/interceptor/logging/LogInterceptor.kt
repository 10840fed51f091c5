// Stand-in for JetpackMvvm's LogInterceptor: logs each request and its reply when framework logging is on.
package me.hgj.jetpackmvvm.network.interceptor.logging

import android.util.Log
import me.hgj.jetpackmvvm.ext.util.logEnabled
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (logEnabled) {
            val sent = request.body?.let { Buffer().apply { it.writeTo(this) }.readUtf8() } ?: ""
            Log.d("JetpackMvvm", "${request.method} ${request.url} $sent -> ${response.code} ${response.peekBody(1L shl 20).string()}")
        }
        return response
    }
}
