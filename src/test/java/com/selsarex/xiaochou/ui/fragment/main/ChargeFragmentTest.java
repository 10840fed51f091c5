package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import com.selsarex.xiaochou.ui.fragment.Screens;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Coin recharge (not in the nav graph: added to an activity's fragment manager) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {
    static { System.out.println("backend " + ApiHost.API); }

    /** Issue #11 for recharge: the Alipay SDK answers not paid (the stand-in's default), so no coins arrive. */
    @Test
    public void anAlipayRechargeThatIsNotPaidShowsPaymentFailedAndAddsNoCoins() throws Exception {
        BackendUser user = BackendUser.signIn("15800005101");
        PurchaseFragmentTest.installAlipay();
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = c.setup().get();
        ChargeFragment charge = ChargeFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, charge).commitNow();
        View root = charge.requireView();
        TextView sum = root.findViewById(R.id.tv_sum_money);
        assertTrue(Screens.await(() -> sum.getText().toString().startsWith("¥")));
        assertEquals("¥  10.00", sum.getText().toString()); // first cash package (10 金币) × 1 device

        Thread.sleep(510); // clickNoRepeat: no click within 500 ms (real time) of the previous one
        root.findViewById(R.id.ll_alipay).performClick();
        Thread.sleep(510);
        root.findViewById(R.id.btnBuy).performClick();
        assertTrue(Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));

        Map<?, ?> orders = (Map<?, ?>) user.call("pay/order/page", "pageNo", "1");
        assertEquals("1", orders.get("total"));
        Map<?, ?> order = (Map<?, ?>) ((List<?>) orders.get("list")).get(0);
        assertEquals("1000", order.get("totalCoin"));
        assertEquals("0", order.get("status"));
        assertEquals("0", ((Map<?, ?>) user.call("member/user/get")).get("coin"));
    }
}
