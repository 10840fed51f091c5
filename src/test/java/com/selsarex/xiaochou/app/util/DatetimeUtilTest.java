/*
 * Covers DatetimeUtil's second-based conversions in a fixed time zone. It also checks RegexUtil's
 * ID-number rule: a valid 18-character number is accepted in either letter case, a wrong check
 * character or an impossible date is rejected, and 15 characters pass while 14 fail.
 */
package com.selsarex.xiaochou.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;
import org.junit.Test;

public class DatetimeUtilTest {

    @Test
    public void serverTimesAreSecondsAndExpiryAddsHours() {
        // Fixing the zone makes the formatted hours stable, but it changes the JVM-wide default
        // for any later test too.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        DatetimeUtil util = DatetimeUtil.INSTANCE;
        assertEquals("2023-11-15 06:13", util.formatDate(1700000000L, "yyyy-MM-dd HH:mm"));
        // 720 hours are 30 days, added to a timestamp given in seconds as a string.
        assertEquals("2023-12-15 06:13", util.addCurrentTime(720, "1700000000"));
        // dateToStamp returns milliseconds, so the same moment reads as 1700000000 followed by
        // three zeros.
        assertEquals("1700000000000", util.dateToStamp("2023-11-15 06:13:20"));
    }

    @Test
    public void idCardNumbersNeedAValidDateAndChecksum() {
        assertTrue(RegexUtil.INSTANCE.isIDCard15and18Exact("11010519491231002X"));
        assertTrue(RegexUtil.INSTANCE.isIDCard15and18Exact("11010519491231002x"));
        // This is the first number with a different last character, so only the checksum fails.
        assertFalse(RegexUtil.INSTANCE.isIDCard15and18Exact("110105194912310021"));
        assertFalse(RegexUtil.INSTANCE.isIDCard15and18Exact("11010519491331002X"));
        assertTrue(RegexUtil.INSTANCE.isIDCard15and18Exact("110105491231002"));
        assertFalse(RegexUtil.INSTANCE.isIDCard15and18Exact("11010549123100"));
    }
}
