/*
 * Robolectric tests of the real-name verification page reached from the Mine tab. Invalid input is
 * rejected by toast before any dialog appears. With Alipay installed, the identity SDK path ends
 * in a failure dialog. Without it, a QR code dialog is shown; after the backend confirms
 * certification, the page and the cached user turn verified. The page still opens after base info
 * is removed. The After hook closes the main activity between tests.
 */
package com.selsarex.xiaochou.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import backend.Backend;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification (A19) for a signed-in unverified user, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class VerifiedUserFragmentTest {

    /**
     * Signs in, opens the main activity, switches to the Mine tab and clicks the verify entry,
     * asserting the page was reached.
     */
    private static View openFromMineTab(String mobile) throws Exception {
        BackendUser.signIn(mobile);
        MeHost h = MeHost.main();
        h.tab(R.id.menu_mine);
        MeHost.click(h.activity.findViewById(R.id.ll_verified));
        assertEquals(R.id.verifiedUserFragment, h.nav.getCurrentDestination().getId());
        return h.current().requireView();
    }

    /**
     * Fills both fields, then clicks verify through MeHost.
     */
    private static void submit(View page, String name, String idNumber) throws InterruptedException {
        ((EditText) page.findViewById(R.id.ed_userName)).setText(name);
        ((EditText) page.findViewById(R.id.ed_cardNo)).setText(idNumber);
        MeHost.click(page.findViewById(R.id.btn_verify));
    }

    /** The showing dialog, once one shows a view {@code id}. */
    private static Dialog dialogWith(int id) throws InterruptedException {
        // Requires the latest dialog to be showing and to contain the view, so an earlier dialog
        // without it is not taken.
        MeHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(id));
        return d;
    }

    @After
    public void closeMain() {
        MeHost.closeMain();
    }

    @Test
    public void badInputIsStoppedBeforeAnyRequestAndTheSdksNotVerifiedIsShown() throws Exception {
        View page = openFromMineTab("13500000601");
        // The dialog from before any submit is kept; seeing the same instance at the end proves no
        // input started a request.
        Dialog before = ShadowDialog.getLatestDialog();
        // A name of a single space is rejected as missing.
        submit(page, " ", "110101199003071233");
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        submit(page, "张三", "");
        assertEquals("请输入您的身份证号码", ShadowToast.getTextOfLatestToast());
        submit(page, "张三", "110101199003071234"); // wrong check digit
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        // A 16-digit number is rejected, while the 15- and 18-digit numbers used later pass the
        // format check.
        submit(page, "张三", "1101011990030712");
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        assertSame("no request", before, ShadowDialog.getLatestDialog());

        // with Alipay installed the identity SDK runs; its stand-in answers not verified
        com.selsarex.xiaochou.ui.fragment.main.PurchaseFragmentTest.installAlipay();
        submit(page, "张三", "110101900307123"); // a 15-digit number
        TextView message = dialogWith(R.id.tv_content).findViewById(R.id.tv_content);
        assertEquals("认证失败，请重新认证！", message.getText().toString());
        // After the failure the verify button stays visible and the success label stays hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_verify).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_verified_success).getVisibility());
    }

    @Test
    public void withoutAlipayAQrCodeVerifiedElsewhereIsConfirmedAndTheUserShownVerified() throws Exception {
        View page = openFromMineTab("13500000602");
        // No Alipay is installed here, so submitting shows a QR code dialog.
        submit(page, "张三", "110101199003071233");
        Dialog qr = dialogWith(R.id.qrcode);
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcode)).getDrawable());

        assertTrue(Backend.confirmCertification("13500000602")); // scanned and passed on another phone
        // Once the backend has confirmed certification, pressing the dialog's button has the page
        // show the user as verified.
        MeHost.click(qr.findViewById(R.id.positiveButton));
        MeHost.await(() -> page.findViewById(R.id.tv_verified_success).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_verified_success).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_verify).getVisibility());
        EditText name = page.findViewById(R.id.ed_userName), number = page.findViewById(R.id.ed_cardNo);
        assertEquals("张三", name.getText().toString());
        assertEquals("110101199003071233", number.getText().toString());
        // The submitted values stay in both fields, and both fields are disabled.
        assertFalse(name.isEnabled() || number.isEnabled());
        // The cached user now has cert status "1".
        assertEquals("1", CacheUtil.INSTANCE.getUser().getCertStatus());
    }

    /** Without cached base info (its load failed) the page still opens. */
    @Test
    public void thePageOpensWithoutBaseInfo() throws Exception {
        BackendUser.signIn("13500000603");
        MeHost h = MeHost.main();
        // Base info is removed after the main activity opens and before the tab is shown, yet the
        // page must still open.
        CacheUtil.INSTANCE.removeBaseInfo();
        h.tab(R.id.menu_mine);
        MeHost.click(h.activity.findViewById(R.id.ll_verified));
        assertEquals(R.id.verifiedUserFragment, h.nav.getCurrentDestination().getId());
    }
}
