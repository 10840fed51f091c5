package com.selsarex.xiaochou.ui.fragment.me;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import backend.Backend;
import com.google.gson.Gson;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.data.bean.UserInfo;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import me.hgj.jetpackmvvm.navigation.NavHostFragment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;

/** Test scaffolding: a registered, logged-in user and the main graph hosted as MainActivity's layout hosts it (MainFragment does not compile yet). */
public final class MeHost {
    public final FragmentActivity activity;
    public final NavHostFragment host;
    public final NavController nav;

    private MeHost(int start, String startClass) throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.main_fragment);
        activity.setContentView(frame);
        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_main_graph);
        graph.setStartDestination(start);
        if (startClass != null) {
            java.lang.reflect.Field name = NavHostFragment.Destination.class.getDeclaredField("mClassName");
            name.setAccessible(true);
            name.set(graph.findNode(start), startClass);
        }
        nav.setGraph(graph);
        Navigation.setViewNavController(frame, nav);
        idle(400);
        Thread.sleep(500); // clickNoRepeat ignores a click within 500 ms (real time) of the last one, even a previous test's

    }

    public static MeHost open(int startDestination) throws Exception { return new MeHost(startDestination, null); }

    /** MainFragment (tab host) does not compile yet: the Mine tab stands at its place, with its actions. */
    public static MeHost openMineTab() throws Exception { return new MeHost(R.id.mainFragment, MineFragment.class.getName()); }

    public Fragment current() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) { idle(20); Thread.sleep(20); }
        idle(20);
    }

    /** Registers a new user through the backend's HTTP API and stores it the way the login screen does. */
    public static UserInfo login(String mobile) throws Exception {
        api("member/verify-and-send", Map.of("phone", mobile, "scene", "user-sms-register",
                "validate", md5(mobile.substring(0, 6))), "0");
        Map<?, ?> data = (Map<?, ?>) api("member/register", Map.of("mobile", mobile, "password", "abc123",
                "code", Backend.lastSmsCode(mobile), "channel", "website"), "0").get("data");
        UserInfo user = new Gson().fromJson(new Gson().toJsonTree(data), UserInfo.class);
        CacheUtil.INSTANCE.setIsLogin(true);
        CacheUtil.INSTANCE.setToken(user.getToken());
        CacheUtil.INSTANCE.setUser(user);
        return user;
    }

    /** Calls the backend directly (as another device would); returns the envelope. */
    public static Map<?, ?> api(String path, Map<String, String> form, String token) throws Exception {
        RequestBody rb = RequestBody.create(new Gson().toJson(form), MediaType.parse("application/json"));
        Request rq = new Request.Builder().url(ApiHost.API + path).header("Authorization", "Bearer " + token).post(rb).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(rq).execute()) {
            return new Gson().fromJson(r.body().string(), Map.class);
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes())) b.append(String.format("%02x", x));
        return b.toString();
    }
}
