// Stand-in for MobTech's FlySDK: records the user's privacy grant, which FlyVerify requires.
package cn.fly;

public final class FlySDK {
    static boolean granted;

    public static void submitPolicyGrantResult(boolean granted) { FlySDK.granted = granted; }

    public static boolean isPolicyGranted() { return granted; }
}
