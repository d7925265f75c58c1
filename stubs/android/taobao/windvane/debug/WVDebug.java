// Stand-in for the WindVane web container (android.taobao.windvane.debug): the container's debug tools; nothing to start here.
package android.taobao.windvane.debug;

public class WVDebug {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
