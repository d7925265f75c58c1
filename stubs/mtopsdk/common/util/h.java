// Stand-in for the gateway client's string checks under their short names.
package mtopsdk.common.util;

public class h {
    /** Empty. */
    public static boolean a(String s) {
        return StringUtils.isEmpty(s);
    }

    /** Not blank. */
    public static boolean b(String s) {
        return StringUtils.isNotBlank(s);
    }

    /** Blank. */
    public static boolean c(String s) {
        return StringUtils.isBlank(s);
    }
}
