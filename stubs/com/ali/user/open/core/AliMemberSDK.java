// Stand-in for the account-center SDK (linked site accounts). No account center is reachable:
// init succeeds at once, and no site account is ever linked, so there is none to sign out of.
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.ucc.UccService;

import java.util.HashMap;
import java.util.Map;

public class AliMemberSDK {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static Environment environment = Environment.ONLINE;
    private static String masterSite;
    private static volatile boolean initialized;

    static {
        SERVICES.put(UccService.class, (UccService) (context, site) -> { });
    }

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static void init(Context context, InitResultCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setMasterSite(String site) {
        masterSite = site;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
