// Stand-in for the V2Ray core's Android binding (libv2ray): checks the config, reports start/stop, counts traffic; moves no packets.
package libv2ray;

public final class Libv2ray {
    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet support, boolean adns) {
        return new V2RayPoint(support);
    }
}
