// Stand-in for the gateway client's URL decoder; null or undecodable text gives null.
package mtopsdk.common.util;

import java.net.URLDecoder;

public class UrlCodec {
    public static String decode(String s, String charset) {
        if (s == null) return null;
        try {
            return URLDecoder.decode(s, charset);
        } catch (Exception e) {
            return null;
        }
    }
}
