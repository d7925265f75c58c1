// Stand-in for the gateway client's second set of string checks.
package mtopsdk.common.util;

public class StringUtil2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
