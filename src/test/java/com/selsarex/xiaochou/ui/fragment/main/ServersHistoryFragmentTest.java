/*
 * Robolectric tests for the connection-history screen, which lists servers stored through
 * CacheVpnLibUtils and publishes a picked one as the app-wide AppViewModel's changeHistory. The
 * filled case seeds two entries, opens the screen from the message centre, and checks row order,
 * IP masking, and the return after a pick. The empty case opens the screen directly and checks the
 * empty tip.
 */
package com.selsarex.xiaochou.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse;
import com.selsarex.xiaochou.ui.fragment.me.MeHost;
import com.selsarex.xiaochou.viewmodel.state.AppViewModel;
import com.selsarex.xiaochou.vpn.util.CacheVpnLibUtils;
import java.util.ArrayList;
import java.util.Arrays;
import me.hgj.jetpackmvvm.base.BaseApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServersHistoryFragmentTest {

    @Test
    public void theHistoryListsPastNodesOldestFirstMaskedAndAPickIsPublished() throws Exception {
        // The 广东#1 entry comes first in the stored list but carries the larger value, 1700000200.
        // It is expected in the second row, so rows follow that field ascending, not list order.
        CacheVpnLibUtils.INSTANCE.setConnectedServersList(new ArrayList<>(Arrays.asList(
                new IpLinesDetailResponse("p1", "广东#1", "10.20.0.1", "20001", "{}", "1700000200", ""),
                new IpLinesDetailResponse("p2", "北京#2", "10.30.0.2", "20002", "{}", "1700000100", ""))));
        MeHost h = MeHost.open(R.id.messageCenterFragment);
        h.nav.navigate(R.id.serversHistoryFragment);
        MeHost.idle(400);
        RecyclerView list = h.current().requireView().findViewById(R.id.apps_recyclerView);
        MeHost.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("10.***.0.2北京#2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_addressIp)).getText().toString());
        assertEquals("10.***.0.1广东#1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_addressIp)).getText().toString());

        // The change button of the second row picks 广东#1. The published item keeps the unmasked
        // IP, and the screen pops back to the message centre.
        list.getChildAt(1).findViewById(R.id.btn_change).performClick();
        MeHost.idle(50);
        AppViewModel vm = ((BaseApp) RuntimeEnvironment.getApplication()).getAppViewModelProvider().get(AppViewModel.class);
        assertEquals("广东#1", vm.getChangeHistory().getValue().getNodeName());
        assertEquals("10.20.0.1", vm.getChangeHistory().getValue().getIp());
        assertEquals(R.id.messageCenterFragment, h.nav.getCurrentDestination().getId());
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyTip() throws Exception {
        // With no history stored in this test, the list has no entries, so the empty tip shows and
        // the progress indicator is gone.
        MeHost h = MeHost.open(R.id.serversHistoryFragment);
        MeHost.idle(400);
        View root = h.current().requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutFavoriteServerEmptyTip).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.progressIndicator).getVisibility());
    }
}
