/*
 * Writes the token, the first-launch flag, the one-tap flag and the device UUID. It then
 * re-initialises MMKV on the same directory and checks that each value comes back. It also checks
 * the defaults of an empty store before anything is written.
 */
package com.selsarex.xiaochou.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheUtilTest {

    @Test
    public void loginStateSurvivesReopeningTheStores() {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/mmkv";
        MMKV.initialize(dir, null);
        CacheUtil cache = CacheUtil.INSTANCE;
        // An empty store reports a first launch and one-tap login as not yet initialised.
        assertTrue(cache.isFirst());
        assertFalse(cache.getOneTapLoginInit());
        cache.setToken("t1");
        cache.setFirst(false);
        cache.setOneTapLoginInit(true);
        cache.setDeviceUuid("dev-1");

        MMKV.initialize(dir, null);
        assertEquals("t1", cache.getToken());
        assertFalse(cache.isFirst());
        assertTrue(cache.getOneTapLoginInit());
        assertEquals("dev-1", cache.getDeviceUuid());
        // getUuid returns "xiaochou" no matter what device UUID was set.
        assertEquals("xiaochou", cache.getUuid());
    }
}
