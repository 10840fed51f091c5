// Stand-in for utilcode's LogUtils: logs the joined contents, tagged with the caller's class.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    public static void e(Object... contents) { log(Log.ERROR, contents); }

    public static void i(Object... contents) { log(Log.INFO, contents); }

    private static void log(int priority, Object[] contents) {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String cls = caller.getClassName();
        String tag = cls.substring(cls.lastIndexOf('.') + 1);
        StringBuilder msg = new StringBuilder();
        // Joined by spaces; utilcode prints several contents as numbered lines.
        for (Object o : contents) msg.append(msg.length() > 0 ? " " : "").append(o);
        Log.println(priority, tag, msg.toString());
    }
}
