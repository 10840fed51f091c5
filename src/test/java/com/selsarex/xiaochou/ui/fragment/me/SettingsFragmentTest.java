/*
 * Robolectric tests of the settings screen. Its switches and VPN mode are stored through CacheUtil
 * and read back when the screen is opened again. The reconnect count field writes through on each
 * edit. Logout asks in a popup before finishing the activity for the login screen, and the
 * reconnect row is hidden for one channel. MeHost opens the screen directly or through the main
 * activity, and the After hook closes the main activity so each test starts from a fresh one.
 */
package com.selsarex.xiaochou.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheLibUtil;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.app.view.ConfigItemView;
import com.selsarex.xiaochou.ui.activity.LoginActivity;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    static { System.out.println("api " + ApiHost.API); }

    /**
     * Each config row holds its own sb_switch, so the row is found first to pick the right switch
     * among several views with that id.
     */
    private static CompoundButton toggle(View root, int item) {
        return root.findViewById(item).findViewById(R.id.sb_switch);
    }

    @After
    public void closeMain() {
        MeHost.closeMain();
    }

    @Test
    public void theTogglesAndTheVpnModeAreSavedAndShownAgain() throws Exception {
        // With the app-selection flag stored as on, the specify-apps row's hint is expected to
        // stay "开启" even after the network lock is switched on.
        CacheLibUtil.INSTANCE.setCheckedAppBtn(true);
        MeHost h = MeHost.open(R.id.settingsFragment);
        View root = h.current().requireView();
        // Defaults when nothing was changed: UDP proxy on, DNS lock off.
        assertTrue(toggle(root, R.id.proxyUdpMode).isChecked());
        assertFalse(toggle(root, R.id.dnsNetworkLock).isChecked());

        // Each click is written to CacheUtil at once; there is no separate save step.
        toggle(root, R.id.proxyUdpMode).performClick();
        toggle(root, R.id.dnsNetworkLock).performClick();
        toggle(root, R.id.menuNetworkLock).performClick();
        assertFalse(CacheUtil.INSTANCE.isProxyUdp());
        assertTrue(CacheUtil.INSTANCE.isOpenDnsLocked());
        assertTrue(CacheUtil.INSTANCE.isOpenNetworkLocked());
        assertEquals("the lock leaves the specify-apps hint", "开启", ((ConfigItemView) root.findViewById(R.id.menuSpecifyApps)).getConfigItemHint());

        // The VPN mode is picked from a popup; choosing UDP stores "UDP" and updates the row's
        // hint.
        root.findViewById(R.id.menuVpnMode).performClick();
        MeHost.idle(50);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.layoutImplUDP).performClick();
        MeHost.idle(50);
        assertEquals("UDP", CacheUtil.INSTANCE.getVpnMode());
        assertEquals("UDP", ((ConfigItemView) root.findViewById(R.id.menuVpnMode)).getConfigItemHint());

        // Reopening builds a new fragment, so these checks read the stored values back rather than
        // the old views.
        View again = MeHost.open(R.id.settingsFragment).current().requireView();
        assertFalse(toggle(again, R.id.proxyUdpMode).isChecked());
        assertTrue(toggle(again, R.id.dnsNetworkLock).isChecked());
        assertEquals("UDP", ((ConfigItemView) again.findViewById(R.id.menuVpnMode)).getConfigItemHint());
    }

    @Test
    public void theReconnectCountIsSavedAsTypedAndNonNumbersCountAsZero() throws Exception {
        android.widget.EditText count = MeHost.open(R.id.settingsFragment).current().requireView().findViewById(R.id.ed_connectSwitch);
        // Each setText fires the field's listener, so "7" is stored as 7 right away.
        count.setText("7");
        assertEquals(7, CacheUtil.INSTANCE.getReconnectNum());
        // Empty text does not parse as a number and is stored as 0.
        count.setText("");
        assertEquals(0, CacheUtil.INSTANCE.getReconnectNum());
        count.setText("9");
        // A fresh screen shows the stored count back as typed.
        assertEquals("9", MeHost.open(R.id.settingsFragment).current().requireView()
                .<android.widget.EditText>findViewById(R.id.ed_connectSwitch).getText().toString());
    }

    @Test
    public void logoutAsksFirstAndConfirmingEndsOnTheLoginScreen() throws Exception {
        BackendUser.signIn("13500000301");
        MeHost h = MeHost.main();
        h.tab(R.id.menu_mine);
        // Settings is reached through the Mine tab so logout runs inside the real main activity.
        MeHost.click(h.activity.findViewById(R.id.ll_setting));
        assertEquals(R.id.settingsFragment, h.nav.getCurrentDestination().getId());
        View logout = h.current().requireView().findViewById(R.id.buttonLogout);

        MeHost.click(logout);
        View ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定退出登录？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Cancelling leaves the activity open and the user logged in.
        MeHost.click(ask.findViewById(R.id.negativeButton));
        assertFalse(h.activity.isFinishing());
        assertTrue(CacheUtil.INSTANCE.isLogin());

        MeHost.click(logout);
        MeHost.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.positiveButton));
        // Confirming finishes the main activity, starts LoginActivity and clears the login.
        MeHost.await(h.activity::isFinishing);
        assertTrue(h.activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(h.activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CacheUtil.INSTANCE.isLogin());
    }

    @Test
    public void theReconnectRowIsHiddenOnlyInTheVivoXiaomiChannel() throws Exception {
        assertEquals(View.VISIBLE, MeHost.open(R.id.settingsFragment).current().requireView().findViewById(R.id.timeSwitch).getVisibility());
        // The default channel shows the reconnect row; the channel saved here hides it on the next
        // open.
        CacheUtil.INSTANCE.saveChannel("vivo-xiaomi");
        assertEquals(View.GONE, MeHost.open(R.id.settingsFragment).current().requireView().findViewById(R.id.timeSwitch).getVisibility());
    }
}
