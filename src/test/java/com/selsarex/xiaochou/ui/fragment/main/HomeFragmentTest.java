/*
 * Robolectric tests of MainActivity's home tab for a user made by login, which registers a fresh
 * mobile and can confirm its certification on the backend. open starts MainActivity through MeHost
 * and waits for the connect button, and tap presses it after the debounce delay. Connecting takes
 * two parts: connect grants VPN consent and the overlay permission, and startService runs by hand
 * the V2RayVpnService the app asks to start. waitFor polls both clocks, and floatWindow finds the
 * floating window among the window manager's root views.
 */
package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import com.selsarex.xiaochou.ui.fragment.me.MeHost;
import com.selsarex.xiaochou.data.bean.LogoutEvent;
import com.selsarex.xiaochou.ui.activity.LoginActivity;
import com.selsarex.xiaochou.ui.activity.MainActivity;
import com.selsarex.xiaochou.vpn.service.V2RayServiceManager;
import com.selsarex.xiaochou.vpn.service.V2RayVpnService;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVpnService;

/** The home tab against the backend stand-in: connect and disconnect, switching line, the expired and unverified users, logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Gives each login its own mobile: the first call makes seq 1 and the number 1390000 followed
     * by 1001, and the next call ends in 1002. Being static, it keeps counting across the
     * instances JUnit creates for each test.
     */
    private static int seq;
    /**
     * Set by open and read by the helpers below.
     */
    private MeHost main;
    private MainActivity activity;

    /** Closes the activity, and with it the float window it may show. */
    @After
    public void close() {
        MeHost.closeMain();
    }

    @Test
    public void anExpiredUserGetsThePurchaseTab() throws Exception {
        String mobile = login(true);
        // The expiry is in epoch seconds, set 60 seconds in the past, so tapping connect sends the
        // user to the purchase page, item 1 of the pager.
        backend.Backend.setExpiry(mobile, System.currentTimeMillis() / 1000 - 60);
        open(mobile);
        tap();
        waitFor(() -> ((ViewPager2) activity.findViewById(R.id.mainViewpager)).getCurrentItem() == 1);
    }

    @Test
    public void anUnverifiedUserGetsTheVerificationPage() throws Exception {
        // An unverified user tapping connect is taken to the verification page in the
        // main_fragment navigation host.
        open(login(false));
        tap();
        waitFor(() -> Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId() == R.id.verifiedUserFragment);
    }

    @Test
    public void aLogoutEventEndsOnTheLoginScreen() throws Exception {
        open(login(true));
        // A LogoutEvent on the default EventBus finishes the activity, starts LoginActivity next
        // and clears the cached login.
        EventBus.getDefault().post(new LogoutEvent(true, 1));
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!CacheUtil.INSTANCE.isLogin());
    }

    @Test
    public void connectBringsTheVpnUpOnTheBackendsNodeWithTheFloatWindowAndATapStopsIt() throws Exception {
        open(login(true));
        connect();
        // The node the service picked must be the one named both on home and in the float window.
        String node = V2RayServiceManager.INSTANCE.getNode().getNodeName();
        assertEquals(node, text(R.id.textSelectedServerFull));
        assertEquals(node, floatWindowNode());
        // The result line settles to a latency in milliseconds or to the full-load text.
        waitFor(() -> text(R.id.textSelectedServerBriefResult).matches("\\d+毫秒|满载"));
        tap();
        waitFor(() -> text(R.id.tv_status).equals("未连接"));
        waitFor(() -> floatWindow() == null);
    }

    @Test
    public void aTapOnTheFloatWindowSwitchesToAnotherLine() throws Exception {
        open(login(true));
        connect();
        // A window minimized to its arrow and closed with the connection comes back whole.
        floatWindow().findViewById(R.id.iv_minimize).performClick();
        tap();
        waitFor(() -> floatWindow() == null);
        // Connecting again must bring the window back whole, since the click on floatWindow()
        // below needs it to be present.
        connect();
        String first = V2RayServiceManager.INSTANCE.getNode().getNodeName();
        Thread.sleep(510); // clickNoRepeat
        floatWindow().performClick();
        // Tapping the window starts the service again for the new line, and that start has to be
        // run by hand too.
        startService();
        // Waits for both the name change and the reconnect, then checks that home and the window
        // agree on the new node.
        waitFor(() -> !text(R.id.textSelectedServerFull).equals(first) && "已连接".equals(text(R.id.tv_status)));
        assertEquals(V2RayServiceManager.INSTANCE.getNode().getNodeName(), text(R.id.textSelectedServerFull));
        waitFor(() -> text(R.id.textSelectedServerFull).equals(floatWindowNode()));
    }

    /** Issue #20: a chosen area, a search result and nationwide random each show on home before connecting. */
    @Test
    public void theChosenLineShowsOnHomeBeforeConnecting() throws Exception {
        open(login(true));
        // row finds the area row titled 广东, and tapping its random-connection area returns to
        // home.
        SelectServersFragmentTest.row(serverList(), R.id.textCategoryTitle, "广东").findViewById(R.id.layoutRandomConnection).performClick();
        waitFor(() -> main.nav.getCurrentDestination().getId() == R.id.mainFragment);
        assertEquals("广东", text(R.id.textSelectedServer));

        // Reopens the server list so that its search box can be used.
        serverList();
        MeHost.click(main.current().requireView().findViewById(R.id.layoutSearch));
        ((EditText) main.current().requireView().findViewById(R.id.et_search)).setText("广东#2");
        SelectServersFragmentTest.laidOut(main.current().requireView(), R.id.listSearch).getChildAt(0).findViewById(R.id.layoutRandomConnection).performClick();
        waitFor(() -> main.nav.getCurrentDestination().getId() == R.id.mainFragment);
        assertEquals("广东", text(R.id.textSelectedServer));
        assertEquals("广东#2", text(R.id.textSelectedServerFull));

        SelectServersFragmentTest.row(serverList(), R.id.textCategoryTitle, "全国随机").findViewById(R.id.layoutRandomConnection).performClick();
        waitFor(() -> main.nav.getCurrentDestination().getId() == R.id.mainFragment);
        assertEquals("全国随机", text(R.id.textSelectedServer));
        // Nationwide random names no single line, so the full-name field is empty.
        assertEquals("", text(R.id.textSelectedServerFull));
    }

    /** Opens 选择线路 from home; returns its area list once loaded. */
    private RecyclerView serverList() throws Exception {
        MeHost.click(activity.findViewById(R.id.layoutSelectServer));
        // Waits both for the screen and for at least three areas in its list before laying the
        // list out.
        waitFor(() -> main.nav.getCurrentDestination().getId() == R.id.selectServersFragment
                && ((RecyclerView) main.current().requireView().findViewById(R.id.listViewAll)).getAdapter().getItemCount() >= 3);
        return SelectServersFragmentTest.laidOut(main.current().requireView(), R.id.listViewAll);
    }

    /** Taps connect with the device's VPN consent and overlay permission given; runs the service the app starts. */
    private void connect() throws Exception {
        // A null prepare result makes VpnService.prepare report consent as already given, and
        // overlays are allowed, so neither permission screen gets in the way.
        ShadowVpnService.setPrepareResult(null);
        ShadowSettings.setCanDrawOverlays(true);
        tap();
        startService();
        waitFor(() -> text(R.id.tv_status).equals("已连接"));
    }

    private static void startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records started services, so this waits for the start intent and then
        // builds the service from it, running onCreate and onStartCommand with flags 0 and start
        // id 1.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(V2RayVpnService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private static View floatWindow() {
        // Scans every root view the window manager holds; the one containing tv_node_name is the
        // float window, and null means none is shown.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.findViewById(R.id.tv_node_name) != null) return root;
        }
        return null;
    }

    private static String floatWindowNode() {
        View w = floatWindow();
        return w == null ? null : ((TextView) w.findViewById(R.id.tv_node_name)).getText().toString();
    }

    /** Registers a user on the backend (verified or not) and stores it as the app's logged-in user. */
    private static String login(boolean verified) throws Exception {
        BackendUser user = BackendUser.signIn("1390000" + (1000 + ++seq));
        if (verified) {
            // Verification takes both the member/cert request and the backend's confirmation;
            // without them the user stays unverified.
            user.call("member/cert", "bizCode", "FACE", "certName", "张三", "certNo", "11010119900101123X");
            backend.Backend.confirmCertification(user.mobile);
        }
        return user.mobile;
    }

    private void open(String mobile) throws Exception {
        main = MeHost.main();
        activity = (MainActivity) main.activity;
        // Home is ready once the connect button exists in the activity's views.
        waitFor(() -> activity.findViewById(R.id.connectLayout) != null);
    }

    private void tap() throws InterruptedException {
        Thread.sleep(510); // clickNoRepeat takes no second click within 500 ms
        activity.findViewById(R.id.connectLayout).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 steps of 100 ms looper time and 20 ms real sleep, so up to 30 seconds on the
        // looper and about 6 real seconds; a timeout fails as a bare assertTrue.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
