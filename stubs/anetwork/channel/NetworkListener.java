// Stand-in for the network library's listener of an asynchronous request: told the answer
// (status, headers, body) or the failure.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface NetworkListener {

    void onResponse(int statusCode, Map<String, List<String>> headers, byte[] body);

    void onFailed(Exception e);
}
