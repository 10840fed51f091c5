// Stand-in for AndroidNetworkTools' PingStats: the summary handed to onFinished.
package com.stealthcopter.networktools.ping;

public class PingStats {
    public final long noPings, packetsLost;
    public final float averageTimeTaken;

    public PingStats(long noPings, long packetsLost, float averageTimeTaken) {
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        this.averageTimeTaken = averageTimeTaken;
    }
}
