/*
 * Robolectric tests of the forgotten-password flow reached from LoginActivity's login screen. Each
 * test goes through resetScreen, which types a mobile and asks for an SMS code, then waits through
 * LoginScreens for the resulting toast or error dialog. Backend.lastSmsCode gives the code the
 * backend actually sent, and BackendUser.register creates the account first where the number must
 * already exist.
 */
package com.selsarex.xiaochou.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountPasswordFragmentTest {
    static { String api = ApiHost.API; }

    /**
     * Returns right after tapping get-code without waiting, because the answer differs per test: a
     * toast when a code is sent, an error dialog for a number with no account.
     */
    private LoginScreens resetScreen(String mobile) throws Exception {
        LoginScreens s = new LoginScreens(null);
        s.click(R.id.textForgotPassword);
        assertEquals(R.id.resetPasswordFragment, s.destination());
        s.type(R.id.textAccount, mobile);
        s.click(R.id.tv_countGetCode);
        return s;
    }

    @Test
    public void anSmsCodeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        BackendUser.register("13700004001");
        LoginScreens s = resetScreen("13700004001");
        LoginScreens.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        s.type(R.id.textVerificationCode, Backend.lastSmsCode("13700004001"));
        s.type(R.id.textPassword, "newpass1");
        s.click(R.id.buttonResetPassword);
        LoginScreens.await(() -> s.destination() == R.id.loginFragment);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        s.type(R.id.textAccountName, "13700004001");
        s.type(R.id.textPassword, "newpass1");
        s.click(R.id.deal);
        s.click(R.id.buttonLogin);
        // Login success shows as the activity finishing, and the cached login flag then confirms
        // that the new password was accepted.
        LoginScreens.await(() -> s.activity.isFinishing());
        assertTrue(CacheUtil.INSTANCE.isLogin());
    }

    @Test
    public void aWrongCodeShowsTheBackendsErrorAndStays() throws Exception {
        BackendUser.register("13700004002");
        LoginScreens s = resetScreen("13700004002");
        LoginScreens.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that cannot match: if the backend sent 000000 the test enters 111111,
        // otherwise it enters 000000.
        String wrong = Backend.lastSmsCode("13700004002").equals("000000") ? "111111" : "000000";
        s.type(R.id.textVerificationCode, wrong);
        s.type(R.id.textPassword, "newpass1");
        s.click(R.id.buttonResetPassword);
        LoginScreens.await(() -> LoginScreens.dialogMessage() != null);
        assertEquals("验证码错误", LoginScreens.dialogMessage());
        assertEquals(R.id.resetPasswordFragment, s.destination());
    }

    @Test
    public void anUnregisteredNumberGetsNoCode() throws Exception {
        LoginScreens s = resetScreen("13700004003");
        LoginScreens.await(() -> LoginScreens.dialogMessage() != null);
        assertEquals("该手机号未注册", LoginScreens.dialogMessage());
    }
}
