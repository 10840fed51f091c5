package com.selsarex.xiaochou.network

import com.selsarex.xiaochou.data.bean.AccountValidResponse
import com.selsarex.xiaochou.data.bean.ApiResponse
import com.selsarex.xiaochou.data.bean.BaseInfoResponse
import com.selsarex.xiaochou.data.bean.CalculateMoneyrResponse
import com.selsarex.xiaochou.data.bean.CodeResponse
import com.selsarex.xiaochou.data.bean.CreateOrderResponse
import com.selsarex.xiaochou.data.bean.GameListResponse
import com.selsarex.xiaochou.data.bean.GameResponse
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse
import com.selsarex.xiaochou.data.bean.OrderBaseResponse
import com.selsarex.xiaochou.data.bean.PackageListResponse
import com.selsarex.xiaochou.data.bean.ServersListResponse
import com.selsarex.xiaochou.data.bean.UserInfo
import com.selsarex.xiaochou.data.bean.VerifyInfoResponse
import com.selsarex.xiaochou.data.bean.VersionInfoResponse

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 描述　:请求数据而已接口 实际项目一般是传入 #suspend修饰 过程是耗时的，因为协程要搭配非阻塞式函数使用，需要做异步操作
 */
interface ApiService {

    //登录
    @FormUrlEncoded
    @POST("member/login")
    suspend fun login(@Field("mobile") username: String,
                      @Field("password") password: String,
                      @Field("clearOnline") clearOnline: Boolean): ApiResponse<UserInfo>

    //获取用户信息
    @GET("member/user/get")
    suspend fun getUserInfo(): ApiResponse<UserInfo>

    //注销
    @FormUrlEncoded
    @POST("member/mobile-logout")
    suspend fun logout(@Field("macName") macName: String,
                       @Field("password") password: String,
                       @Field("key") key: String): ApiResponse<Boolean>

    //注册
    @FormUrlEncoded
    @POST("member/register")
    suspend fun register(@Field("mobile") username: String,
                         @Field("password") pwd: String,
                         @Field("code") vcode: String,
                         @Field("channel") channel: String): ApiResponse<UserInfo>

    //一键登录
    @FormUrlEncoded
    @POST("member/one-tap-login")
    suspend fun oneTapLogin(@Field("token") token: String,
                         @Field("opToken") opToken: String,
                         @Field("operator") operator: String): ApiResponse<com.selsarex.xiaochou.data.bean.UserInfo>


    //获取基础信息。
    @GET("member/user/conf")
    suspend fun getBaseInfo(): ApiResponse<BaseInfoResponse>

    //获取套餐列表
    @GET("user/combo/list")
    suspend fun getPackageInfo(): ApiResponse<ArrayList<PackageListResponse>>

    /**
     * 获取线路信息。
     */
    @FormUrlEncoded
    @POST("user/node/getNode")
    suspend fun getLinesInfo(@Field("nodeName") nodeName: String,
                             @Field("macName") macName: String,
                             @Field("id") id: String,
                             @Field("key") key: String): ApiResponse<IpLinesDetailResponse>

    /**
     * 切换线路。
     */
    @FormUrlEncoded
    @POST("user/node/switch")
    suspend fun switchLinesInfo(@Field("nodeName") nodeName: String,
                                @Field("macName") macName: String,
                                @Field("id") id: String,
                                @Field("key") key: String): ApiResponse<IpLinesDetailResponse>

    // 校验节点
    @FormUrlEncoded
    @POST("user/node/verifyApp-v2")
    suspend fun getNodeVerify(@Field("macName") macName: String,
                              @Field("password") password: String,
                              @Field("key") key: String): ApiResponse<AccountValidResponse>

    /**
     * 获取游戏列表
     */
    @GET("user/game/list")
    suspend fun getGames(): ApiResponse<ArrayList<GameListResponse>>

    /**
     * 获取验证码信息
     */
    @GET("member/captcha/get-image")
    suspend fun getCode(): ApiResponse<CodeResponse>

    /**
     * 根据游戏 ID 获取节点列表
     */
    @FormUrlEncoded
    @POST("user/node/list")
    suspend fun getAreas(@Field("gameId") gameId: String): ApiResponse<ArrayList<ServersListResponse>>


