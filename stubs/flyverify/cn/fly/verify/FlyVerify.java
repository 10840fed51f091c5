// Stand-in for MobTech's one-tap login: no carrier is reachable, so it fails unless a test set a number.
package cn.fly.verify;

import cn.fly.FlySDK;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;
import cn.fly.verify.datatype.VerifyResult;

public final class FlyVerify {
    private static String number;
    private static boolean preVerified;
    private static UiSettings uiSettings;

    /** Test only: the SIM number the carrier would report; null (the default) means none. */
    public static void setTestNumber(String simNumber) { number = simNumber; preVerified = false; }

    /**
     * Kept but never applied, because no login page is shown here, unlike the SDK.
     */
    public static void setUiSettings(UiSettings settings) { uiSettings = settings; }

    public static void preVerify(PreVerifyCallback callback) {
        if (!FlySDK.isPolicyGranted()) callback.onFailure(new VerifyException(6119150, "privacy policy not granted"));
        else if (number == null) callback.onFailure(new VerifyException(6119140, "one-tap login is not available"));
        else { preVerified = true; callback.onComplete(null); }
    }

    /** The login page is confirmed at once: the token is the one the backend stand-in issues for the test's number. */
    public static void verify(VerifyCallback callback) {
        if (!preVerified || number == null) { callback.onFailure(new VerifyException(6119002, "pre-verify has not succeeded")); return; }
        callback.onComplete(new VerifyResult(backend.Backend.oneTapToken(number), "optoken-" + number, operatorOf(number)));
    }

    private static String operatorOf(String n) {
        String p = n.length() >= 3 ? n.substring(0, 3) : n;
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(p)) return "CUCC";
        if ("133 149 153 173 177 180 181 189 199".contains(p)) return "CTCC";
        return "CMCC";
    }
}
