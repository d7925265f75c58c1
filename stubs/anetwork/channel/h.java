// Stand-in for the network library's response of a synchronous send under its obfuscated name (h): a() = status code,
// b() = response headers, c() = body.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public class h {
    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public h(int statusCode, Map<String, List<String>> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int a() {
        return statusCode;
    }

    public Map<String, List<String>> b() {
        return headers;
    }

    public byte[] c() {
        return body;
    }
}
