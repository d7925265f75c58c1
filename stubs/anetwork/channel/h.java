// Stand-in for the network library's response of a synchronous send under its obfuscated name (h): a() = status code,
// b() = response headers, c() = body; the same under the readable names of Response.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public class h implements Response {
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

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    /** No status text is kept. */
    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public byte[] getBytedata() {
        return body;
    }

    @Override
    public Map<String, List<String>> getConnHeadFields() {
        return headers;
    }
}
