/*
 * Starts WeChat and Alipay payments through one shared instance returned by getInstance. For
 * WeChat, it builds a PayReq from a WxPayMode and sends it through an IWXAPI that is created and
 * registered on first use. For Alipay, payV2 runs on a new background thread, and its result map
 * is posted to a main-looper handler that reports success or failure to the listener. Set the
 * listener before calling AliPay so the outcome has somewhere to go; WexPay never calls the
 * listener.
 */
package com.selsarex.xiaochou.app.pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selsarex.xiaochou.XApplication
import com.selsarex.xiaochou.data.bean.WxPayMode

/**
 * description ：支付帮助类（微信、支付宝）
 */
class PayHelperNew {

    /**
     * Only the Alipay handler reads this; when it is null the outcome is not reported.
     */
    private var mIPayListener: IPayListener? = null

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though payV2 runs
     * on a worker thread.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // msg.obj is the map that payV2 returned in AliPay.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo: String = payResult.getResult() // 同步返回需要验证的信息
                    val resultStatus: String = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only a status equal to "9000" counts as success; any other value,
                        // including null, goes to onFail.
                        mIPayListener?.onSuccess()
                    } else {
                        mIPayListener?.onFail()
                    }
                }
            }
        }
    }


    /**
     * Created and registered on the first WexPay call, then reused by later calls.
     */
    var msgApi: IWXAPI?  = null
    fun WexPay(data: WxPayMode?) {
        if (msgApi == null){
            msgApi = WXAPIFactory.createWXAPI(XApplication.instance.applicationContext, null)
            msgApi?.registerApp("YOUR_WECHAT_APP_ID")
        }
        val req = PayReq()
        // Returns after the toast, before data is read, so no request is sent when the WeChat
        // client is missing.
        if (!msgApi?.isWXAppInstalled!!) {
            Toast.makeText(
                XApplication.instance.applicationContext,
                "手机中没有安装微信客户端!",
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        // Null data sends nothing and gives no feedback.
        data?.let {
            req.appId = it.appId
            req.partnerId = it.partnerId
            req.prepayId = it.prepayId
            req.nonceStr = it.nonceStr
            req.timeStamp = data.timeStamp.toString()
            req.packageValue = it.packageValue
            req.sign = it.sign
            msgApi!!.sendReq(req)
        }
    }

    fun AliPay(activity: Activity?, orderInfo: String) {
        val alipay = PayTask(activity)
        val thread =
            Thread {
                // payV2 blocks until the payment finishes, which is why it runs off the main
                // thread.
                val result: Map<String, String> = alipay.payV2(orderInfo, true)
                Log.i("msp", result.toString())
                val msg =
                    Message()
                // what = 0 matches the only case mHandler handles.
                msg.what = 0
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        thread.start()
    }

    fun setIPayListener(mIPayListener: IPayListener?){
        this.mIPayListener = mIPayListener
    }

    interface IPayListener{
        fun onSuccess()
        fun onFail()
    }

    companion object {
        private var mPayHelper: PayHelperNew? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun getInstance(): PayHelperNew? {
            if (null == mPayHelper) {
                mPayHelper =
                    PayHelperNew()
            }
            return mPayHelper
        }
    }
}
