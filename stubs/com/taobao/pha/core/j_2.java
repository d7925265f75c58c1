// Stand-in for the PHA container's config (obfuscated core.j_2), built with a_2: init params,
// page view factory, bridge handler provider, executor.
package com.taobao.pha.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class j_2 {
    public final Map<String, String> params;
    public final com.taobao.pha.core.ui.a.q viewFactory;
    public final com.taobao.pha.core.phacontainer.c_2 pluginProvider;
    public final com.taobao.pha.core.b.e executor;

    j_2(a_2 builder) {
        params = Collections.unmodifiableMap(new HashMap<String, String>(builder.params));
        viewFactory = builder.viewFactory;
        pluginProvider = builder.pluginProvider;
        executor = builder.executor;
    }

    public static class a_2 {
        private final Map<String, String> params = new HashMap<String, String>();
        private com.taobao.pha.core.ui.a.q viewFactory;
        private com.taobao.pha.core.phacontainer.c_2 pluginProvider;
        private com.taobao.pha.core.b.e executor;

        public a_2 a(Map<String, String> initParams) {
            if (initParams != null) {
                params.putAll(initParams);
            }
            return this;
        }

        public a_2 a(com.taobao.pha.core.ui.a.q factory) {
            viewFactory = factory;
            return this;
        }

        public a_2 a(com.taobao.pha.core.phacontainer.c_2 provider) {
            pluginProvider = provider;
            return this;
        }

        public a_2 a(com.taobao.pha.core.b.e executor) {
            this.executor = executor;
            return this;
        }

        public j_2 a() {
            return new j_2(this);
        }
    }
}
