// Stand-in for the network library's string helper (only the blank check its callers use).
package anet.channel.util;

public class StringUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
