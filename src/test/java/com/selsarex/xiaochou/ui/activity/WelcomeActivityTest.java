/*
 * Tests the guide screen, a three-page ViewPager2 inside banner_view that turns pages on its own
 * and shows the experienceNow button only on the last page. Tapping it opens LoginActivity, with
 * the register action for a new user and no action for a registered one. CacheUtil's first-in flag
 * is cleared when the guide is completed and stays set when the user backs out.
 */
package com.selsarex.xiaochou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager2.widget.ViewPager2;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void theGuideTurnsItsThreePagesThenOpensRegistrationForANewUser() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View button = welcome.findViewById(R.id.experienceNow);
        // The pager is taken as banner_view's first child, an assumption the casts depend on.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) welcome.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(View.GONE, button.getVisibility());

        // After 3100 simulated ms exactly one page turn has happened and the button is still
        // hidden; 3000 ms more brings the third page and shows the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, button.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, button.getVisibility());

        welcome.findViewById(R.id.tvexperienceNow).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // New users get this action string, while registered users get no action at all, as the
        // second test checks.
        assertEquals("com.wanlcc.jiasujingl.LoginActivity.DoRegister", next.getAction());
        assertFalse(CacheUtil.INSTANCE.isFirstIn());
    }

    @Test
    public void backLeavesTheGuideForNextTimeAndARegisteredUserGetsPlainLogin() {
        Activity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Backing out finishes the activity without clearing the first-in flag, so the guide shows
        // again on the next start.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertTrue(CacheUtil.INSTANCE.isFirstIn());

        CacheUtil.INSTANCE.setIsRegistered(true);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager2 pager = (ViewPager2) ((ViewGroup) welcome.findViewById(R.id.banner_view)).getChildAt(0);
        // Jumps straight to the last page without animation instead of waiting for the timer.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.tvexperienceNow).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getAction());
    }
}
