/*
 * Holds the app key, ttid, optional app secret and an integer environment used to set up a client,
 * with plain getters and setters. isEmpty reports whether the two required values are missing.
 */
package com.briretec.client.accs.model;

import android.text.TextUtils;

/**
 * AHAccs config
 */
public class AHAccsConfig {
    /**
     * app key
     */
    private String appkey;
    /**
     * app secret
     */
    private String appSecret;
    /**
     * 渠道id
     */
    private String ttid;
    /**
     * 环境
     */
    private int env = 0;

    /**
     * Leaves appSecret null and env at its default of 0.
     */
    public AHAccsConfig(String appkey, String ttid) {
        this.appkey = appkey;
        this.ttid = ttid;
    }

    public AHAccsConfig(String appkey, String ttid, String appSecret) {
        this.appkey = appkey;
        this.appSecret = appSecret;
        this.ttid = ttid;
    }

    /**
     * Only constructor that sets env; the other two keep it at 0.
     */
    public AHAccsConfig(String appkey, String ttid, String appSecret, int env) {
        this.appkey = appkey;
        this.appSecret = appSecret;
        this.ttid = ttid;
        this.env = env;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    /**
     * Only appkey and ttid are required. A config with a null appSecret still counts as not empty,
     * while an empty string in either required field makes it empty.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(appkey) || TextUtils.isEmpty(ttid);
    }
}