    /**
     * 删除节点
     */
    @FormUrlEncoded
    @POST("user/node/delete")
    suspend fun deleteNode(@Field("gameId") gameId: String,
                              @Field("macName") macName: String,
                              @Field("id") id: String  ): ApiResponse<GameResponse>

    /**
     * 删除全部节点
     */
    @POST("user/node/deleteAll")
    suspend fun clearOnline(): ApiResponse<Boolean>

    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST("member/send-sms-code2")
    suspend fun sendSMS(@Field("mobile") username: String,
                        @Field("scene") scene: String,
                        @Field("code") code: String,
                        @Field("uuid") uuid: String,
                        @Field("captchaVerifyParam") captchaVerifyParam: String,
                        @Field("time") time: String): ApiResponse<Any>


    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("member/reset-password")
    suspend fun modifyPassword( @Field("mobile") mobile: String,
                                @Field("password") password: String,
                                @Field("code") code: String): ApiResponse<Any>

    /**
     * 更新版本
     */
    @GET("member/user/version")
    suspend fun getVersion(): ApiResponse<VersionInfoResponse>

    /**
     * 计算vip价格
     */
    @FormUrlEncoded
    @POST("user/combo/calculate")
    suspend fun calculateMoney(@Field("id") pid: String,
                               @Field("num") num: Int,
                               @Field("renew") hasRenew: Int): ApiResponse<CalculateMoneyrResponse>

    /**
     * 网络验证
     */
    @FormUrlEncoded
    @POST("member/verify-and-send")
    suspend fun verifyAndSend(@Field("phone") phone: String,
                        @Field("validate") validate: String,
                        @Field("scene") scene: String): ApiResponse<Any>

    //认证
    @FormUrlEncoded
    @POST("member/cert")
    suspend fun getCertifyId(@Field("bizCode") bizCode: String,
                        @Field("certName") certName: String,
                        @Field("certNo") certNo: String): ApiResponse<VerifyInfoResponse>

    //认证状态
    @FormUrlEncoded
    @POST("member/cert-query")
    suspend fun queryCertifyStatus(@Field("certifyId") certifyId: String): ApiResponse<Any>

    //创建订单
    @FormUrlEncoded
    @POST("pay/order/charge")
    suspend fun createCoinOrder(@Field("amount") amount: String,
                                @Field("channel") channel: String,
                                @Field("qr") qr: Boolean): com.selsarex.xiaochou.data.bean.ApiResponse<CreateOrderResponse>

    //查询订单
    @FormUrlEncoded
    @POST("pay/order/status")
    suspend fun queryOrder(@Field("orderId") certifyId: String): ApiResponse<Any>

    //创建尚课币充值订单
    @FormUrlEncoded
    @POST("pay/coin-order/create")
    suspend fun createOrderCoin(@Field("comboId") pid: String,
                                @Field("num") num: Int): ApiResponse<UserInfo>

    //创建尚课币充值订单(支付宝、微信)
    @FormUrlEncoded
    @POST("pay/coin-order/createV2")
    suspend fun createOrderCash(@Field("comboId") pid: String,
                                @Field("num") num: Int,
                                @Field("channel") channel: String,
                                @Field("qr") qr: Boolean,
                                @Field("hasRenew") hasRenew: String): ApiResponse<CreateOrderResponse>

    //查询币种套餐
    @GET("user/combo/cashList")
    suspend fun getCoinInfo(): ApiResponse<ArrayList<PackageListResponse>>

    //充值
    @FormUrlEncoded
    @POST("pay/coin-order/recharge")
    suspend fun recharge(@Field("comboId") pid: String,
                         @Field("num") num: Int): ApiResponse<UserInfo>

    //订单查询
    @FormUrlEncoded
    @POST("pay/order/page")
    suspend fun getOrderList(@Field("pageNo") pageNo: Int): ApiResponse<OrderBaseResponse>

    // 注销账号
    @GET("member/user/logoff")
    suspend fun userLogoff(): ApiResponse<Boolean>
}
