/*
 * Robolectric tests of the order list. Orders created on the backend are listed newest first with
 * their fields, and a tapped row opens its detail. After a failed load-more, the retry leaves the
 * first page's ten items exactly once. Screens hosts the navigation starting at orderListFragment.
 * The RecyclerView is measured and laid out by hand so its rows exist as child views for
 * getChildAt.
 */
package com.selsarex.xiaochou.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import com.selsarex.xiaochou.ui.fragment.Screens;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {
    static { System.out.println("backend " + ApiHost.API); }

    private static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    @Test
    public void theUsersOrdersAreListedAndATappedOneOpensItsDetail() throws Exception {
        BackendUser user = BackendUser.signIn("13600000401");
        // The coins pay for the order below and also leave a paid top-up, which is listed as the
        // second row.
        user.addCoins(10000);
        // An unpaid coin order with num 2, so the list ends with two entries: this one first, then
        // the top-up.
        String unpaid = (String) ((Map<?, ?>) user.call("pay/coin-order/createV2",
                "comboId", "1", "num", "2", "channel", "alipay", "qr", "false", "hasRenew", "0")).get("orderId");

        Screens s = new Screens(R.id.orderListFragment);
        RecyclerView list = s.fragment(R.id.orderListFragment).requireView().findViewById(R.id.recyclerView);
        assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 2));
        // Exact 480x1600 specs give the list room to lay out both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View newest = list.getChildAt(0), charge = list.getChildAt(1);
        assertEquals("订单号：" + unpaid, text(newest, R.id.tv_order_num));
        assertEquals("商品：月卡 × 2", text(newest, R.id.tv_pay_type));
        assertEquals("60 金币", text(newest, R.id.tv_pay_money));
        assertEquals("未支付", text(newest, R.id.tv_order_status));
        assertEquals("商品：充值 100 金币", text(charge, R.id.tv_pay_type));
        assertEquals(s.fragment(R.id.orderListFragment).getString(R.string.pay_success), text(charge, R.id.tv_order_status));

        newest.performClick();
        assertTrue(Screens.await(() -> s.nav.getCurrentDestination().getId() == R.id.orderDetailFragment));
        // Idling 400 ms lets the detail screen's delayed work run before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View detail = s.fragment(R.id.orderDetailFragment).requireView();
        assertEquals("订单号：" + unpaid, text(detail, R.id.tv_orderNo));
        assertEquals("商品名称：月卡 × 2", text(detail, R.id.tv_orderName));
        assertEquals("价格：60金币", text(detail, R.id.tv_orderPrice));
        assertEquals("设备数：2", text(detail, R.id.tv_orderNum));
        assertEquals("未支付", text(detail, R.id.tv_product_pay));
    }

    @Test
    public void theRetryAfterAFailedLoadMoreShowsTheFirstPageOnce() throws Exception {
        BackendUser user = BackendUser.signIn("13600000402");
        // Eleven orders, one more than the ten shown on the first page, so a second page exists to
        // load.
        for (int i = 0; i < 11; i++) user.call("pay/order/charge", "amount", "1000", "channel", "alipay", "qr", "false");
        View root = new Screens(R.id.orderListFragment).fragment(R.id.orderListFragment).requireView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 10));

        // A token the backend does not accept makes the next page load fail.
        CacheUtil.INSTANCE.setToken("stale");
        // Dragging the refresh layout upward triggers the load-more.
        MeHost.drag(root.findViewById(R.id.refreshLayout), 1000, 600);
        ViewGroup frame = (ViewGroup) root.findViewById(R.id.refreshLayout).getParent();
        // The failure adds a second child to the refresh layout's parent; that child is the retry
        // view clicked below.
        assertTrue(Screens.await(() -> frame.getChildCount() == 2));

        // The real token is restored, so the retry succeeds.
        CacheUtil.INSTANCE.setToken(user.token);
        frame.getChildAt(1).performClick();
        assertTrue(Screens.await(() -> frame.getChildCount() == 1));
        // The retry reloads from the first page, so exactly 10 items remain rather than the first
        // page appearing twice.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
