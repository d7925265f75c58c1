// Stand-in for the network library's name/value header under its short name.
package anetwork.channel.c;

import anetwork.channel.g;

public class m implements g {
    private final String name;
    private final String value;

    public m(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
