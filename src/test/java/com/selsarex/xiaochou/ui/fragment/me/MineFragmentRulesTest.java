/*
 * Robolectric tests that sign a user in on the backend, open the Mine tab through MeHost and check
 * the rules it rests on. The settings entry is refused while the app view model's running state is
 * 31. A user fetch rejected for a bad token clears the login, and its dialog posts a LogoutEvent.
 * A failed clear-online shows the "please log in" message without logging out. The account centre
 * labels a verified, expired member. The test subscribes itself to the default EventBus only in
 * tests that need the event, and the After hook unsubscribes it so no subscription carries into
 * the next test.
 */
package com.selsarex.xiaochou.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import backend.Backend;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.data.bean.LogoutEvent;
import com.selsarex.xiaochou.data.bean.UserInfo;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import com.selsarex.xiaochou.viewmodel.state.AppViewModel;
import java.util.Map;
import me.hgj.jetpackmvvm.base.BaseApp;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the Mine tab and the account centre rest on: settings lock, failure paths, the status branches. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentRulesTest {
    static { System.out.println("api " + ApiHost.API); }

    /**
     * Written by onLogout on whatever thread EventBus posts from; volatile so the test thread sees
     * the write after idling. It stays null when no LogoutEvent arrives.
     */
    private volatile LogoutEvent logout;

    @Subscribe
    public void onLogout(LogoutEvent e) { logout = e; }

    @After
    public void unregister() { if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this); }

    /**
     * Returns the view's text as a String; an id that is not a TextView fails with
     * ClassCastException.
     */
    private static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /**
     * Waits until the account name equals the mobile, which shows the user fetch has landed, so
     * callers click on a loaded screen.
     */
    private static View openLoaded(String mobile) throws Exception {
        MeHost h = MeHost.openMineTab();
        View root = h.current().requireView();
        MeHost.await(() -> mobile.equals(text(root, R.id.textAccountName)));
        return root;
    }

    @Test
    public void settingsStayLockedWhileConnectingAndOpenOtherwise() throws Exception {
        UserInfo user = BackendUser.signIn("13800000401").info;
        MeHost h = MeHost.openMineTab();
        AppViewModel vm = ((BaseApp) RuntimeEnvironment.getApplication()).getAppViewModelProvider().get(AppViewModel.class);
        // With the running state at 31, the click is refused with a toast and navigation stays on
        // mainFragment.
        vm.isRunning().setValue(31);
        h.current().requireView().findViewById(R.id.ll_setting).performClick();
        MeHost.idle(50);
        assertEquals("请断开连接后再修改设置", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.mainFragment, h.nav.getCurrentDestination().getId());

        // At 11 the same click is accepted and navigates to settingsFragment.
        vm.isRunning().setValue(11);
        Thread.sleep(600); // the app ignores a second click within 500 ms
        h.current().requireView().findViewById(R.id.ll_setting).performClick();
        MeHost.idle(50);
        assertEquals(R.id.settingsFragment, h.nav.getCurrentDestination().getId());
    }

    @Test
    public void aRejectedUserFetchClearsTheUserAndItsDialogLogsOut() throws Exception {
        BackendUser.signIn("13800000402");
        // Swapping in a token the backend did not issue makes the Mine tab's user fetch fail, and
        // that brings up the login dialog.
        CacheUtil.INSTANCE.setToken("stale-token");
        MeHost.openMineTab();
        MeHost.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The login is already cleared before the dialog is answered.
        assertFalse(CacheUtil.INSTANCE.isLogin());

        // Registered only now, so the event counted is the one the dialog's button sends.
        EventBus.getDefault().register(this);
        dialog.findViewById(R.id.positiveButton).performClick();
        MeHost.idle(50);
        assertNotNull(logout);
    }

    @Test
    public void aFailedClearShowsTheServersMessageAndDoesNotLogOut() throws Exception {
        UserInfo user = BackendUser.signIn("13800000403").info;
        View root = openLoaded(user.getMobile());
        // Calling logoff directly with the user's token first means the app's own clear request,
        // sent next with that token, fails.
        BackendUser.api("member/user/logoff", Map.of(), user.getToken());

        EventBus.getDefault().register(this);
        root.findViewById(R.id.ll_delete_account).performClick();
        MeHost.idle(50);
        // The confirm prompt is a PopupWindow, not a Dialog, so it is found through the
        // application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.positiveButton).performClick();
        MeHost.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        MeHost.idle(50);
        // Unlike the rejected-fetch case, confirming this dialog posts no LogoutEvent, so logout
        // stays null.
        assertEquals(null, logout);
    }

    @Test
    public void theAccountCentreShowsAVerifiedExpiredMember() throws Exception {
        UserInfo user = BackendUser.signIn("13800000404").info;
        // The certification is submitted and then confirmed on the backend, so the user reads as
        // verified.
        BackendUser.api("member/cert", Map.of("bizCode", "b", "certName", "张三", "certNo", "110101199001011234"), user.getToken());
        Backend.confirmCertification(user.getMobile());
        // Expiry is in epoch seconds, set 60 seconds in the past, so the membership label reads as
        // expired.
        Backend.setExpiry(user.getMobile(), System.currentTimeMillis() / 1000 - 60);
        MeHost h = MeHost.openMineTab();
        View mine = h.current().requireView();
        MeHost.await(() -> user.getMobile().equals(text(mine, R.id.textAccountName)));

        mine.findViewById(R.id.layoutAccountInfo).performClick();
        MeHost.idle(50);
        View root = h.current().requireView();
        assertEquals("已认证", text(root, R.id.tv_verify_status));
        assertEquals("会员已到期", text(root, R.id.tv_vip_status));
    }
}
