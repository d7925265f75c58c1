// Stand-in for the network library's request under its obfuscated name (c.l): the same RequestImpl.
package anetwork.channel.c;

import anetwork.channel.entity.RequestImpl;

public class l extends RequestImpl {

    public l(String url) {
        super(url);
    }
}
