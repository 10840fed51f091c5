/*
 * Exercises the account login screen through LoginScreens against the local backend. A correct
 * password reaches MainActivity with the user cached, and a wrong one shows the backend's error in
 * a dialog. Bad input is stopped by toasts before any request is sent. An unticked agreement
 * raises a popup whose confirm button ticks the box and logs in. A password field built in code
 * still takes text, and the privacy link reaches the web fragment even with no base info. Each
 * test registers a different number through BackendUser, so it works with its own account.
 */
package com.selsarex.xiaochou.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.app.view.PasswordEditText;
import com.selsarex.xiaochou.ui.activity.MainActivity;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginFragmentTest {
    static { String api = ApiHost.API; }

    /**
     * Opens the login screen and types both fields, leaving the agreement box and the login button
     * to the caller.
     */
    private LoginScreens login(String mobile, String password) {
        LoginScreens s = new LoginScreens(null);
        s.type(R.id.textAccountName, mobile);
        s.type(R.id.textPassword, password);
        return s;
    }

    @Test
    public void theRightPasswordLogsInToMainWithTheUserCached() throws Exception {
        BackendUser.register("13800001001");
        LoginScreens s = login("13800001001", BackendUser.PASSWORD);
        // Ticking the agreement first makes the login go straight to the request instead of
        // raising the agreement popup.
        s.click(R.id.deal);
        s.click(R.id.buttonLogin);
        // The activity finishing is the sign that the login reply arrived and the screen moved on.
        LoginScreens.await(() -> s.activity.isFinishing());

        Intent next = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(CacheUtil.INSTANCE.isLogin());
        assertEquals("13800001001", CacheUtil.INSTANCE.getUser().getMobile());
        assertFalse(CacheUtil.INSTANCE.getToken().isEmpty());
        assertEquals("13800001001", CacheUtil.INSTANCE.getLoginUserName());
    }

    @Test
    public void aWrongPasswordShowsTheBackendsError() throws Exception {
        BackendUser.register("13800001002");
        LoginScreens s = login("13800001002", "wrong12");
        s.click(R.id.deal);
        s.click(R.id.buttonLogin);
        // The error arrives asynchronously, so the test waits for a dialog message instead of
        // reading it at once.
        LoginScreens.await(() -> LoginScreens.dialogMessage() != null);

        assertEquals("手机号或密码错误", LoginScreens.dialogMessage());
        assertFalse(s.activity.isFinishing());
        assertFalse(CacheUtil.INSTANCE.isLogin());
    }

    @Test
    public void badInputIsStoppedWithItsMessageBeforeAnyRequest() throws Exception {
        // Seven digits fail the phone check, and the next number fails too, because it starts with
        // 2 even though it has eleven digits.
        LoginScreens s = login("1380000", "secret1");
        s.click(R.id.buttonLogin);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        s.type(R.id.textAccountName, "23800001003");
        s.click(R.id.buttonLogin);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        s.type(R.id.textAccountName, "13800001003");
        s.type(R.id.textPassword, "");
        s.click(R.id.buttonLogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        s.type(R.id.textPassword, "12345");
        s.click(R.id.buttonLogin);
        // Five characters fail the six-character minimum. No dialog was ever shown, which shows
        // that none of these inputs reached a request.
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(s.activity.isFinishing());
    }

    @Test
    public void anUntickedAgreementAsksFirstAndAgreeingTicksItAndLogsIn() throws Exception {
        BackendUser.register("13800001004");
        LoginScreens s = login("13800001004", BackendUser.PASSWORD);
        // The agreement is left unticked here, so login raises the agreement popup instead of
        // sending a request.
        s.click(R.id.buttonLogin);
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        assertFalse(s.activity.isFinishing());

        pop.getContentView().findViewById(R.id.positiveButton).performClick();
        LoginScreens.await(() -> s.activity.isFinishing());
        assertTrue(((com.selsarex.xiaochou.app.weight.CustomCheckBox) s.view().findViewById(R.id.deal)).isChecked());
        assertTrue(CacheUtil.INSTANCE.isLogin());
    }

    /** A password field built in code, without attributes, still takes typed text. */
    @Test
    public void aPasswordFieldBuiltInCodeTakesText() {
        LoginScreens s = new LoginScreens(null);
        // Built with a null attribute set, to check that the input class falls back to plain text.
        EditText input = new PasswordEditText(s.activity, null).findViewById(R.id.ed_input);
        // Masks off the variation bits so only the input class is compared, whatever password
        // variation is set.
        assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType() & InputType.TYPE_MASK_CLASS);
    }

    /** Before base info has loaded, the privacy link still opens the web page. */
    @Test
    public void thePrivacyLinkOpensTheWebPageBeforeBaseInfoHasLoaded() {
        LoginScreens s = new LoginScreens(null);
        // A fresh test has no cached base info, which is the state the link must cope with.
        assertNull(CacheUtil.INSTANCE.getBaseInfo());
        TextView links = s.view().findViewById(R.id.privacyUrlAndTerms);
        Spanned text = (Spanned) links.getText();
        // Fires the span covering the first character of the last privacy label.
        int at = text.toString().lastIndexOf(s.activity.getString(R.string.text_privacy));
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(links);
        // 400 ms lets the navigation settle before the current destination is read.
        LoginScreens.idle(400);
        assertEquals(R.id.webFragment, s.destination());
    }
}
