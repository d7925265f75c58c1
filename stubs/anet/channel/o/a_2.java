// Stand-in for the network SDK's log settings (obfuscated name a_2): a(boolean) says whether its
// log goes through TLog; the stand-in network layer writes to the Android log either way.
package anet.channel.o;

public class a_2 {
    private static volatile boolean useTlog = true;

    public static void a(boolean use) {
        useTlog = use;
    }
}
