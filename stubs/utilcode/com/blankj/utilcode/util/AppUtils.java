// Stand-in for utilcode's AppUtils: restarts the app at its launcher activity.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Intent;

public final class AppUtils {
    public static void relaunchApp(boolean isKillProcess) {
        Application app = Utils.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
        if (isKillProcess) android.os.Process.killProcess(android.os.Process.myPid());
    }
}
