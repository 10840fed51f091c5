/*
 * Robolectric tests of MainActivity's three-tab pager: tab switches, the jump to purchase through
 * AppViewModel, the red dot on the mine tab, and pages refreshing when shown. shownPage finds the
 * visible page by its left edge, and each page is recognized by a view only it contains. The
 * second test buys through PurchaseFragmentTest's helpers before checking every tab's expiry text.
 */
package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.app.util.DatetimeUtil;
import com.selsarex.xiaochou.data.event.SuccessEvent;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import com.selsarex.xiaochou.ui.fragment.Screens;
import com.selsarex.xiaochou.ui.fragment.me.MeHost;
import com.selsarex.xiaochou.viewmodel.state.AppViewModel;
import me.hgj.jetpackmvvm.base.BaseApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** MainActivity's tabs: home, purchase and mine pages, the jump to purchase, the red dot on "mine". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainFragmentTest {

    /** The page the pager shows: the one laid out at its left edge. */
    private static View shownPage(ViewPager2 pager) {
        // Idling first lets the pager settle after a tab change; the child laid out at x = 0 is
        // the one on screen, and null means none is.
        MeHost.idle(50);
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == 0) return pager.getChildAt(i);
        return null;
    }

    @After
    public void closeMain() {
        MeHost.closeMain();
    }

    @Test
    public void theTabsSwitchThePagesAndAPurchaseJumpOpensThePurchasePage() throws Exception {
        BackendUser.signIn("13500000501");
        MeHost h = MeHost.main();
        ViewPager2 pager = h.activity.findViewById(R.id.mainViewpager);
        BottomNavigationViewEx tabs = h.activity.findViewById(R.id.mainBottom);
        assertEquals(0, pager.getCurrentItem());
        // Each page is recognized by a view only it has: connectLayout for home, ll_buy_content
        // for purchase, textAccountName for mine.
        assertNotNull(shownPage(pager).findViewById(R.id.connectLayout));
        assertTrue("an unverified user gets the red dot on mine", MeHost.hasRedDot(tabs.getBottomNavigationItemView(2)));

        h.tab(R.id.menu_pay);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(shownPage(pager).findViewById(R.id.ll_buy_content));
        h.tab(R.id.menu_mine);
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(shownPage(pager).findViewById(R.id.textAccountName));
        assertFalse("opening mine clears the dot", MeHost.hasRedDot(tabs.getBottomNavigationItemView(2)));
        h.tab(R.id.menu_home);
        assertEquals(0, pager.getCurrentItem());

        // The app-wide AppViewModel comes from BaseApp's provider; setting its
        // jumpToPurchaseFragment event moves both the pager and the bottom tabs to index 1 once
        // the 50 ms idle lets the observer run.
        AppViewModel app = ((BaseApp) RuntimeEnvironment.getApplication()).getAppViewModelProvider().get(AppViewModel.class);
        app.getJumpToPurchaseFragment().setValue(new SuccessEvent(true, 1, false));
        MeHost.idle(50);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentItem());
        assertNotNull(shownPage(pager).findViewById(R.id.ll_buy_content));
    }

    private static String text(MeHost h, int id) { return ((TextView) h.activity.findViewById(id)).getText().toString(); }

    /** Issue #19: a tab refreshes when shown; after a coin purchase on 充值, 我的 and 首页 show the new expiry, and 充值 fetches its packages again. */
    @Test
    public void aTabRefreshesItsPageWhenShown() throws Exception {
        BackendUser user = BackendUser.signIn("13500000502");
        // 3000 coins pays exactly for the first package, as in PurchaseFragmentTest, so the coin
        // purchase succeeds.
        user.addCoins(3000);
        MeHost h = MeHost.main();
        PurchaseFragment page = PurchaseFragmentTest.purchaseTab(h);
        assertEquals("购买成功", PurchaseFragmentTest.message(PurchaseFragmentTest.nextMessage(PurchaseFragmentTest.buy(page, R.id.ll_coin))));
        // The expected text is built from the cached user's new end time, the value every tab must
        // show.
        String expiry = "到期时间：" + DatetimeUtil.INSTANCE.formatDate(Long.parseLong(CacheUtil.INSTANCE.getUser().getEndTime()), "yyyy-MM-dd HH:mm");
        assertEquals(expiry, text(h, R.id.tv_expire));

        h.tab(R.id.menu_home);
        assertEquals(expiry, text(h, R.id.tv_time_end));
        h.tab(R.id.menu_mine);
        assertEquals(expiry, text(h, R.id.textExpirationDate));

        h.tab(R.id.menu_pay);
        RecyclerView packages = page.requireView().findViewById(R.id.recyclerView);
        // Selecting the second row makes package 2 current; leaving for mine and coming back
        // refetches the list, which resets the selection to package 1.
        packages.getChildAt(1).performClick();
        assertEquals("2", page.getCurrentData().getId());
        h.tab(R.id.menu_mine);
        h.tab(R.id.menu_pay);
        assertTrue("shown again, the tab fetches its packages and selects the first", Screens.await(() -> "1".equals(page.getCurrentData().getId())));
    }
}
