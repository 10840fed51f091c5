/*
 * Tests two popups under a plain Application, so the app's own Application setup does not run. The
 * first shows a CommonDialog and checks that the message reaches tv_content. It then clicks the
 * positive button and expects exactly one confirm call and the popup closed. The second builds a
 * SingleBtnPopup from a fragment instead of an activity and checks that it shows.
 */
package com.selsarex.xiaochou.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.selsarex.xiaochou.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonDialogTest {

    @Test
    public void confirmCallsBackAndClosesThePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage("Log out?");
        dialog.setOnConfirmClickListener(new CommonDialog.OnConfirmClickListener() {
            @Override public void onCancelClick() { calls.add("cancel"); }
            @Override public void onConfirmClick() { calls.add("confirm"); }
        });
        dialog.showPopupWindow();
        assertTrue(dialog.isShowing());
        assertEquals("Log out?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.positiveButton).performClick();
        // This gives a posted or animated dismissal 300 ms of looper time before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Comparing the whole list proves that confirm ran once and cancel never ran.
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isShowing());
    }

    /** Built from a fragment, a popup still has the activity whose AutoSize scaling it turns off. */
    @Test
    public void aPopupBuiltFromAFragmentShows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // The fragment is added without a container, and commitNow attaches it before the popup is
        // built from it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        SingleBtnPopup popup = new SingleBtnPopup(fragment);
        popup.showPopupWindow();
        assertTrue(popup.isShowing());
    }
}
