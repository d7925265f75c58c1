// Stand-in for the gateway client's per-instance configuration (field names as the callers read them).
package mtopsdk.mtop.global;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {
    /** Environment. */
    public volatile EnvModeEnum c = EnvModeEnum.ONLINE;
    /** Listeners told of every finished request. */
    public final mtopsdk.b.c.a_2 L = new mtopsdk.b.c.a_2();
}
