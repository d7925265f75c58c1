// Stand-in for the remote native-library loader (callers name its classes by short letters): its configuration, made with the builder m.a_2.
package com.youku.arch.solid;

import android.app.Application;

import com.youku.arch.solid.download.g;
import com.youku.arch.solid.monitor.b_2;
import com.youku.arch.solid.util.AbiUtils;

public class m {
    public final Application application;
    public final boolean debug;
    public final boolean autoDownload;
    public final long launchTime;
    public final String appVersion;
    public final g downloader;
    public final AbiUtils.AbiType abiType;
    public final b_2 monitor;

    m(a_2 builder) {
        application = builder.application;
        debug = builder.debug;
        autoDownload = builder.autoDownload;
        launchTime = builder.launchTime;
        appVersion = builder.appVersion;
        downloader = builder.downloader;
        abiType = builder.abiType;
        monitor = builder.monitor;
    }

    public static class a_2 {
        final Application application;
        boolean debug;
        boolean autoDownload;
        long launchTime;
        String appVersion;
        g downloader;
        AbiUtils.AbiType abiType = AbiUtils.AbiType.UN_KNOW;
        b_2 monitor;

        public a_2(Application application) {
            this.application = application;
        }

        public a_2 a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a_2 b(boolean autoDownload) {
            this.autoDownload = autoDownload;
            return this;
        }

        public a_2 a(long launchTime) {
            this.launchTime = launchTime;
            return this;
        }

        public a_2 a(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public a_2 a(g downloader) {
            this.downloader = downloader;
            return this;
        }

        public a_2 a(AbiUtils.AbiType abiType) {
            this.abiType = abiType;
            return this;
        }

        public a_2 a(b_2 monitor) {
            this.monitor = monitor;
            return this;
        }

        public m a() {
            return new m(this);
        }
    }
}
