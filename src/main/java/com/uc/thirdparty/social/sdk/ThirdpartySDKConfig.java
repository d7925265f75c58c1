/*
 * Holds one platform's app id and app secret as a read-only value built through the nested
 * Builder. ThirdpartySocialSDK stores these values by platform, and the per-platform utilities
 * read the app id from them to create their SDK clients.
 */
package com.uc.thirdparty.social.sdk;

public class ThirdpartySDKConfig {

    private ThirdpartyPlatform mThirdpartyPlatform;

    private String mAppId;

    private String mAppSecret;

    @Override
    public String toString() {
        return "ThirdPartySDKConfig{" +
        "mThirdpartyPlatform=" + mThirdpartyPlatform +
        ", mAppId='" + mAppId + '\'' +
        ", mAppSecret='" + mAppSecret + '\'' +
        '}';
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private ThirdpartySDKConfig(ThirdpartyPlatform thirdpartyPlatform,
                                String appId,
                                String appSecret) {
        this.mThirdpartyPlatform = thirdpartyPlatform;
        this.mAppId = appId;
        this.mAppSecret = appSecret;
    }

    public ThirdpartyPlatform getThirdpartyPlatform() {
        return mThirdpartyPlatform;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    /**
     * Each setter returns the same builder so calls can be chained. Fields left unset stay null,
     * and build does no checks, so a config without a platform is stored under a null key.
     */
    public static class Builder {

        private ThirdpartyPlatform mThirdpartyPlatform;

        private String mAppId;

        private String mAppSecret;

        public Builder setThirdpartyPlatform(ThirdpartyPlatform platform) {
            mThirdpartyPlatform = platform;
            return this;
        }

        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            mAppSecret = appSecret;
            return this;
        }

        public ThirdpartySDKConfig build() {
            return new ThirdpartySDKConfig(mThirdpartyPlatform, mAppId, mAppSecret);
        }
    }


}
