// Stand-in for libv2ray's callback set: the core reports its status and asks the VPN service to shut down.
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    long onEmitStatus(long code, String message);

    long shutdown();
}
