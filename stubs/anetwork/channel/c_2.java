// Stand-in for the network library's Network interface under its obfuscated name (c_2): sends a
// request in the background; the listener is told on the handler's thread (or the worker's when
// there is no handler).
package anetwork.channel;

import android.os.Handler;

import java.util.concurrent.Future;

public interface c_2 {

    Future<?> asyncSend(Request request, Object context, Handler handler, NetworkListener listener);
}
