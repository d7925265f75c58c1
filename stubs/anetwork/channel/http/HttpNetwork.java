// Stand-in for the network library's plain HTTP network: the same HttpURLConnection sending as
// DegradableNetwork (this build has no other channel).
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.degrade.DegradableNetwork;

public class HttpNetwork extends DegradableNetwork {
    public HttpNetwork(Context context) {
        super(context);
    }
}
