/*
 * Robolectric tests of the Mine tab's main paths for a signed-in user: the account card, clearing
 * online devices, the account centre with its modify-password entry, and the about-us page. Each
 * test signs in a fresh mobile through BackendUser and opens the tab with MeHost. It waits for the
 * account name to equal the mobile, which shows the user fetch has landed, then clicks through and
 * checks the NavController destination and the view texts. The clearing test also drives the
 * backend directly to bring a second device online and checks its heartbeat again after the clear.
 */
package com.selsarex.xiaochou.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.DatetimeUtil;
import com.selsarex.xiaochou.data.bean.LogoutEvent;
import com.selsarex.xiaochou.data.bean.UserInfo;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import java.util.Map;
import backend.Backend;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    static { System.out.println("api " + ApiHost.API); }

    /**
     * Set by onLogout while this test is registered on EventBus; it stays null otherwise.
     */
    private LogoutEvent logout;

    @Subscribe
    public void onLogout(LogoutEvent e) { logout = e; }

    /**
     * findViewById's generic return type makes the result a TextView; a non-TextView id fails with
     * ClassCastException at the caller.
     */
    private static TextView text(View root, int id) { return root.findViewById(id); }

    @Test
    public void theMineTabShowsTheAccountAndClearingOnlineDropsEveryDevice() throws Exception {
        UserInfo user = BackendUser.signIn("13800000101").info;
        // Certification is submitted and confirmed before the tab opens, so the loaded user is
        // verified.
        BackendUser.api("member/cert", Map.of("bizCode", "b", "certName", "张三", "certNo", "110101199001011234"), user.getToken());
        Backend.confirmCertification(user.getMobile());
        // Requests a node for a device named other-phone with id -1 and an empty node name; the
        // password it returns is needed for the heartbeat.
        Map<?, ?> node = (Map<?, ?>) BackendUser.api("user/node/getNode", Map.of("nodeName", "", "macName", "other-phone", "id", "-1",
                "key", user.getToken()), user.getToken()).get("data");
        Map<String, String> beat = Map.of("macName", "other-phone", "password", (String) node.get("password"), "key", user.getToken());
        // The heartbeat reports usingOnline "1", so the other device counts as online before the
        // clear.
        assertEquals("1", ((Map<?, ?>) BackendUser.api("user/node/verifyApp-v2", beat, user.getToken()).get("data")).get("usingOnline"));

        MeHost h = MeHost.openMineTab();
        View root = h.current().requireView();
        MeHost.await(() -> user.getMobile().equals(text(root, R.id.textAccountName).getText().toString()));
        assertEquals(user.getMobile(), text(root, R.id.textAccountName).getText().toString());
        // The expected text is the label followed by endTime, parsed as a long and formatted by
        // DatetimeUtil as yyyy-MM-dd HH:mm.
        assertEquals("到期时间：" + DatetimeUtil.INSTANCE.formatDate(Long.parseLong(user.getEndTime()), "yyyy-MM-dd HH:mm"),
                text(root, R.id.textExpirationDate).getText().toString());
        assertEquals(user.getOnline(), text(root, R.id.textDeviceCount).getText().toString());

        root.findViewById(R.id.ll_delete_account).performClick();
        MeHost.idle(50);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确认清空在线?", text(confirm.getContentView(), R.id.tv_content).getText().toString());
        // Confirming the popup sends the clear request; its success shows as a Dialog, awaited
        // next.
        confirm.getContentView().findViewById(R.id.positiveButton).performClick();
        MeHost.await(() -> ShadowDialog.getLatestDialog() != null);
        View done = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("清空成功,请重新登陆", ((TextView) done).getText().toString());
        // The same heartbeat now gets code -1. The code compares as the double -1.0 because the
        // parsed map holds numbers as Double.
        assertEquals(-1.0, BackendUser.api("user/node/verifyApp-v2", beat, user.getToken()).get("code"));

        EventBus.getDefault().register(this);
        // try/finally removes the subscriber even if the click throws, so it cannot leak into
        // later tests.
        try {
            Thread.sleep(600); // the app ignores a click within 500 ms of the previous one
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            MeHost.idle(50);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(logout != null);
    }

    @Test
    public void theAccountEntryOpensTheAccountCentreWithTheUsersInfoAndItsModifyPasswordEntry() throws Exception {
        UserInfo user = BackendUser.signIn("13800000102").info;
        MeHost h = MeHost.openMineTab();
        View mine = h.current().requireView();
        MeHost.await(() -> user.getMobile().equals(text(mine, R.id.textAccountName).getText().toString()));

        mine.findViewById(R.id.layoutAccountInfo).performClick();
        MeHost.idle(50);
        assertEquals(R.id.accountCenterFragment, h.nav.getCurrentDestination().getId());
        View root = h.current().requireView();
        assertEquals(user.getMobile(), text(root, R.id.tv_mobile).getText().toString());
        // A user who was never certified shows the unverified label and the ordinary-member label.
        assertEquals("未认证", text(root, R.id.tv_verify_status).getText().toString());
        assertEquals("普通会员", text(root, R.id.tv_vip_status).getText().toString());
        assertEquals(DatetimeUtil.INSTANCE.formatDate(Long.parseLong(user.getEndTime()), "yyyy-MM-dd HH:mm"),
                text(root, R.id.tv_time).getText().toString());
        assertEquals(user.getOnline(), text(root, R.id.tv_online_num).getText().toString());

        MeHost.click(root.findViewById(R.id.ll_password)); // modify password: the reset screen under its own title
        MeHost.idle(50);
        assertEquals(R.id.modifyPasswordFragment, h.nav.getCurrentDestination().getId());
        assertEquals("修改密码", text(h.current().requireView(), R.id.textTitle).getText().toString());
    }

    @Test
    public void aboutUsShowsTheAppVersion() throws Exception {
        UserInfo user = BackendUser.signIn("13800000103").info;
        MeHost h = MeHost.openMineTab();
        View mine = h.current().requireView();
        MeHost.await(() -> user.getMobile().equals(text(mine, R.id.textAccountName).getText().toString()));

        mine.findViewById(R.id.ll_about_us).performClick();
        MeHost.idle(50);
        assertEquals(R.id.aboutUsFragment, h.nav.getCurrentDestination().getId());
        // The about page shows the version with its prefix.
        assertEquals("当前版本 V1.0.0", text(h.current().requireView(), R.id.tv_version).getText().toString());
    }
}
