// Stand-in for the Weex host's setup object: keeps the application and the adapters the app hands
// over (user module, config) for the Weex modules to use.
package com.alibaba.aliweex;

import android.app.Application;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;

public class AliWeex {
    private static final AliWeex INSTANCE = new AliWeex();
    private Application application;
    private Config config = new Config.Builder().build();

    public static AliWeex getInstance() {
        return INSTANCE;
    }

    public void initWithConfig(Application application, Config config) {
        this.application = application;
        this.config = config;
    }


    public IUserModuleAdapter getUserModuleAdapter() {
        return config.userModuleAdapter;
    }

    public IConfigAdapter getConfigAdapter() {
        return config.configAdapter;
    }

    public static class Config {
        IUserModuleAdapter userModuleAdapter;
        IConfigAdapter configAdapter;

        public static class Builder {
            private final Config config = new Config();

            public Builder setUserModuleAdapter(IUserModuleAdapter adapter) {
                config.userModuleAdapter = adapter;
                return this;
            }

            public Builder setConfigAdapter(IConfigAdapter adapter) {
                config.configAdapter = adapter;
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}
