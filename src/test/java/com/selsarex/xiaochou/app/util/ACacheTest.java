/*
 * Checks ACache lifetimes. An entry stored for 1 second is gone after 1.1 seconds, while entries
 * stored for a day or with no lifetime remain. Each step fetches ACache.get(app) again, and remove
 * deletes an entry at once.
 */
package com.selsarex.xiaochou.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACacheTest {

    @Test
    public void entriesLastTheirLifetimeAndSurviveANewInstance() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> apps = new ArrayList<>(Arrays.asList("com.tencent.mm", "com.tencent.mobileqq"));
        // The third argument is the lifetime in seconds, as the test shows: the entry given 1
        // expires within 1100 ms while the one given 86400 survives.
        ACache.Companion.get(app).put("all_apps_list", apps, 1);
        ACache.Companion.get(app).put("day", apps, 86400);
        ACache.Companion.get(app).put("selected_apps_list", apps);
        assertEquals(apps, ACache.Companion.get(app).getAsObject("all_apps_list"));

        // Sleeping 1100 ms passes the 1-second lifetime by 100 ms.
        Thread.sleep(1100);
        assertNull(ACache.Companion.get(app).getAsObject("all_apps_list"));
        assertEquals(apps, ACache.Companion.get(app).getAsObject("day"));
        assertEquals(apps, ACache.Companion.get(app).getAsObject("selected_apps_list"));

        ACache.Companion.get(app).remove("selected_apps_list");
        assertNull(ACache.Companion.get(app).getAsObject("selected_apps_list"));
    }
}
