package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import com.selsarex.xiaochou.ui.fragment.Screens;
import com.selsarex.xiaochou.ui.fragment.me.MeHost;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coin recharge, opened from the purchase tab's coin balance, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {
    static { System.out.println("backend " + ApiHost.API); }

    @After
    public void closeMain() {
        MeHost.closeMain();
    }

    /** Issue #11 for recharge: the Alipay SDK answers not paid (the stand-in's default), so no coins arrive; #21: reached from 充值, back returns there. */
    @Test
    public void anAlipayRechargeThatIsNotPaidShowsPaymentFailedAndAddsNoCoins() throws Exception {
        BackendUser user = BackendUser.signIn("15800005101");
        PurchaseFragmentTest.installAlipay();
        MeHost h = MeHost.main();
        h.tab(R.id.menu_pay);
        // The purchase tab's coin balance is the way into recharge. The page is found through the
        // fragment tree because it sits inside the main pager.
        MeHost.click(PurchaseFragmentTest.find(h.activity.getSupportFragmentManager()).requireView().findViewById(R.id.textCoin));
        assertEquals(R.id.chargeFragment, h.nav.getCurrentDestination().getId());
        View root = h.current().requireView();
        TextView sum = root.findViewById(R.id.tv_sum_money);
        // The layout's own "¥ 0.00" shows until the packages arrive; the computed sum has two spaces.
        assertTrue(Screens.await(() -> sum.getText().toString().startsWith("¥  ")));
        // 10 coins for 1 device gives ¥  10.00.
        assertEquals("¥  10.00", sum.getText().toString()); // first cash package (10 金币) × 1 device

        MeHost.click(root.findViewById(R.id.ll_alipay));
        MeHost.click(root.findViewById(R.id.btnBuy));
        assertTrue(Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));

        // The unpaid order still exists: one order for 1000 in the backend's hundredths of a coin
        // (10.00 coins), with status 0 and the balance left at 0.
        Map<?, ?> orders = (Map<?, ?>) user.call("pay/order/page", "pageNo", "1");
        assertEquals("1", orders.get("total"));
        Map<?, ?> order = (Map<?, ?>) ((List<?>) orders.get("list")).get(0);
        assertEquals("1000", order.get("totalCoin"));
        assertEquals("0", order.get("status"));
        assertEquals("0", ((Map<?, ?>) user.call("member/user/get")).get("coin"));

        // Back leaves recharge for the main screen, with the pager still on page 1, purchase.
        h.activity.getOnBackPressedDispatcher().onBackPressed();
        MeHost.idle(50);
        assertEquals(R.id.mainFragment, h.nav.getCurrentDestination().getId());
        assertEquals(1, ((ViewPager2) h.activity.findViewById(R.id.mainViewpager)).getCurrentItem());
    }
}
