// Stand-in for the push channel SDK's client registry: the app context and the services that
// receive pushed data, by service name. No push server is reachable here, so nothing is delivered.
package com.taobao.accs.client;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalClientInfo {
    public static Context mContext;
    private static volatile GlobalClientInfo instance;
    private final Map<String, String> services = new ConcurrentHashMap<>();

    public static GlobalClientInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalClientInfo.class) {
                if (instance == null) {
                    if (mContext == null && context != null) {
                        mContext = context.getApplicationContext();
                    }
                    instance = new GlobalClientInfo();
                }
            }
        }
        return instance;
    }

    public void registerService(String serviceName, String className) {
        services.put(serviceName, className);
    }

    public String getService(String serviceName) {
        return services.get(serviceName);
    }
}
