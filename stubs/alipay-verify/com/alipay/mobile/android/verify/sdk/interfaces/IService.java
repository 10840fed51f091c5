// Stand-in for the Alipay identity-verification service.
package com.alipay.mobile.android.verify.sdk.interfaces;

import android.app.Activity;
import java.util.Map;

public interface IService {
    String getBizCode(Activity activity);

    void startService(Activity activity, Map<String, Object> params, ICallback callback);
}
