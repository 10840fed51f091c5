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

    LoginScreens(String action) {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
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
        return shown.get(shown.size() - 1).requireView();
    }

    void type(int fieldId, String text) {
        ((EditText) view().findViewById(fieldId).findViewById(R.id.ed_input)).setText(text);
    }

    /** Clicks past clickNoRepeat's 500 ms window (wall clock), then lets the main looper run. */
    void click(int id) throws InterruptedException {
        Thread.sleep(510);
        idle(600);
        view().findViewById(id).performClick();
        idle(50);
    }

    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) { idle(20); Thread.sleep(20); }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Registers a user straight through the backend's HTTP API (verify-and-send, then register). */
    static void registerUser(String mobile, String password) throws Exception {
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(mobile.substring(0, 6).getBytes("UTF-8"));
        StringBuilder validate = new StringBuilder();
        for (byte b : md5) validate.append(String.format("%02x", b));
        post("member/verify-and-send", "{\"phone\":\"" + mobile + "\",\"validate\":\"" + validate + "\",\"scene\":\"user-sms-register\"}");
        post("member/register", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password
                + "\",\"code\":\"" + backend.Backend.lastSmsCode(mobile) + "\",\"channel\":\"website\"}");
    }

    private static void post(String path, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(ApiHost.API + path)
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request).execute()) {
            String body = r.body().string();
            if (!body.contains("\"code\":0")) throw new AssertionError(path + ": " + body);
        }
    }

    /** Text of the single-button message dialog the app shows for server errors, or null. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView content = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }
}
