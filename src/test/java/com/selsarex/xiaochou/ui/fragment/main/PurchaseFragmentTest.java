/*
 * Robolectric tests of buying a package from MainActivity's purchase tab, either with coins or
 * through Alipay. purchaseTab finds the page once its package list is loaded, buy picks a pay row
 * and confirms the order dialog, and nextMessage waits for the reply dialog. Results are checked
 * on the backend through BackendUser.call and in CacheUtil's cached user. MainFragmentTest and
 * ChargeFragmentTest reuse purchaseTab, find, buy, message, nextMessage and installAlipay.
 */
package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.ui.activity.MainActivity;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import com.selsarex.xiaochou.ui.fragment.me.MeHost;
import com.selsarex.xiaochou.ui.fragment.Screens;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The purchase tab (MainActivity → MainFragment's page 1) buying a package against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {
    static { System.out.println("backend " + ApiHost.API); }

    /**
     * 2592000 seconds is 30 × 86400, the amount endTime grows by after buying package 1.
     */
    private static final long MONTH = 2592000L; // package 1 (月卡), 30.00 coins per device

    @After
    public void closeMain() {
        MeHost.closeMain();
    }

    /** Opens MainActivity and its purchase tab, waits for the package list; returns the page. */
    private static PurchaseFragment openPurchaseTab() throws Exception {
        return purchaseTab(MeHost.main());
    }

    /** Taps MainActivity's purchase tab and waits for its package list; returns the page. */
    static PurchaseFragment purchaseTab(MeHost main) throws Exception {
        FragmentActivity activity = main.activity;
        main.tab(R.id.menu_pay);
        // A one-element array lets the lambda keep the fragment it found; the wait ends when a
        // page with a view has current data.
        PurchaseFragment[] page = new PurchaseFragment[1];
        assertTrue(Screens.await(() -> (page[0] = find(activity.getSupportFragmentManager())) != null
                && page[0].getCurrentData() != null));
        return page[0];
    }

    /**
     * Searches depth-first through each fragment and then its child fragments, returning the first
     * PurchaseFragment whose view exists, or null.
     */
    static PurchaseFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof PurchaseFragment && f.getView() != null) return (PurchaseFragment) f;
            PurchaseFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** Picks the pay method row, taps buy and confirms "确认下单购买?". */
    static Dialog buy(PurchaseFragment page, int payRow) throws Exception {
        // Each click waits 510 ms first, past the 500 ms repeat guard, or the tap would be
        // dropped.
        Thread.sleep(510);
        page.requireView().findViewById(payRow).performClick();
        Thread.sleep(510);
        page.requireView().findViewById(R.id.btnBuy).performClick();
        // Idling shows the confirm dialog so its text can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(message(confirm).startsWith("确认下单购买?"));
        Thread.sleep(510);
        confirm.findViewById(R.id.positiveButton).performClick();
        // The confirm dialog is returned so nextMessage can tell the reply dialog apart from it.
        return confirm;
    }

    static String message(Dialog d) { return ((TextView) d.findViewById(R.id.tv_content)).getText().toString(); }

    /** The next message dialog after {@code before}, once the request is answered. */
    static Dialog nextMessage(Dialog before) throws Exception {
        // Ready when the latest dialog is a different one, is showing and has a tv_content view to
        // read.
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static long serverEnd(BackendUser user) throws Exception {
        return Long.parseLong((String) ((Map<?, ?>) user.call("member/user/get")).get("endTime"));
    }

    @Test
    public void withEnoughCoinsTheRenewalSucceedsAndExtendsTheMembership() throws Exception {
        BackendUser user = BackendUser.signIn("15800005001");
        // 3000 is exactly package 1's price of 30.00 coins, so the balance shows 0.00 afterwards
        // and the end time grows by MONTH.
        user.addCoins(3000);
        long endBefore = serverEnd(user);
        PurchaseFragment page = openPurchaseTab();

        Dialog done = nextMessage(buy(page, R.id.ll_coin));
        assertEquals("购买成功", message(done));
        assertEquals(endBefore + MONTH, serverEnd(user));
        // The cached user must carry the new end time too, not only the server.
        assertEquals(String.valueOf(endBefore + MONTH), CacheUtil.INSTANCE.getUser().getEndTime());
        assertEquals("金币:0.00", ((TextView) page.requireView().findViewById(R.id.textCoin)).getText().toString());
    }

    @Test
    public void withTooFewCoinsTheBackendsMessageIsShownAndNothingIsBought() throws Exception {
        BackendUser user = BackendUser.signIn("15800005002");
        // One coin short of the price: the backend's error is shown, and both the balance and the
        // end time stay unchanged.
        user.addCoins(2999);
        long endBefore = serverEnd(user);
        PurchaseFragment page = openPurchaseTab();

        assertEquals("金币余额不足", message(nextMessage(buy(page, R.id.ll_coin))));
        Map<?, ?> server = (Map<?, ?>) user.call("member/user/get");
        assertEquals("2999", server.get("coin"));
        assertEquals(endBefore, serverEnd(user));
    }

    /** Issue #11: the Alipay SDK answers not paid (the stand-in's default), so the order stays unpaid. */
    @Test
    public void anAlipayPaymentThatIsNotPaidShowsPaymentFailedAndTheOrderStaysUnpaid() throws Exception {
        BackendUser user = BackendUser.signIn("15800005003");
        long endBefore = serverEnd(user);
        // Installed before the tab opens, so the buy goes through the Alipay SDK path.
        installAlipay();
        PurchaseFragment page = openPurchaseTab();

        buy(page, R.id.ll_alipay);
        assertTrue(Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        Map<?, ?> orders = (Map<?, ?>) user.call("pay/order/page", "pageNo", "1");
        // Exactly one order is created, but it stays at status 0 and the membership does not grow
        // on the server or in the cache.
        assertEquals("1", orders.get("total"));
        Map<?, ?> order = (Map<?, ?>) ((List<?>) orders.get("list")).get(0);
        assertEquals("0", order.get("status"));
        assertEquals(endBefore, serverEnd(user));
        assertEquals(String.valueOf(endBefore), CacheUtil.INSTANCE.getUser().getEndTime());
    }

    /** Without the Alipay app the order is paid by a QR code scanned elsewhere; "paid" then queries the order. */
    @Test
    public void withoutAlipayAQrCodeOrderPaidElsewhereRenewsOnPaid() throws Exception {
        BackendUser user = BackendUser.signIn("15800005004");
        long endBefore = serverEnd(user);
        PurchaseFragment page = openPurchaseTab();

        buy(page, R.id.ll_alipay);
        // With no Alipay app resolvable, the buy shows a dialog holding a QR code view.
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.qrcode) != null));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("请使用支付宝扫码支付", ((TextView) qr.findViewById(R.id.tv_title)).getText().toString());
        Map<?, ?> order = (Map<?, ?>) ((List<?>) ((Map<?, ?>) user.call("pay/order/page", "pageNo", "1")).get("list")).get(0);
        backend.Backend.markOrderPaid((String) order.get("id")); // the scan paid it
        Thread.sleep(510);
        // The positive button asks the backend about the order; since it is paid, the success
        // toast appears and the end time grows by MONTH.
        qr.findViewById(R.id.positiveButton).performClick();
        assertTrue(Screens.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(endBefore + MONTH, serverEnd(user));
        // The cache updates asynchronously after the query, hence the wait.
        assertTrue(Screens.await(() -> String.valueOf(endBefore + MONTH).equals(CacheUtil.INSTANCE.getUser().getEndTime())));
    }

    /** Makes the Alipay app resolvable (alipays://), so the app pays through the Alipay SDK rather than a QR code. */
    public static void installAlipay() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        // Registers a resolve result for a VIEW intent with the alipays scheme in Robolectric's
        // package manager, so a lookup of that intent finds an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }
}
