/*
 * Checks two CacheUtil behaviours on a store re-initialised before each test. A stored
 * BaseInfoResponse reads back until removeBaseInfo clears it. An empty store reports isFirstIn as
 * true.
 */
package com.selsarex.xiaochou.app.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.selsarex.xiaochou.data.bean.BaseInfoResponse;
import com.tencent.mmkv.MMKV;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheUtilSlipsTest {

    @Before
    public void initStores() {
        // The store must be initialised before any CacheUtil call reads or writes it.
        MMKV.initialize(RuntimeEnvironment.getApplication().getFilesDir() + "/mmkv", null);
    }

    @Test
    public void removeBaseInfoEmptiesTheStoreItIsReadFrom() {
        CacheUtil.INSTANCE.setBaseInfo(new BaseInfoResponse("小丑", "s", "p", "promo", "about", "help", "share", "remark",
                "0", "0", 1, "key", "0", "c", "conf", "conf2", "buy", "qr", "title"));
        assertNotNull(CacheUtil.INSTANCE.getBaseInfo());
        CacheUtil.INSTANCE.removeBaseInfo();
        // After removal, the same getter finds nothing and returns null.
        assertNull(CacheUtil.INSTANCE.getBaseInfo());
    }

    @Test
    public void aFreshInstallShowsTheWelcomeScreen() {
        // This relies on the store starting empty, as on a new install.
        assertTrue(CacheUtil.INSTANCE.isFirstIn());
    }
}
