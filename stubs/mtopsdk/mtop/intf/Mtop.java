// Stand-in for the gateway client's instance: one per id (no id is the default one), it builds the
// requests sent to the gateway.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    /** Setting (system property) with the gateway's base address. */
    public static final String BASE_URL_KEY = "mtop.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    public static final String DEFAULT_ID = "INNER";
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final String instanceId;
    private final MtopConfig config = new MtopConfig();
    private Context context;
    private String ttid;
    private String deviceId;

    private Mtop(String instanceId) {
        this.instanceId = instanceId;
    }

    public static Mtop instance(Context context) {
        return instance(DEFAULT_ID, context, null);
    }

    public static Mtop instance(Context context, String ttid) {
        return instance(DEFAULT_ID, context, ttid);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static Mtop instance(String instanceId, Context context, String ttid, int type) {
        return instance(instanceId, context, ttid);
    }

    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        if (instanceId == null || instanceId.trim().isEmpty()) instanceId = DEFAULT_ID;
        Mtop mtop = INSTANCES.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop(instanceId);
            INSTANCES.put(instanceId, mtop);
        }
        if (context != null && mtop.context == null) mtop.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (ttid != null) mtop.ttid = ttid;
        return mtop;
    }

    /** The instance with this id, or null if none was made. */
    public static synchronized Mtop a(String instanceId) {
        return INSTANCES.get(instanceId);
    }

    /** The gateway base address from the setting, ending with "/". */
    public static String baseUrl() {
        String base = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    public MtopBuilder build(IMTOPDataObject input, String ttid) {
        return new MtopBuilder(this, input, ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public Context getContext() {
        return context;
    }

    /** The configuration of this instance. */
    public MtopConfig b() {
        return config;
    }

    /** Whether the instance has its context (init check). */
    public boolean d() {
        return context != null;
    }

    /** Whether the instance is initialised. */
    public boolean e() {
        return context != null;
    }

    /** Registers the ttid. */
    public Mtop d(String ttid) {
        this.ttid = ttid;
        return this;
    }

    /** Registers the device id. */
    public Mtop f(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /** Switches the environment. */
    public Mtop a(EnvModeEnum envMode) {
        config.c = envMode;
        return this;
    }
}
