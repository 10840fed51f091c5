/*
 * Robolectric tests of one-tap login, where FlyVerify reports a SIM number before the register
 * link is tapped. oneTap sets that number, starts LoginActivity and waits for CacheUtil's one-tap
 * flag. A new number then lands on the set-password screen, a registered one goes straight to
 * MainActivity, and without the flag the link opens the ordinary register screen. The After method
 * undoes both settings.
 */
package com.selsarex.xiaochou.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.fly.verify.FlyVerify;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.ui.activity.MainActivity;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One-tap login: a new number comes back with a code and goes on to set its password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSetPasswordFragmentTest {
    static { String api = ApiHost.API; }

    @After
    public void noSimNumber() {
        // Clears the SIM number and the one-tap flag so the state oneTap sets does not carry into
        // the next test.
        FlyVerify.setTestNumber(null);
        CacheUtil.INSTANCE.setOneTapLogin(false);
    }

    /** LoginActivity's pre-verify with this SIM number, then the register link (one-tap). */
    private LoginScreens oneTap(String simNumber) throws Exception {
        // Set before LoginScreens builds the activity, because the pre-verify runs as the activity
        // starts.
        FlyVerify.setTestNumber(simNumber);
        LoginScreens s = new LoginScreens(null);
        // Without this wait the tap could come before the flag is set and open the plain register
        // screen, as the third test shows.
        LoginScreens.await(() -> CacheUtil.INSTANCE.getOneTapLogin());
        s.click(R.id.textRegister);
        return s;
    }

    @Test
    public void aNewNumberSetsItsPasswordAndIsLoggedIn() throws Exception {
        LoginScreens s = oneTap("15600003001");
        // The move to the set-password screen happens asynchronously after the register tap.
        LoginScreens.await(() -> s.destination() == R.id.setPasswordFragment);
        s.type(R.id.textPassword, "secret3");
        s.click(R.id.buttonRegister);
        LoginScreens.await(() -> s.activity.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CacheUtil.INSTANCE.isLogin());
        assertEquals("15600003001", CacheUtil.INSTANCE.getUser().getMobile());
        assertFalse(CacheUtil.INSTANCE.getToken().isEmpty());
    }

    @Test
    public void aKnownNumberLogsStraightIn() throws Exception {
        BackendUser.register("15600003002");
        LoginScreens s = oneTap("15600003002");
        // A known number needs nothing past the register link; the activity finishes on its own.
        LoginScreens.await(() -> s.activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("15600003002", CacheUtil.INSTANCE.getUser().getMobile());
    }

    @Test
    public void withoutOneTapTheRegisterLinkOpensTheRegisterScreen() throws Exception {
        LoginScreens s = new LoginScreens(null);
        s.click(R.id.textRegister);
        assertEquals(R.id.registerFragment, s.destination());
    }

    @Test
    public void thePasswordRulesHoldBeforeRegistering() throws Exception {
        LoginScreens s = oneTap("15600003003");
        LoginScreens.await(() -> s.destination() == R.id.setPasswordFragment);
        s.type(R.id.textPassword, "12345");
        s.click(R.id.buttonRegister);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        s.type(R.id.textPassword, "123456789012345678901");
        s.click(R.id.buttonRegister);
        assertEquals("密码最多20位", ShadowToast.getTextOfLatestToast());
        // The same-as-mobile rule fires for the SIM number, which was never typed on this screen.
        s.type(R.id.textPassword, "15600003003");
        s.click(R.id.buttonRegister);
        assertEquals("密码不能与手机号相同", ShadowToast.getTextOfLatestToast());
        assertFalse(s.activity.isFinishing());
    }
}
