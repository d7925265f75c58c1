// Stand-in for the network library's name/value header.
package anetwork.channel.entity;

import anetwork.channel.Header;

public class BasicHeader implements Header {
    private final String name;
    private final String value;

    public BasicHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
