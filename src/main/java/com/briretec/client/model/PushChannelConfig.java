/*
 * Holds what a push setup needs: an app key, a ttid, an environment number and ids and keys for
 * several vendor push channels. Callers set vendor channels on a Builder through chained setters,
 * then call build with the app-level values, which creates the config and copies each channel
 * field across. Vendor strings that were never set come out as empty strings, not null. After
 * build the config offers only getters.
 */
package com.briretec.client.model;

public class PushChannelConfig {
    private String appkey;
    private String appSecret;
    private String mHwAppId = "";
    private String mXmAppId = "";
    private String mXmAppKey = "";
    private String mOppoAppKey = "";
    private String mOppoAppSecret = "";
    private String mMzAppId = "";
    private String mMzAppKey = "";
    /**
     * Package-private and false by default here, but a config made through Builder takes the
     * builder's value, which defaults to true.
     */
    boolean isVivoChannelDisable = false;
    private String ttid;

    private int env = 0;

    /**
     * Sets only the app key, ttid and env; the channel fields keep their empty-string or false
     * defaults unless Builder.build overwrites them.
     */
    public PushChannelConfig(String appkey, String ttid, int env) {
        this.appkey = appkey;
        this.env = env;
        this.ttid = ttid;
    }

    public static class Builder {

        private String mHwAppId = "";
        private String mXmAppId = "";
        private String mXmAppKey = "";
        private String mOppoAppKey = "";
        private String mOppoAppSecret = "";
        private String mMzAppId = "";
        private String mMzAppKey = "";
        /**
         * Defaults to true, so a built config reports this channel disabled unless
         * setVivoChannelDisable(false) is called.
         */
        boolean isVivoChannelDisable = true;

        public Builder setHuaweiChannel(String huaweiId) {
            mHwAppId = huaweiId;
            return this;
        }

        /**
         * Stores both values together; passing null stores null and replaces the empty-string
         * default.
         */
        public Builder setXiaomiChannel(String xiaomiAppId, String xiaomiAppKey) {
            mXmAppKey = xiaomiAppKey;
            mXmAppId = xiaomiAppId;
            return this;

        }

        public Builder setOppoChannel(String oppoKey, String oppoSecret) {
            mOppoAppKey = oppoKey;
            mOppoAppSecret = oppoSecret;
            return this;

        }

        public Builder setVivoChannelDisable(boolean isVivoChannelDisable) {
            this.isVivoChannelDisable = isVivoChannelDisable;
            return this;
        }

        /**
         * 设置魅族appid
         *
         * @param flymeAppId
         * @param flymeAppKey
         * @return
         */
        public Builder setFlymeChannel(String flymeAppId, String flymeAppKey) {
            mMzAppId = flymeAppId;
            mMzAppKey = flymeAppKey;
            return this;

        }

        /**
         * Can be called more than once; each call returns a new config holding the builder's
         * current values, so later setter calls do not change configs already built.
         */
        public PushChannelConfig build(String appkey, String appSecret, int env) {
            PushChannelConfig pushChannelConfig = new PushChannelConfig(appkey, appSecret, env);
            pushChannelConfig.mHwAppId = mHwAppId;
            pushChannelConfig.mXmAppId = mXmAppId;
            pushChannelConfig.mXmAppKey = mXmAppKey;
            pushChannelConfig.mOppoAppKey = mOppoAppKey;
            pushChannelConfig.mOppoAppSecret = mOppoAppSecret;
            pushChannelConfig.isVivoChannelDisable = isVivoChannelDisable;
            pushChannelConfig.mMzAppId = mMzAppId;
            pushChannelConfig.mMzAppKey = mMzAppKey;
            return pushChannelConfig;
        }
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getmHwAppId() {
        return mHwAppId;
    }

    public String getmXmAppId() {
        return mXmAppId;
    }

    public String getmXmAppKey() {
        return mXmAppKey;
    }

    public String getmOppoAppKey() {
        return mOppoAppKey;
    }

    public String getmOppoAppSecret() {
        return mOppoAppSecret;
    }

    public String getmMzAppId() {
        return mMzAppId;
    }

    public String getmMzAppKey() {
        return mMzAppKey;
    }

    public boolean isVivoChannelDisable() {
        return isVivoChannelDisable;
    }

    public String getTtid() {
        return ttid;
    }

    public int getEnv() {
        return env;
    }
}
