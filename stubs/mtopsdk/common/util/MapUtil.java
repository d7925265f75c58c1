// Stand-in for the gateway client's header map helper.
package mtopsdk.common.util;

import java.util.List;
import java.util.Map;

public class MapUtil {
    /** First value of the header, name matched without case; null if absent. */
    public static String getValue(Map<String, List<String>> headers, String name) {
        if (headers == null || name == null) return null;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
