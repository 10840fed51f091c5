/*
 * Test helper that launches LoginActivity under Robolectric and drives whichever screen its
 * navigation host shows. Looper time and wall-clock time are advanced together: idle runs the
 * paused main looper forward, while click and await also sleep for real, since the click debounce
 * measures wall time and backend replies come from other threads. type and click look up views in
 * the last child fragment of the host on R.id.container.
 */
package com.selsarex.xiaochou.ui.fragment.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.ui.activity.LoginActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives LoginActivity's screens for the login-job tests. */
final class LoginScreens {
    static { String api = ApiHost.API; }

    final LoginActivity activity;

    /**
     * A null action leaves the intent without one. setup() takes the activity through create,
     * start and resume, and the 400 ms idle lets the work it posts at start run.
     */
    LoginScreens(String action) {
        ApiHost.device();
        Intent intent = new Intent();
        if (action != null) intent.setAction(action);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle(400);
    }

    NavController nav() { return Navigation.findNavController(activity, R.id.container); }

    int destination() { return nav().getCurrentDestination().getId(); }

    View view() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        java.util.List<Fragment> shown = host.getChildFragmentManager().getFragments();
        // The last child fragment is taken as the shown screen; with no children, the index of -1
        // throws.
        return shown.get(shown.size() - 1).requireView();
    }

    /**
     * fieldId names a compound input view, and the EditText sits inside it under ed_input.
     */
    void type(int fieldId, String text) {
        ((EditText) view().findViewById(fieldId).findViewById(R.id.ed_input)).setText(text);
    }

    /** Clicks past clickNoRepeat's 500 ms window (wall clock), then lets the main looper run. */
    void click(int id) throws InterruptedException {
        Thread.sleep(510);
        idle(600);
        view().findViewById(id).performClick();
        // A short idle lets work posted by the click handler, such as a toast, run before the
        // caller checks it.
        idle(50);
    }

    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, each step 20 ms of looper time plus 20 ms of real sleep, so
        // about 5 seconds of each before timing out.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) { idle(20); Thread.sleep(20); }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Text of the single-button message dialog the app shows for server errors, or null. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown, when the latest one is dismissed, or when it has no
        // tv_content view.
        TextView content = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }
}
