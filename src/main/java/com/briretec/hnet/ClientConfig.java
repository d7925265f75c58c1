/*
 * Holds the settings for an HNet client, an app key, device id, user agent and four integer
 * values, and they are set only through the nested builder. The fields are protected, so other
 * classes in this package read them directly: HNetClient adds deviceId and userAgent as request
 * headers, and ConnectionManager hands the rest to the connection config.
 */
package com.briretec.hnet;

public class ClientConfig {

    /**
     * ConnectionManager passes this to the connection as its URL.
     */
    protected String appKey;

    protected String deviceId; // 设备ID

    protected String userAgent; // UA

    /**
     * ConnectionManager passes these four on as follows: retryInterval to connect timeout, timeout
     * to ping interval, maxRetry to read timeout and pingInterval to write timeout.
     */
    protected int timeout;

    protected int retryInterval;

    protected int maxRetry;

    protected int pingInterval;

    /**
     * Each setter stores its value and returns the builder so calls chain; any setting never set
     * stays null or 0 in the built config.
     */
    public static  class ClientConfigBuilder{
        private String appKey;
        private String deviceId;
        private String userAgent;
        public int timeout;
        public int retryInterval;
        protected int maxRetry;
        protected int pingInterval;

        public ClientConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ClientConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ClientConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public ClientConfigBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ClientConfigBuilder setRetryInterval(int retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public ClientConfigBuilder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public ClientConfigBuilder setPingInterval(int pingInterval) {
            this.pingInterval = pingInterval;
            return this;
        }

        /**
         * Copies the current values into a new ClientConfig, so later setter calls do not change a
         * config already built.
         */
        public ClientConfig build() {
            ClientConfig ret = new ClientConfig();
            ret.appKey = appKey;
            ret.userAgent = userAgent;
            ret.deviceId = deviceId;
            ret.timeout = timeout;
            ret.retryInterval = retryInterval;
            ret.maxRetry = maxRetry;
            ret.pingInterval = pingInterval;
            return ret;
        }
    }

}
