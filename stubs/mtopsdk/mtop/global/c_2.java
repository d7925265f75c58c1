// Stand-in for the gateway client's global settings under their short names.
package mtopsdk.mtop.global;

import mtopsdk.mtop.domain.EnvModeEnum;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    /** Global environment. */
    public EnvModeEnum f() {
        return SDKConfig.getInstance().getGlobalEnvMode();
    }
}
