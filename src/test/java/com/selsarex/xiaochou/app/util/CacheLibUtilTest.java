/*
 * Stores the per-app switch and a JSON array of allowed packages. It then re-initialises MMKV on
 * the same directory and reads back the switch as true and the array as a list of the two package
 * names, in their original order.
 */
package com.selsarex.xiaochou.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.tencent.mmkv.MMKV;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheLibUtilTest {

    @Test
    public void allowedAppsSurviveReopeningTheStores() {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/mmkv";
        MMKV.initialize(dir, null);
        CacheLibUtil.INSTANCE.setCheckedAppBtn(true);
        // The setter takes a JSON array as a string, while the getter returns a parsed list.
        CacheLibUtil.INSTANCE.setAllowedAppPackageName("[\"com.tencent.mm\", \"com.tencent.mobileqq\"]");

        MMKV.initialize(dir, null);
        assertTrue(CacheLibUtil.INSTANCE.isCheckedSelectAppBtn());
        assertEquals(Arrays.asList("com.tencent.mm", "com.tencent.mobileqq"),
                CacheLibUtil.INSTANCE.getAllowedAppPackageName());
    }
}
