// Stand-in for Umeng analytics: accepts events and page views and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import java.util.Map;

public final class MobclickAgent {
    public static void onEvent(Context context, String eventId) {}

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {}

    public static void onPageStart(String page) {}

    public static void onPageEnd(String page) {}
}
