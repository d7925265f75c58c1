/*
 * Gives static access to the AppInfoService held in ServiceRegistry, looking it up on every call
 * so that a service registered later is still found. Each getter returns null when no service is
 * registered.
 */
package com.briretec.client.service.spi;

import com.briretec.client.service.ServiceRegistry;

import java.util.Map;

/**
 * APP信息 Helper
 *
 */
public class AppInfoHelper {

    /**
     * APP key
     *
     * @return
     */
    public static String getAppKey() {
        // A null here means nothing is registered under AppInfoService.class, and the method
        // returns null instead of throwing.
        AppInfoService service = ServiceRegistry.getInstance().get(AppInfoService.class);

        if (service != null) {
            return service.getAppKey();
        }

        return null;
    }

    /**
     * ttid
     *
     * @return
     */
    public static String getTtid() {
        AppInfoService service = ServiceRegistry.getInstance().get(AppInfoService.class);

        if (service != null) {
            return service.getTtid();
        }

        return null;
    }

    /**
     * 用户ID
     *
     * @return
     */
    public static String getUserId() {
        AppInfoService service = ServiceRegistry.getInstance().get(AppInfoService.class);

        if (service != null) {
            // The user id comes from the service's getUserId2.
            return service.getUserId2();
        }

        return null;
    }

    public static Map<String, String> getExtras() {
        AppInfoService service = ServiceRegistry.getInstance().get(AppInfoService.class);

        if (service != null) {
            return service.getExtras();
        }

        return null;
    }
}
