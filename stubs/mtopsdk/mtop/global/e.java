// Stand-in for the gateway client's transport switches under their short names.
package mtopsdk.mtop.global;

public class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /** Transport switch. */
    public e a(boolean open) {
        SwitchConfig.getInstance().setGlobalSpdySwitchOpen(open);
        return this;
    }
}
