package com.selsarex.xiaochou.ui.fragment.me;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.ui.activity.MainActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import me.hgj.jetpackmvvm.navigation.NavHostFragment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test scaffolding: the main graph, in MainActivity or from a given destination in a plain activity laid out as MainActivity's. */
public final class MeHost {
    static { String api = ApiHost.API; }

    public final FragmentActivity activity;
    public final NavHostFragment host;
    public final NavController nav;

    /**
     * Idles long enough for the start destination's fragment and view to be created.
     */
    private MeHost(FragmentActivity activity, NavHostFragment host) throws InterruptedException {
        this.activity = activity;
        this.host = host;
        nav = host.getNavController();
        idle(400);
        Thread.sleep(500); // clickNoRepeat ignores a click within 500 ms (real time) of the last one, even a previous test's
    }

    /**
     * Builds a bare FragmentActivity whose frame has MainActivity's container id main_fragment, so
     * destinations find the same ids.
     */
    private static MeHost plain(int start, String startClass) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.main_fragment);
        activity.setContentView(frame);
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_main_graph);
        graph.setStartDestination(start);
        if (startClass != null) {
            // Swaps the class the start node inflates, for example MineFragment at mainFragment.
            // This depends on the private field name, and a rename throws NoSuchFieldException.
            java.lang.reflect.Field name = NavHostFragment.Destination.class.getDeclaredField("mClassName");
            name.setAccessible(true);
            name.set(graph.findNode(start), startClass);
        }
        nav.setGraph(graph);
        // Views under the frame resolve this controller when they look up navigation.
        Navigation.setViewNavController(frame, nav);
        return new MeHost(activity, host);
    }

    /**
     * Held only so closeMain can destroy it. Calling main() again before closeMain drops the
     * earlier controller without destroying it.
     */
    private static ActivityController<MainActivity> main;

    /** MainActivity as the app opens it for the signed-in user on a device (with an ANDROID_ID): the tabs (MainFragment), base info loaded. */
    public static MeHost main() throws Exception {
        ApiHost.device();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Returns once base info is cached, or after await's limit.
        await(() -> CacheUtil.INSTANCE.getBaseInfo() != null);
        return new MeHost(activity, (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
    }

    /** Destroys the MainActivity that main() opened, so its tabs leave the app-wide event bus. */
    public static void closeMain() {
        if (main != null) main.destroy();
        main = null;
    }

    public static MeHost open(int startDestination) throws Exception { return plain(startDestination, null); }

    /** The Mine tab at the place of the tab host, with its actions. */
    public static MeHost openMineTab() throws Exception { return plain(R.id.mainFragment, MineFragment.class.getName()); }

    /** The screen on top: the shown destination's fragment. */
    public Fragment current() {
        // The host's primary child fragment is the destination on top.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps {@code v} past clickNoRepeat's 500 ms (real time) since the last click, then lets the main looper run. */
    public static void click(View v) throws InterruptedException {
        // 510 ms of real time clears the 500 ms window.
        Thread.sleep(510);
        v.performClick();
        idle(50);
    }

    /** Taps a bottom tab of MainActivity (R.id.menu_home, menu_pay, menu_mine). */
    public void tab(int menuItem) {
        activity.findViewById(menuItem).performClick();
        idle(50);
    }

    /** Whether {@code v} shows a red (badge) dot; needs {@code @GraphicsMode(NATIVE)}. */
    public static boolean hasRedDot(View v) {
        // The view must already be laid out, since createBitmap throws for a zero width or height.
        // Only exact Color.RED pixels count.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) == Color.RED) return true;
        return false;
    }

    /** Drags {@code layout} from y {@code from} to y {@code to} (a pull down refreshes, a pull up loads more). */
    public static void drag(View layout, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Only a down and an up are sent, 100 ms apart, both at x 100.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /**
     * Advances the paused looper's clock and runs whatever falls due. It does not wait in real
     * time.
     */
    public static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, each round idling 20 ms and sleeping 20 ms, so about 5 s of
        // real time. It returns quietly on timeout, so callers assert afterwards. The final idle
        // runs work posted by the last change.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) { idle(20); Thread.sleep(20); }
        idle(20);
    }
}
