/*
 * Gives the shadowed ActivityManager two processes: one with foreground importance and one with
 * cached importance. It then checks that isAppOnForeground is true only for the foreground
 * process's name.
 */
package com.selsarex.xiaochou.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCheckUtilsTest {

    @Test
    public void onlyAProcessInTheForegroundCountsAsOnTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        RunningAppProcessInfo shown = new RunningAppProcessInfo("com.example.shown", 1, null);
        shown.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        RunningAppProcessInfo behind = new RunningAppProcessInfo("com.example.behind", 2, null);
        behind.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        // After setProcesses, the shadow ActivityManager reports exactly these two processes as
        // running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(shown, behind));

        assertTrue(AppCheckUtils.INSTANCE.isAppOnForeground(app, "com.example.shown"));
        // The process is running but only cached, so it must not count.
        assertFalse(AppCheckUtils.INSTANCE.isAppOnForeground(app, "com.example.behind"));
    }
}
