/*
 * Drives V2RayServiceManager and V2RayVpnService together under Robolectric. startV2Ray is given a
 * config, a node and a LiveData, and sends an intent for V2RayVpnService. Robolectric only records
 * that intent, so each test builds the service from it and runs its start command itself, then
 * follows the LiveData through connect, stop and revoke. The tests expect 31 right after
 * startV2Ray or after a revoke under the network lock, 11 once the service has run its start
 * command, and 0 after a stop. MMKV is initialized under the app's files directory before
 * CacheUtil or CacheVpnLibUtils is touched.
 */
package com.selsarex.xiaochou.vpn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import com.selsarex.xiaochou.app.util.CacheUtil;
import com.selsarex.xiaochou.data.bean.IpLinesDetailResponse;
import com.selsarex.xiaochou.vpn.util.CacheVpnLibUtils;
import com.tencent.mmkv.MMKV;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V2RayServiceManagerTest {
    private static final String CONFIG = "{\"inbounds\":[{\"protocol\":\"socks\",\"settings\":{\"udp\":true}}],"
            + "\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"vmess\",\"settings\":{\"vnext\":[{\"address\":\"10.2.3.4\",\"port\":443}]}}]}";

    @Test
    public void connectRunsTheServiceRecordsHistoryAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        String dir = app.getFilesDir() + "/mmkv";
        MMKV.initialize(dir, null);
        ShadowVpnService.setPrepareResult(null); // VPN consent given
        MutableLiveData<Integer> running = new MutableLiveData<>(); // AppViewModel.isRunning
        IpLinesDetailResponse node = new IpLinesDetailResponse("pw", "广东#1", "10.2.3.4", "443", "{}", "0", "");

        V2RayServiceManager.INSTANCE.startV2Ray(app, CONFIG, node, running);
        assertEquals(31, (int) running.getValue());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(V2RayVpnService.class.getName(), started.getComponent().getClassName());
        // create then startCommand(0, 1) runs onStartCommand with flags 0 and start id 1 on the
        // service built from the recorded intent.
        V2RayVpnService service = Robolectric.buildService(V2RayVpnService.class, started).create().startCommand(0, 1).get();
        assertEquals(11, (int) running.getValue());

        V2RayServiceManager.INSTANCE.stopV2rayPoint();
        assertEquals(0, (int) running.getValue());
        // The shadow records stopSelf, showing the stop came from the service itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Five seconds of looper time lets any delayed task run; a reconnect would show up as
        // another started service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("the user's disconnect does not reconnect", shadowOf(app).getNextStartedService());

        MMKV.initialize(dir, null);
        // One connection gives one history entry, carrying the connected node's IP.
        List<IpLinesDetailResponse> history = CacheVpnLibUtils.INSTANCE.getConnectedServersList();
        assertEquals(1, history.size());
        assertEquals("10.2.3.4", history.get(0).getIp());
    }

    /** Issue #20: a revoked VPN reconnects on the same line, the interface kept under the network lock, at most the reconnect count times. */
    @Test
    public void aRevokedVpnReconnectsTheSameLineUnderTheNetworkLockUpToTheReconnectCount() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app.getFilesDir() + "/mmkv", null);
        // Network lock on and one reconnect allowed: the first revoke below reconnects, the second
        // does not.
        CacheUtil.INSTANCE.setNetworkLocked(true);
        CacheUtil.INSTANCE.setReconnectNum(1);
        MutableLiveData<Integer> running = new MutableLiveData<>();
        IpLinesDetailResponse node = new IpLinesDetailResponse("pw", "广东#1", "10.2.3.4", "443", "{}", "0", "");
        ServiceController<V2RayVpnService> service = connect(node, running);

        // onRevoke is what the system calls when VPN permission is taken away; here it is called
        // directly.
        service.get().onRevoke();
        assertEquals(31, (int) running.getValue());
        assertFalse("the lock keeps the interface", shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After idling, a new start intent for V2RayVpnService is expected; startCommand(0, 2)
        // then runs it on the same service instance with start id 2.
        assertEquals(V2RayVpnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.startCommand(0, 2);
        assertEquals(11, (int) running.getValue());
        // The manager still holds a node equal to the one first connected, so the same line was
        // reused.
        assertEquals(node, V2RayServiceManager.INSTANCE.getNode());

        service.get().onRevoke();
        assertEquals("past the reconnect count it stays stopped", 0, (int) running.getValue());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withoutAutoReconnectARevokedVpnStaysStopped() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app.getFilesDir() + "/mmkv", null);
        CacheUtil.INSTANCE.setAutoReconnecting(false);
        MutableLiveData<Integer> running = new MutableLiveData<>();
        V2RayVpnService service = connect(new IpLinesDetailResponse("pw", "广东#1", "10.2.3.4", "443", "{}", "0", ""), running).get();

        service.onRevoke();
        assertEquals(0, (int) running.getValue());
        assertTrue(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Connects {@code node} with the VPN consent given and runs the service that the manager starts. */
    private static ServiceController<V2RayVpnService> connect(IpLinesDetailResponse node, MutableLiveData<Integer> running) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        V2RayServiceManager.INSTANCE.startV2Ray(app, CONFIG, node, running);
        // getNextStartedService takes the intent that startV2Ray just sent; without this step the
        // service would never run.
        return Robolectric.buildService(V2RayVpnService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void configWithoutServerDoesNotConnect() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app.getFilesDir() + "/mmkv", null);
        ShadowVpnService.setPrepareResult(null);
        MutableLiveData<Integer> running = new MutableLiveData<>(); // AppViewModel.isRunning

        // An empty outbounds list and an empty node: the service is still started and run, but the
        // running value ends at 0 and no history entry is saved.
        V2RayServiceManager.INSTANCE.startV2Ray(app, "{\"outbounds\":[]}", new IpLinesDetailResponse(), running);
        Robolectric.buildService(V2RayVpnService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(0, (int) running.getValue());
        assertTrue(CacheVpnLibUtils.INSTANCE.getConnectedServersList().isEmpty());
    }
}
