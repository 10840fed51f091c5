// Stand-in for the Alipay payment SDK: Alipay cannot be reached, so an order ends unpaid unless a test set otherwise.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    /** Test only: whether the next payments succeed (the default is false). */
    public static void setTestPaid(boolean succeed) { paid = succeed; }

    public PayTask(Activity activity) {}

    /** Blocks like the real SDK; resultStatus "9000" is paid, "4000" is a failed payment. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", paid ? "9000" : "4000");
        r.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        r.put("memo", paid ? "" : "订单支付失败");
        return r;
    }
}
