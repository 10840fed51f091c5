/*
 * Robolectric test for the server list of one area, reached from the group screen. It builds its
 * own host instead of using MeHost: it initialises MMKV, adds a NavHostFragment to a plain
 * FragmentActivity, and starts the main graph at the group screen. Two servers are passed as
 * navigation arguments. Tapping the second row's random-connection area must publish only that
 * server to the app-wide AppViewModel, store it in CacheUtil, and leave the server list.
 */
package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.recyclerview.widget.RecyclerView;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.data.bean.ServersSonResponse;
import com.selsarex.xiaochou.viewmodel.state.AppViewModel;
import com.tencent.mmkv.MMKV;
import java.util.ArrayList;
import me.hgj.jetpackmvvm.base.BaseApp;
import me.hgj.jetpackmvvm.navigation.NavHostFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * BaseApp is set as the application class, so the cast of RuntimeEnvironment.getApplication and
 * its app-wide ViewModel provider work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ServersSonFragmentTest {

    @Test
    public void theGroupScreenOpensTheServersAndTheChosenOneIsPublished() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // MMKV must be given a root directory before it is used; here it lives under the
        // application's files directory.
        MMKV.initialize(app.getFilesDir() + "/mmkv", null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        // commitNow runs the transaction at once, so the host exists before its controller is
        // read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_main_graph);
        // Starting at the group screen puts it on the back stack below the server list, so the pop
        // after a choice has a screen to return to.
        graph.setStartDestination(R.id.secondServersFragment);
        nav.setGraph(graph);
        ShadowLooper.idleMainLooper();

        ArrayList<ServersSonResponse> servers = new ArrayList<>();
        servers.add(new ServersSonResponse("上海#1", "3", "0", false, false, false, -1, false));
        servers.add(new ServersSonResponse("上海#2", "1", "0", false, false, false, -1, false));
        Bundle args = new Bundle();
        args.putParcelableArrayList("servers_son_list", servers);
        args.putString("title", "上海");
        // The arguments use the keys servers_son_list and title, the same keys the area screen's
        // tests read. The action is navigated from the group screen, which is the current
        // destination.
        nav.navigate(R.id.action_tab_to_serversSonFragment, args);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.serversSonFragment, nav.getCurrentDestination().getId());

        // The fragment is looked up in the host's child manager by its destination id turned into
        // a string. The list then gets fixed bounds of 480 by 800 px so its rows exist as
        // children.
        RecyclerView list = host.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.serversSonFragment))
                .requireView().findViewById(R.id.listServers);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).findViewById(R.id.layoutRandomConnection).performClick();
        ShadowLooper.idleMainLooper();

        ArrayList<ServersSonResponse> chosen = app.getAppViewModelProvider().get(AppViewModel.class).getLinesInfo().getValue();
        assertEquals("上海#2", chosen.get(0).getNodeName());
        assertEquals(1, chosen.size());
        assertEquals("上海#2", CacheUtil.INSTANCE.getSelectServersList().get(0).getNodeName());
        // Only leaving the server list is required. The destination after the pop may be null or
        // another screen, so the check does not name one.
        assertTrue(nav.getCurrentDestination() == null || nav.getCurrentDestination().getId() != R.id.serversSonFragment);
    }
}
