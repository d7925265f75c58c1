// Stand-in for the network library's Response of a synchronous send: status code, status text,
// body and response headers.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface Response {
    int getStatusCode();

    String getDesc();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();
}
