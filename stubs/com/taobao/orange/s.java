// Stand-in for the remote configuration SDK's init settings (obfuscated name s; builder a_2):
// app key, app version, environment, server, update mode and request interval.
package com.taobao.orange;

public class s {
    public String appKey;
    public String appVersion;
    public int env;
    public int serverType;
    public int indexUpdateMode;
    public long reqInterval;

    public static class a_2 {
        private final s config = new s();

        public a_2 a(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public a_2 b(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public a_2 a(int env) {
            config.env = env;
            return this;
        }

        public a_2 b(int serverType) {
            config.serverType = serverType;
            return this;
        }

        public a_2 c(int indexUpdateMode) {
            config.indexUpdateMode = indexUpdateMode;
            return this;
        }

        public a_2 a(long reqInterval) {
            config.reqInterval = reqInterval;
            return this;
        }

        public s a() {
            return config;
        }
    }
}
