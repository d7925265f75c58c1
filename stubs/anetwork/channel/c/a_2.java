// Stand-in for the network library's checked name/value header under its short name.
package anetwork.channel.c;

public class a_2 implements anetwork.channel.a_2 {
    private final String name;
    private final String value;

    public a_2(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
