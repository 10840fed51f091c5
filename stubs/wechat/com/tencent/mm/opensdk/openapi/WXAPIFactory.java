// Stand-in for the WeChat OpenSDK: WeChat is not installed unless a test says so; then a pay request answers <app>.wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static boolean installed;
    private static int payErrCode = -2;

    /** Test only: whether WeChat is installed (the default is false). */
    public static void setTestInstalled(boolean isInstalled) { installed = isInstalled; }

    /** Test only: the errCode WeChat answers a pay request with (the default -2 is a user cancel). */
    public static void setTestPayErrCode(int errCode) { payErrCode = errCode; }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) { this.context = context; this.appId = appId; }

        public boolean registerApp(String id) { appId = id; return installed; }

        public boolean isWXAppInstalled() { return installed; }

        public boolean sendReq(BaseReq req) {
            // Only pay requests open anything here; the real SDK also sends other request types,
            // such as login and share.
            if (!installed || appId == null || !(req instanceof PayReq)) return false;
            String pkg = context.getPackageName();
            Intent i = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("wx_type", req.getType()).putExtra("wx_errCode", payErrCode);
            context.startActivity(i);
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra("wx_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
            PayResp r = new PayResp();
            r.errCode = intent.getIntExtra("wx_errCode", -1);
            handler.onResp(r);
            return true;
        }
    }
}
