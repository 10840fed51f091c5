/*
 * Passes every response back unchanged, but when the server sets an exit header of 1 it first
 * posts a LogoutEvent on the default EventBus.
 */
package com.selsarex.xiaochou.network.interceptor

import com.selsarex.xiaochou.data.bean.LogoutEvent
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.IOException

class LogoutInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        // The literal sits on the left, so a missing header (null) compares false and no event is
        // posted.
        if ("1" == response.header("exit")) {
            // 服务端要求退出登录时发出注销事件
            EventBus.getDefault().post(LogoutEvent(true, 1))
        }
        return response
    }
}
