/*
 * Robolectric tests of registering with an SMS code, opened from the login screen's register link
 * while one-tap is off. sendCode waits for the code-sent toast so that Backend.lastSmsCode can
 * read the code. Each test then checks where the flow ends: MainActivity with the user cached as
 * logged in, an error dialog from the backend, or a local validation toast.
 */
package com.selsarex.xiaochou.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.Backend;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.ui.activity.MainActivity;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterFragmentTest {
    static { String api = ApiHost.API; }

    /** Opens the register screen as the login screen's register link does (one-tap unavailable). */
    private LoginScreens registerScreen() throws Exception {
        LoginScreens s = new LoginScreens(null);
        s.click(R.id.textRegister);
        assertEquals(R.id.registerFragment, s.destination());
        return s;
    }

    /**
     * Types the number, taps get-code and blocks until the sent toast shows, so the backend has
     * the code before lastSmsCode reads it.
     */
    private void sendCode(LoginScreens s, String mobile) throws Exception {
        s.type(R.id.textAccount, mobile);
        s.click(R.id.tv_countGetCode);
        LoginScreens.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anSmsCodeRegistersAndLogsInToMain() throws Exception {
        LoginScreens s = registerScreen();
        sendCode(s, "13900002001");
        s.type(R.id.textVerificationCode, Backend.lastSmsCode("13900002001"));
        s.type(R.id.textPassword, "secret2");
        s.click(R.id.deal_r);
        s.click(R.id.buttonRegister);
        // On success the activity finishes and its next started activity is MainActivity; the
        // cache then holds the login and registered flags, the typed mobile and a non-empty token.
        LoginScreens.await(() -> s.activity.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CacheUtil.INSTANCE.isLogin());
        assertTrue(CacheUtil.INSTANCE.isRegistered());
        assertEquals("13900002001", CacheUtil.INSTANCE.getUser().getMobile());
        assertFalse(CacheUtil.INSTANCE.getToken().isEmpty());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheRegisterFailedMessage() throws Exception {
        LoginScreens s = registerScreen();
        sendCode(s, "13900002002");
        // The same trick as in the reset tests: a code that is sure to differ from the one sent.
        String wrong = Backend.lastSmsCode("13900002002").equals("000000") ? "111111" : "000000";
        s.type(R.id.textVerificationCode, wrong);
        s.type(R.id.textPassword, "secret2");
        s.click(R.id.deal_r);
        s.click(R.id.buttonRegister);
        LoginScreens.await(() -> LoginScreens.dialogMessage() != null);

        assertEquals("注册失败", LoginScreens.dialogMessage());
        // A refused code keeps the user on the register screen with nothing logged in.
        assertFalse(s.activity.isFinishing());
        assertFalse(CacheUtil.INSTANCE.isLogin());
    }

    @Test
    public void sendingACodeForAnAlreadyRegisteredNumberShowsTheBackendsError() throws Exception {
        // Registering first makes the number taken, so the get-code request itself fails.
        BackendUser.register("13900002003");
        LoginScreens s = registerScreen();
        s.type(R.id.textAccount, "13900002003");
        s.click(R.id.tv_countGetCode);
        LoginScreens.await(() -> LoginScreens.dialogMessage() != null);
        assertEquals("该手机号已注册", LoginScreens.dialogMessage());
    }

    @Test
    public void badInputIsStoppedWithItsMessageBeforeAnyRequest() throws Exception {
        // Each toast is read right after its click with no await, so it must come from checks the
        // click runs itself. The steps follow the order of the checks: a 6-digit mobile fails
        // first, then with a valid mobile the password is tried at 5 characters, at 21, and equal
        // to the mobile.
        LoginScreens s = registerScreen();
        s.type(R.id.textAccount, "139000");
        s.click(R.id.tv_countGetCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        s.type(R.id.textAccount, "13900002004");
        s.type(R.id.textPassword, "12345");
        s.click(R.id.buttonRegister);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());

        s.type(R.id.textPassword, "123456789012345678901");
        s.click(R.id.buttonRegister);
        assertEquals("密码最多20位", ShadowToast.getTextOfLatestToast());

        s.type(R.id.textPassword, "13900002004");
        s.click(R.id.buttonRegister);
        assertEquals("密码不能与手机号相同", ShadowToast.getTextOfLatestToast());

        // The code check is reached only once the password passes, even though no code was ever
        // requested in this test.
        s.type(R.id.textPassword, "secret2");
        s.type(R.id.textVerificationCode, "123");
        s.click(R.id.buttonRegister);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(s.activity.isFinishing());
    }
}
