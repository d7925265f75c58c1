// Stand-in for the UC platform's entry: the app builds it with its services (statistics, package
// info, security) and hands it to init; PlatformInnerAPI then serves them to the platform's modules.
package com.uc.platform.base;

import android.app.Application;

import com.uc.platform.base.service.IService;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;
import com.uc.platform.base.service.stat.IStatService;

import java.util.HashMap;
import java.util.Map;

public class MobilePlatform {
    private static volatile MobilePlatform instance;

    final Application application;
    final Map<Class<? extends IService>, IService> services;

    private MobilePlatform(Builder builder) {
        application = builder.application;
        services = new HashMap<>(builder.services);
    }

    public static void init(MobilePlatform platform) {
        instance = platform;
    }

    static MobilePlatform get() {
        return instance;
    }

    public static class Builder {
        private final Application application;
        private final Map<Class<? extends IService>, IService> services = new HashMap<>();

        public Builder(Application application) {
            this.application = application;
        }

        public Builder statService(IStatService service) {
            services.put(IStatService.class, service);
            return this;
        }

        public Builder apkInfoService(IApkInfoService service) {
            services.put(IApkInfoService.class, service);
            return this;
        }

        public Builder securityGuardService(ISecurityGuardService service) {
            services.put(ISecurityGuardService.class, service);
            return this;
        }

        public MobilePlatform build() {
            return new MobilePlatform(this);
        }
    }
}
