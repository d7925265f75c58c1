// Stand-in for the network library's Network: a synchronous send of a request (on the caller's
// thread) that gives the Response.
package anetwork.channel;

import java.io.IOException;

public interface Network {
    Response syncSend(Request request, Object context) throws IOException;
}
