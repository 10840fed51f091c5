/*
 * Robolectric tests for the area-selection screen of the main graph. Most tests sign in a separate
 * mobile through BackendUser, open the screen over a MeHost host that starts at the message
 * centre, and wait for the area list to fill. They then tap parts of a row and check where
 * navigation lands and what was published. A choice is checked in two places that must agree: the
 * linesInfo value of the app-wide AppViewModel, read through linesInfo(), and the list kept by
 * CacheUtil. laidOut and row give the RecyclerView real bounds and find a bound row by its title,
 * so performClick reaches that row's own views.
 */
package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selsarex.xiaochou.ApiHost;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.data.bean.ServersSonResponse;
import com.selsarex.xiaochou.ui.fragment.BackendUser;
import com.selsarex.xiaochou.ui.fragment.me.MeHost;
import com.selsarex.xiaochou.viewmodel.state.AppViewModel;
import java.util.ArrayList;
import java.util.List;
import me.hgj.jetpackmvvm.base.BaseApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectServersFragmentTest {
    static { System.out.println("api " + ApiHost.API); }

    /**
     * Reads linesInfo from the AppViewModel held by the application's app-wide provider, where the
     * tests expect a choice to appear. The value is null when nothing was posted in this test,
     * which the channel test relies on.
     */
    private static List<ServersSonResponse> linesInfo() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        return app.getAppViewModelProvider().get(AppViewModel.class).getLinesInfo().getValue();
    }

    /**
     * Gives the list fixed bounds of exactly 480 by 1600 px and lays it out, so it binds rows as
     * children for getChildAt. Only rows that fit within that height become children.
     */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Scans only the bound children, comparing the text of the view with titleId to title through
     * contentEquals, because getText returns a CharSequence. A row without that view is skipped,
     * and no match fails the test with an AssertionError that names the title.
     */
    static View row(RecyclerView list, int titleId, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(titleId);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Navigating from the message centre makes it the screen that navigateUp and a finished choice
     * return to. The 400 ms idle lets the navigation run and the first request start before
     * polling.
     */
    private static MeHost openAreas(String mobile) throws Exception {
        BackendUser.signIn(mobile);
        MeHost h = MeHost.open(R.id.messageCenterFragment);
        h.nav.navigate(R.id.selectServersFragment);
        MeHost.idle(400);
        RecyclerView list = h.current().requireView().findViewById(R.id.listViewAll);
        // await gives up after 250 rounds of 20 ms of looper time plus 20 ms of real sleep, about
        // 5 s, without failing. A list that never fills therefore shows up only as a later lookup
        // or count failure.
        MeHost.await(() -> list.getAdapter().getItemCount() >= 3);
        return h;
    }

    /**
     * The nationwide random row comes first. The 广东 arrow opens the group screen with that area's
     * three servers in servers_son_list. After returning, the same row's random-connection area
     * publishes all three nodes, 广东#1 first, stores three in CacheUtil and goes back to the
     * message centre.
     */
    @Test
    public void theAreaListOpensAGroupAndAWholeAreaIsPublishedAndReturns() throws Exception {
        MeHost h = openAreas("13800000301");
        RecyclerView list = laidOut(h.current().requireView(), R.id.listViewAll);
        assertEquals("全国随机", ((TextView) list.getChildAt(0).findViewById(R.id.textCategoryTitle)).getText().toString());

        row(list, R.id.textCategoryTitle, "广东").findViewById(R.id.imageNextLevel).performClick();
        MeHost.idle(50);
        assertEquals(R.id.secondServersFragment, h.nav.getCurrentDestination().getId());
        assertEquals(3, h.current().requireArguments().getParcelableArrayList("servers_son_list").size());
        h.nav.navigateUp();
        MeHost.idle(600);

        // The list is fetched from the current view and laid out again after navigateUp instead of
        // reusing the earlier reference, since the screen shown after the pop may hold a new view.
        row(laidOut(h.current().requireView(), R.id.listViewAll), R.id.textCategoryTitle, "广东")
                .findViewById(R.id.layoutRandomConnection).performClick();
        MeHost.idle(50);
        assertEquals(3, linesInfo().size());
        assertEquals("广东#1", linesInfo().get(0).getNodeName());
        assertEquals(3, CacheUtil.INSTANCE.getSelectServersList().size());
        assertEquals(R.id.messageCenterFragment, h.nav.getCurrentDestination().getId());
    }

    /**
     * The search screen filters by node name. The exact key 广东#2 leaves one result, and tapping it
     * publishes only that node, stores it as the first cached entry and returns to the message
     * centre.
     */
    @Test
    public void searchFindsANodeOfTheListAndItsChoiceIsPublishedAndReturns() throws Exception {
        MeHost h = openAreas("13800000302");
        h.current().requireView().findViewById(R.id.layoutSearch).performClick();
        MeHost.idle(50);
        assertEquals(R.id.serverSearchFragment, h.nav.getCurrentDestination().getId());
        View root = h.current().requireView();
        ((EditText) root.findViewById(R.id.et_search)).setText("广东#2");
        MeHost.idle(50);
        RecyclerView found = laidOut(root, R.id.listSearch);
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).findViewById(R.id.layoutRandomConnection).performClick();
        MeHost.idle(50);

        ArrayList<ServersSonResponse> chosen = new ArrayList<>(linesInfo());
        assertEquals(1, chosen.size());
        assertEquals("广东#2", chosen.get(0).getNodeName());
        assertEquals("广东#2", CacheUtil.INSTANCE.getSelectServersList().get(0).getNodeName());
        assertEquals(R.id.messageCenterFragment, h.nav.getCurrentDestination().getId());
    }

    @Test
    public void nationwideRandomClearsTheChoiceAndReturns() throws Exception {
        // A stored choice of 上海#1 is written before the screen opens. The zero counts afterwards
        // therefore prove that the random row cleared an existing choice rather than finding none.
        CacheUtil.INSTANCE.setSelectServersList("[{\"nodeName\":\"上海#1\"}]");
        MeHost h = openAreas("13800000303");
        row(laidOut(h.current().requireView(), R.id.listViewAll), R.id.textCategoryTitle, "全国随机")
                .findViewById(R.id.layoutRandomConnection).performClick();
        MeHost.idle(50);
        // Nationwide random publishes an empty list, not null, and also empties the cached list.
        assertEquals(0, linesInfo().size());
        assertEquals(0, CacheUtil.INSTANCE.getSelectServersList().size());
        assertEquals(R.id.messageCenterFragment, h.nav.getCurrentDestination().getId());
    }

    /**
     * For 北京 the arrow skips the group screen and opens the server list directly, with the area
     * name passed as the title argument.
     */
    @Test
    public void aMunicipalityOpensItsServersWithoutTheGroupScreen() throws Exception {
        MeHost h = openAreas("13800000304");
        row(laidOut(h.current().requireView(), R.id.listViewAll), R.id.textCategoryTitle, "北京")
                .findViewById(R.id.imageNextLevel).performClick();
        MeHost.idle(50);
        assertEquals(R.id.serversSonFragment, h.nav.getCurrentDestination().getId());
        assertEquals("北京", h.current().requireArguments().getString("title"));
    }

    @Test
    public void inTheVivoXiaomiChannelThereIsNoRandomRowAndARowTapOnlyBrowses() throws Exception {
        // The channel is saved before the host opens. In it the list holds exactly three areas
        // with 北京 first and no random row. Tapping a row's random-connection area only browses to
        // the group screen, so nothing is posted and linesInfo stays null.
        CacheUtil.INSTANCE.saveChannel("vivo-xiaomi");
        MeHost h = openAreas("13800000305");
        RecyclerView list = laidOut(h.current().requireView(), R.id.listViewAll);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("北京", ((TextView) list.getChildAt(0).findViewById(R.id.textCategoryTitle)).getText().toString());
        row(list, R.id.textCategoryTitle, "广东").findViewById(R.id.layoutRandomConnection).performClick();
        MeHost.idle(50);
        assertEquals(R.id.secondServersFragment, h.nav.getCurrentDestination().getId());
        assertEquals(null, linesInfo());
    }

    @Test
    public void aRejectedListRequestShowsTheServersMessage() throws Exception {
        // This test signs in no one, so the list request is rejected. The dialog with the server's
        // message appears asynchronously, hence the await instead of a single idle. The list must
        // stay empty.
        MeHost h = MeHost.open(R.id.messageCenterFragment);
        h.nav.navigate(R.id.selectServersFragment);
        MeHost.idle(400);
        MeHost.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(0, ((RecyclerView) h.current().requireView().findViewById(R.id.listViewAll)).getAdapter().getItemCount());
    }

    @Test
    public void aPullToRefreshThatFailsStopsRefreshing() throws Exception {
        MeHost h = openAreas("13800000307");
        // The token is replaced only after the list has loaded, so the refresh's request is the
        // one that fails.
        CacheUtil.INSTANCE.setToken("stale");
        SmartRefreshLayout refresh = h.current().requireView().findViewById(R.id.refreshLayout);
        // drag sends a down event at y 100 and an up event at y 600, a 500 px pull down.
        // Refreshing must have started at once and must stop once the failure dialog is showing.
        MeHost.drag(refresh, 100, 600);
        assertTrue(refresh.isRefreshing());
        MeHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void searchShowsNothingForAnEmptyOrUnknownKey() throws Exception {
        MeHost h = openAreas("13800000306");
        h.current().requireView().findViewById(R.id.layoutSearch).performClick();
        MeHost.idle(50);
        View root = h.current().requireView();
        RecyclerView found = root.findViewById(R.id.listSearch);
        ((EditText) root.findViewById(R.id.et_search)).setText("广东");
        assertEquals(3, found.getAdapter().getItemCount());
        ((EditText) root.findViewById(R.id.et_search)).setText("西藏");
        assertEquals(0, found.getAdapter().getItemCount());
        ((EditText) root.findViewById(R.id.et_search)).setText("  ");
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
