// Stand-in for the gateway client's transport switches (kept only; this stand-in speaks plain HTTP).
package mtopsdk.mtop.global;

public class SwitchConfig {
    private static final SwitchConfig INSTANCE = new SwitchConfig();
    private volatile boolean spdySwitchOpen = true;
    private volatile boolean spdySslSwitchOpen = true;

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public SwitchConfig setGlobalSpdySwitchOpen(boolean open) {
        spdySwitchOpen = open;
        return this;
    }

    public SwitchConfig setGlobalSpdySslSwitchOpen(boolean open) {
        spdySslSwitchOpen = open;
        return this;
    }
}
