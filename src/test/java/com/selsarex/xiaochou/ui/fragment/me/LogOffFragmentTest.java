/*
 * Robolectric tests for deleting an account. The test object registers itself on the default
 * EventBus only around the confirming tap and records any LogoutEvent it receives. One test
 * confirms the deletion, then checks through BackendUser.api that a login with the same mobile is
 * refused. The other deletes the account through the API first, so the app's own request is
 * rejected and no logout happens.
 */
package com.selsarex.xiaochou.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.data.bean.LogoutEvent;
import com.selsarex.xiaochou.data.bean.UserInfo;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogOffFragmentTest {
    static { System.out.println("api " + ApiHost.API); }

    /**
     * Volatile so that a value written by the subscriber from the posting thread is seen by the
     * polling loop. JUnit makes a new instance for each test, so the value never carries over
     * between tests.
     */
    private volatile LogoutEvent logout;

    @Subscribe
    public void onLogout(LogoutEvent e) { logout = e; }

    @Test
    public void logOffFromSettingsDeletesTheAccountAndLogsOut() throws Exception {
        UserInfo user = BackendUser.signIn("13800000201").info;
        MeHost h = MeHost.open(R.id.settingsFragment);
        h.current().requireView().findViewById(R.id.buttonLogoff).performClick();
        MeHost.idle(50);
        assertEquals(R.id.logOffFragment, h.nav.getCurrentDestination().getId());

        Thread.sleep(600); // the app ignores a second click within 500 ms
        h.current().requireView().findViewById(R.id.buttonLogOff2).performClick();
        MeHost.idle(50);
        // The confirmation is a PopupWindow, not a Dialog, so it is read as the application
        // shadow's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定注销账号？", ((TextView) pop.findViewById(R.id.tv_content)).getText().toString());
        // Registering only now keeps events from sign-in or from opening the screens out of the
        // record. The finally block unregisters even if the tap throws, so the default bus keeps
        // no earlier test instance.
        EventBus.getDefault().register(this);
        try {
            pop.findViewById(R.id.positiveButton).performClick();
            MeHost.await(() -> logout != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNotNull(logout);
        // A login with the deleted mobile and the shared test password must return code -8. It is
        // compared as -8.0 because the returned map holds the number as a Double.
        assertEquals(-8.0, BackendUser.api("member/login", Map.of("mobile", user.getMobile(), "password", BackendUser.PASSWORD,
                "clearOnline", "false"), "0").get("code"));
    }

    @Test
    public void aRejectedLogOffShowsTheServersMessageAndDoesNotLogOut() throws Exception {
        UserInfo user = BackendUser.signIn("13800000202").info;
        MeHost h = MeHost.open(R.id.logOffFragment);
        // The account is deleted through the API with the user's token before the tap, so the
        // app's own deletion request is rejected.
        BackendUser.api("member/user/logoff", Map.of(), user.getToken());
        Thread.sleep(600); // the app ignores a click within 500 ms of the previous one
        h.current().requireView().findViewById(R.id.buttonLogOff2).performClick();
        MeHost.idle(50);
        EventBus.getDefault().register(this);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.positiveButton).performClick();
            MeHost.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("请先登录", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // logout stays null, so no LogoutEvent arrived while the test was registered.
        assertEquals(null, logout);
    }
}
