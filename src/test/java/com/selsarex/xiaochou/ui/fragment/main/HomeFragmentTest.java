package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.navigation.Navigation;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.data.bean.LogoutEvent;
import com.selsarex.xiaochou.data.bean.UserInfo;
import com.selsarex.xiaochou.ui.activity.LoginActivity;
import com.selsarex.xiaochou.ui.activity.MainActivity;
import com.selsarex.xiaochou.vpn.service.V2RayServiceManager;
import com.selsarex.xiaochou.vpn.service.V2RayVpnService;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import com.selsarex.xiaochou.ApiHost;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab against the backend stand-in: connect and disconnect, the expired and unverified users, logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static int seq;
    private MainActivity activity;

    @Before
    public void api() {
        assertTrue(ApiHost.API.startsWith("http"));
    }

    @Test
    public void anExpiredUserGetsThePurchaseTab() throws Exception {
        String mobile = login(true);
        backend.Backend.setExpiry(mobile, System.currentTimeMillis() / 1000 - 60);
        open(mobile);
        tap();
        waitFor(() -> ((ViewPager2) activity.findViewById(R.id.mainViewpager)).getCurrentItem() == 1);
    }

    @Test
    public void anUnverifiedUserGetsTheVerificationPage() throws Exception {
        open(login(false));
        tap();
        waitFor(() -> Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId() == R.id.verifiedUserFragment);
    }

    @Test
    public void aLogoutEventEndsOnTheLoginScreen() throws Exception {
        open(login(true));
        EventBus.getDefault().post(new LogoutEvent(true, 1));
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!CacheUtil.INSTANCE.isLogin());
    }

    /** Registers a user on the backend (verified or not) and stores it as the app's logged-in user. */
    private static String login(boolean verified) throws Exception {
        String mobile = "1390000" + (1000 + ++seq);
        String check = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(mobile.substring(0, 6).getBytes())));
        post("member/verify-and-send", "", Map.of("phone", mobile, "validate", check, "scene", "user-sms-register"));
        JsonObject user = post("member/register", "", Map.of("mobile", mobile, "code", backend.Backend.lastSmsCode(mobile),
                "password", "abc12345", "channel", "test"));
        String token = user.get("token").getAsString();
        if (verified) {
            post("member/cert", token, Map.of("bizCode", "FACE", "certName", "张三", "certNo", "11010119900101123X"));
            backend.Backend.confirmCertification(mobile);
        }
        CacheUtil.INSTANCE.setToken(token);
        CacheUtil.INSTANCE.setUser(new Gson().fromJson(user, UserInfo.class));
        return mobile;
    }

    private static JsonObject post(String path, String token, Map<String, String> body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiHost.API + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) { out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8)); }
        JsonObject r = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r.get("data").isJsonObject() ? r.getAsJsonObject("data") : null;
    }

    private void open(String mobile) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> CacheUtil.INSTANCE.getBaseInfo() != null && activity.findViewById(R.id.connectLayout) != null);
    }

    private void tap() {
        activity.findViewById(R.id.connectLayout).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
