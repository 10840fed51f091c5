// Stand-in for U-APM crash reporting: keeps the callback, reports nothing.
package com.umeng.umcrash;

public final class UMCrash {
    static IUMCrashCallbackWithType callback;

    public static void registerUMCrashCallback(IUMCrashCallbackWithType cb) { callback = cb; }
}
