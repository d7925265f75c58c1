// Stand-in for the network library's strategy center (anet.channel.strategy): the connection
// strategies a server hands out per host. No strategy server is here, so no host has a scheme of
// its own and callers keep their default.
package anet.channel.strategy;

public class StrategyCenter {
    private static final StrategyCenter INSTANCE = new StrategyCenter();

    public static StrategyCenter getInstance() {
        return INSTANCE;
    }

    /** The scheme ("http"/"https") the strategies name for the host; null when none does. */
    public String getSchemeByHost(String host) {
        return null;
    }
}
