/*
 * Drives the avoid-interrupt screen from settings through the system requests it starts.
 * Robolectric's ShadowActivity captures each started intent and feeds results back to the screen.
 * Native graphics mode is needed because MeHost.hasRedDot draws the settings entry into a bitmap
 * and scans it for pure red pixels.
 */
package com.selsarex.xiaochou.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The avoid-interrupt screen (A27), opened from settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvoidInterruptFragmentTest {

    /**
     * The battery row requests exemption from battery optimisation for this package. A cancelled
     * result brings an explaining dialog whose button asks again, and an accepted result turns the
     * row's text to the enabled label. The background-run row opens the app's details settings.
     * Going back to settings drops the entry's red dot and clears the stored flag.
     */
    @Test
    public void itAsksForTheBatteryWhitelistAndOpensTheAppSettingsAndSettingsLosesItsDot() throws Exception {
        MeHost h = MeHost.open(R.id.settingsFragment);
        View entry = h.current().requireView().findViewById(R.id.menuAvoidInterrupt);
        assertTrue(MeHost.hasRedDot(entry));
        MeHost.click(entry);
        assertEquals(R.id.avoidInterruptFragment, h.nav.getCurrentDestination().getId());
        View page = h.current().requireView();
        TextView battery = page.findViewById(R.id.tv_battery);
        ShadowActivity activity = shadowOf(h.activity);

        // MeHost.click first waits 510 ms of real time, so taps in a row clear the 500 ms repeat
        // guard.
        MeHost.click(battery);
        Intent ask = activity.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.getAction());
        assertEquals("package:com.selsarex.xiaochou", ask.getDataString());
        activity.receiveResult(ask, Activity.RESULT_CANCELED, null); // declined: explained, then asked again
        MeHost.idle(50);
        View explain = ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton);
        assertEquals("知道了", ((TextView) explain).getText().toString());
        MeHost.click(explain);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, activity.getNextStartedActivity().getAction());

        MeHost.click(battery);
        // The second request is answered with RESULT_OK, and the row's text must change after the
        // looper runs.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        MeHost.idle(50);
        assertEquals("已开启", battery.getText().toString());

        MeHost.click(page.findViewById(R.id.tv_background_run));
        Intent details = activity.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.selsarex.xiaochou", details.getDataString());

        h.nav.navigateUp(); // the toolbar's back
        MeHost.idle(50);
        assertEquals(R.id.settingsFragment, h.nav.getCurrentDestination().getId());
        // Both the drawn dot and the flag stored in CacheUtil are checked, so the view and the
        // stored state must agree.
        assertFalse(MeHost.hasRedDot(h.current().requireView().findViewById(R.id.menuAvoidInterrupt)));
        assertFalse(CacheUtil.INSTANCE.isShowRedCircle());
    }
}
