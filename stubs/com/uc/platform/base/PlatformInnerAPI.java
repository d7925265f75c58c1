// Stand-in for the UC platform's inner API: the application and services handed to
// MobilePlatform.init, statistics through the app's stat service, and encryption through its
// security service.
package com.uc.platform.base;

import android.app.Application;

import com.uc.platform.base.service.DefaultServiceFactory;
import com.uc.platform.base.service.IService;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;
import com.uc.platform.base.service.stat.IStatService;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class PlatformInnerAPI {
    /** The custom-event code statistics of the platform's modules go out under. */
    private static final String SDK_EVENT_CODE = "19999";
    private static final Map<Class<?>, IService> defaults = new HashMap<>();

    public static Application getApplication() {
        MobilePlatform platform = MobilePlatform.get();
        return platform == null ? null : platform.application;
    }

    /**
     * The service the app registered for the type; otherwise the platform's default one, or null
     * when the platform has none.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends IService> T get(Class<T> type) {
        MobilePlatform platform = MobilePlatform.get();
        if (platform != null && platform.services.containsKey(type)) {
            return (T) platform.services.get(type);
        }
        IService service = defaults.get(type);
        if (service == null) {
            try {
                service = DefaultServiceFactory.newInstance(type);
            } catch (RuntimeException e) {
                return null;
            }
            defaults.put(type, service);
        }
        return (T) service;
    }

    /** Sends one event of an SDK module: category and action become its type and sub type. */
    public static void statSdk(String sdk, String category, String action, boolean realTime, StatMapBuilder builder) {
        IStatService service = get(IStatService.class);
        if (service == null) {
            return;
        }
        if (builder == null) {
            builder = StatMapBuilder.newInstance();
        }
        builder.put("sdk", sdk);
        service.statEvent(SDK_EVENT_CODE, category, action, sdk, !realTime, builder);
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        return security().encrypt(data);
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        return security().decrypt(data);
    }

    public static String sign(String text) throws Exception {
        return security().sign(text);
    }

    private static ISecurityGuardService security() {
        ISecurityGuardService service = get(ISecurityGuardService.class);
        if (service == null) {
            throw new IllegalStateException("no security service");
        }
        return service;
    }
}
