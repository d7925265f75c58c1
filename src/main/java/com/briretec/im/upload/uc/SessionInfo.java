/*
 * Holds the process-wide session credentials the uploader reads when building URLs and request
 * bodies. setConfig must supply four non-empty values before an upload can proceed. Otherwise
 * isConfigured is false and the ext info carries a blank key and token.
 */
package com.briretec.im.upload.uc;

import android.text.TextUtils;

import com.briretec.im.upload.uc.bean.ExtOutInfo;

public class SessionInfo {

    private String userId;
    private String st;
    private String appKey;
    private String token;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final SessionInfo instance = new SessionInfo();
    }

    private SessionInfo() {
        
    }

    public static SessionInfo getInstance() {
        return SingletonHolder.instance;
    }

    public void setConfig(String st, String appKey, String token, String userId) {
        this.st = st;
        this.token = token;
        this.appKey = appKey;
        this.userId = userId;
    }

    public boolean isConfigured() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(st) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(appKey);
    }

    public ExtOutInfo buildExtInfo(String bizId, String bizType) {
        if (isConfigured()) {
            return new ExtOutInfo(bizId, bizType, appKey, token);
        } else {
            return new ExtOutInfo(bizId, bizType, "", "");
        }
    }

    /**
     * Getters return an empty string instead of null, so URLs built from them never contain the
     * text null.
     */
    public String getSt() {
        return st == null ? "" : st;
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

}
