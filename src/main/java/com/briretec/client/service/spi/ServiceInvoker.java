/*
 * Looks up a string value through whatever ValueLookup is registered in ServiceRegistry.
 */
package com.briretec.client.service.spi;

import com.briretec.client.service.ServiceRegistry;

/**
 * 服务调度器
 *
 */
public class ServiceInvoker {

    /**
     * 获取String类型Value
     * @param key
     * @param defaultValue
     * @return
     */
    public static String invokeStringService (String key, String defaultValue) {
        final ValueLookup lookup = ServiceRegistry.getInstance().get(ValueLookup.class);
        // Stays null when no lookup is registered or it throws, so in those cases callers get
        // null, not defaultValue.
        String result = null;

        if (lookup != null) {
            try {
                result = lookup.getStringValue(key, defaultValue);
            } catch (Exception e) {

            }
        }

        return result;
    }
}
