// Stand-in for AndroidNetworkTools' Ping: the system ping binary, else InetAddress.isReachable.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ping {
    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+) ?ms");
    private final String address;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    public PingResult doPing() throws UnknownHostException {
        if (address == null) throw new UnknownHostException("null address");
        InetAddress host = InetAddress.getByName(address);
        try {
            return systemPing(host);
        } catch (IOException | InterruptedException e) {
            long start = System.nanoTime();
            try {
                boolean ok = host.isReachable(timeOutMillis);
                return new PingResult(ok, ok ? (System.nanoTime() - start) / 1e6f : 0);
            } catch (IOException io) {
                return new PingResult(false, 0);
            }
        }
    }

    private PingResult systemPing(InetAddress host) throws IOException, InterruptedException {
        int secs = Math.max(1, (timeOutMillis + 999) / 1000);
        Process p = new ProcessBuilder("ping", "-c", "1", "-W", String.valueOf(secs), host.getHostAddress())
                .redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = TIME.matcher(line);
                if (m.find()) return new PingResult(true, Float.parseFloat(m.group(1)));
            }
        } finally {
            if (!p.waitFor(secs + 1L, TimeUnit.SECONDS)) p.destroy();
        }
        // Exit status 1 means no reply; anything else means ping itself could not run.
        if (!p.isAlive() && p.exitValue() == 1) return new PingResult(false, 0);
        throw new IOException("ping failed");
    }

    /** Pings on a background thread, once a second, reporting each result and then the summary. */
    public Ping doPing(PingListener listener) {
        new Thread(() -> {
            long lost = 0;
            float total = 0;
            try {
                // With setTimes(0) this pings zero times and reports an empty summary. The library
                // treats 0 as pinging continuously until it is cancelled.
                for (int i = 0; i < times; i++) {
                    if (i > 0) Thread.sleep(1000);
                    PingResult result = doPing();
                    if (result.isReachable()) total += result.getTimeTaken();
                    else lost++;
                    listener.onResult(result);
                }
                long answered = times - lost;
                listener.onFinished(new PingStats(times, lost, answered > 0 ? total / answered : 0));
            } catch (Exception e) {
                listener.onError(e);
            }
        }).start();
        return this;
    }
}
