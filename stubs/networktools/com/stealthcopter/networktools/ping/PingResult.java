// Stand-in for AndroidNetworkTools' PingResult: whether one ping was answered, and its time in ms.
package com.stealthcopter.networktools.ping;

public class PingResult {
    private final boolean reachable;
    private final float timeTaken;

    public PingResult(boolean reachable, float timeTaken) {
        this.reachable = reachable;
        this.timeTaken = timeTaken;
    }

    public boolean isReachable() { return reachable; }

    public float getTimeTaken() { return timeTaken; }
}
