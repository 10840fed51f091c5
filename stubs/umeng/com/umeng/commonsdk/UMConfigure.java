// Stand-in for Umeng's common SDK setup (the served aar fails verification under Robolectric): keeps the settings, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static boolean logEnabled, initialized;

    public static void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) { initialized = true; }
}
