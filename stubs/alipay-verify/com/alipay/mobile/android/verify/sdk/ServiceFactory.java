// Stand-in for the Alipay identity-verification SDK: face verification cannot run here, so it answers not verified unless a test set otherwise.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;
import java.util.HashMap;
import java.util.Map;

public final class ServiceFactory {
    private static boolean verified;

    /** Test only: whether the next verifications pass (the default is false). */
    public static void setTestVerified(boolean pass) { verified = pass; }

    public static IService build() {
        return new IService() {
            public String getBizCode(Activity activity) { return "FACE_ALIPAY_SDK"; }

            /** "9000" means verified; "6001" is the user leaving the verification unfinished. */
            public void startService(Activity activity, Map<String, Object> params, ICallback callback) {
                Map<String, String> r = new HashMap<>();
                r.put("resultStatus", verified && params.get("certifyId") != null ? "9000" : "6001");
                callback.onResponse(r);
            }
        };
    }
}
