// Stand-in for the WindVane web container (android.taobao.windvane.monitor): page performance monitoring; nothing is reported here.
package android.taobao.windvane.monitor;

public class WVMonitor {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
