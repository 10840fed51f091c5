/*
 * Wraps API calls so that failures surface as AppException: register sends the request, reads the
 * device id, then throws with the response's code and message unless it succeeded.
 * getSessionAndDisconnect throws code -100 on every call.
 */
package com.selsarex.xiaochou.network

import com.blankj.utilcode.util.LogUtils
import com.selsarex.xiaochou.XApplication
import com.selsarex.xiaochou.app.util.DeviceUtils
import com.selsarex.xiaochou.data.bean.ApiResponse
import com.selsarex.xiaochou.data.bean.VpnStatusResponse

import me.hgj.jetpackmvvm.network.AppException

class HttpRequestManger {
    /**
     * 注册
     */
    suspend fun register(mobile: String,
                         password: String,
                         code: String,
                         channel: String): ApiResponse<com.selsarex.xiaochou.data.bean.UserInfo> {
        LogUtils.e("---------------开始注册")
        val response = apiService.register(mobile, password, code, channel)
        // Runs before the success check, and its return value is unused.
        DeviceUtils.getDeviceId(XApplication.instance.applicationContext)

        // Only a successful response reaches the return below.
        if (response.isSucces) {
            LogUtils.e("----------注册成功-----开始登录")
        } else {
            throw AppException(response.code, response.msg)
        }
        return response
    }

    suspend fun getSessionAndDisconnect(): ApiResponse<VpnStatusResponse> {
        throw AppException(-100, "")
    }
}
