// Stand-in for the Weex host's setup object: keeps the application and the adapters the app hands
// over (user module, config) for the Weex modules to use; the application also goes to WXEnvironment.
package com.alibaba.aliweex;

import android.app.Application;

import com.alibaba.aliweex.adapter.IEventModuleAdapter;
import com.alibaba.aliweex.adapter.IFestivalModuleAdapter;
import com.alibaba.aliweex.adapter.INavigationBarModuleAdapter;
import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.taobao.weex.WXEnvironment;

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
        WXEnvironment.sApplication = application;
    }

    /** The app hands over no event module adapter. */
    public IEventModuleAdapter getEventModuleAdapter() {
        return null;
    }

    /** The app hands over no festival style adapter. */
    public IFestivalModuleAdapter getFestivalModuleAdapter() {
        return null;
    }


    /** The app hands over no navigation bar adapter. */
    public INavigationBarModuleAdapter getNavigationBarModuleAdapter() {
        return null;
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
