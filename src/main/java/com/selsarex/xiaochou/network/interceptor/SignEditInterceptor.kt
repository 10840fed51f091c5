/*
 * Rewrites each request by its method before passing it down the chain: a POST with a form-encoded
 * body is resent with the same fields as a JSON object, while a GET goes through as it is. The
 * response is returned without changes.
 */
package com.selsarex.xiaochou.network.interceptor

import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.HashMap

/**
 * des 请求体拦截器，将 POST 表单参数转换为 JSON 请求体
 */
class SignEditInterceptor : Interceptor {
    val gson = Gson()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Methods other than POST and GET match no branch and keep the original request.
        when (request.method) {
            "POST" -> {
                request = doPostParams(request)
            }
            "GET" -> {
                request = doGetParams(request)
            }
        }
        val response = chain.proceed(request)
        return response
    }

    private fun doPostParams(request: Request): Request {
        // Null bodies and bodies that are not form-encoded, such as JSON or multipart, are
        // returned unchanged.
        if (request.body is FormBody) {
            val formBody = request.body as FormBody
            // A repeated field name keeps only its last value, so a=1&a=2 becomes {"a":"2"}, and
            // HashMap gives no key order in the JSON.
            val bodyMap = HashMap<String, String>()
            for (i in 0 until formBody.size) {
                bodyMap[formBody.name(i)] = formBody.value(i)
            }
            // post() swaps in the new body and keeps the method as POST, while the URL and headers
            // are carried over from the original request.
            return request.newBuilder().post(
                gson.toJson(bodyMap).toRequestBody("application/json".toMediaTypeOrNull())
            ).build()
        }
        return request
    }

    private fun doGetParams(request: Request): Request {
        return request
    }
}
