// Stand-in for the WindVane web container's core switch: whether the UC core is in use. The system
// web view stands in for the UC core and is there at once.
package android.taobao.windvane.extra.core;

public class WVCore {
    private static final WVCore INSTANCE = new WVCore();

    public static WVCore getInstance() {
        return INSTANCE;
    }

    public boolean isUCSupport() {
        return true;
    }
}
