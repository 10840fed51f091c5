/*
 * Sets up the Retrofit and OkHttp builders through two overrides of BaseNetworkApi and exposes one
 * lazily created shared instance. Retrofit gets a default Gson converter. The OkHttp client gets a
 * disk cache, a persistent cookie jar, four interceptors and 15-second timeouts.
 */
package com.selsarex.xiaochou.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import com.selsarex.xiaochou.network.interceptor.LogoutInterceptor
import com.selsarex.xiaochou.network.interceptor.MyHeadInterceptor
import com.selsarex.xiaochou.network.interceptor.SignEditInterceptor

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi : BaseNetworkApi() {

    /**
     * Cookies are kept in memory by SetCookieCache and stored in SharedPreferences, so they
     * outlive restarts; it is built on first use, which needs appContext ready.
     */
    val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext))
    }

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }

    /**
     * The response cache is capped at 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // 缓存目录为app内部缓存目录
        builder.cache(Cache(File(appContext.cacheDir, "aa_cache"), 1024 * 1024 * 10))
        builder.cookieJar(cookieJar)
        // OkHttp runs interceptors in the order they are added, so the signing and header edits
        // happen before LogInterceptor sees the request.
        builder.addInterceptor(SignEditInterceptor())
        builder.addInterceptor(MyHeadInterceptor())

        //设置请求日志拦截器
        builder.addInterceptor(LogInterceptor())
        builder.addInterceptor(LogoutInterceptor())

        //设置超时
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(15, TimeUnit.SECONDS)
        builder.writeTimeout(15, TimeUnit.SECONDS)
        return builder
    }
}
