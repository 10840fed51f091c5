// Stand-in for libv2ray's V2RayPoint: runs a config that parses and names an outbound server; traffic is the device's since the last query.
package libv2ray;

import android.net.TrafficStats;
import org.json.JSONArray;
import org.json.JSONObject;

public class V2RayPoint {
    private final V2RayVPNServiceSupportsSet support;
    private String configureFileContent = "";
    private boolean running;
    private long rx, tx;

    V2RayPoint(V2RayVPNServiceSupportsSet support) {
        this.support = support;
    }

    public void setConfigureFileContent(String content) {
        configureFileContent = content;
    }

    public boolean getIsRunning() {
        return running;
    }

    public synchronized void runLoop(boolean preferIPv6) throws Exception {
        if (running) return;
        String server = server(new JSONObject(configureFileContent));
        if (server == null) throw new Exception("no outbound server in config");
        rx = total(true);
        tx = total(false);
        running = true;
        support.onEmitStatus(0, "V2Ray started: " + server);
    }

    public synchronized void stopLoop() {
        if (!running) return;
        running = false;
        support.shutdown();
        support.onEmitStatus(0, "V2Ray closed");
    }

    /** Bytes since the previous query; direct is "uplink" or "downlink". */
    public synchronized long queryStats(String tag, String direct) {
        // The tag is ignored: the real core reports the named outbound's counter, while this
        // counts the traffic of the whole device.
        if (!running) return 0;
        boolean down = "downlink".equals(direct);
        long now = total(down), d = now - (down ? rx : tx);
        if (down) rx = now; else tx = now;
        return Math.max(d, 0);
    }

    private static long total(boolean rx) {
        return Math.max(rx ? TrafficStats.getTotalRxBytes() : TrafficStats.getTotalTxBytes(), 0);
    }

    private static String server(JSONObject config) throws Exception {
        JSONArray outs = config.optJSONArray("outbounds");
        for (int i = 0; outs != null && i < outs.length(); i++) {
            JSONObject settings = outs.getJSONObject(i).optJSONObject("settings");
            if (settings == null) continue;
            for (String key : new String[]{"vnext", "servers"}) {
                JSONArray list = settings.optJSONArray(key);
                for (int j = 0; list != null && j < list.length(); j++) {
                    String address = list.getJSONObject(j).optString("address");
                    if (!address.isEmpty()) return address + ":" + list.getJSONObject(j).optInt("port");
                }
            }
        }
        return null;
    }
}
