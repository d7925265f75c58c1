/*
 * Holds the settings for one remote API call: name, version, flags, an optional custom domain, a
 * mock project id and a concurrent map of extra data parameters that RemoteRequest merges into the
 * request data. The fields are public, so callers can assign them directly instead of using the
 * accessors.
 */
package com.taobao.ecoupon.network;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.a_2;

public class DianApiInData implements Serializable, a_2 {
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String API_NAME = "";
    public String VERSION = "1.0";
    public String DATA_TYPE = "";
    public String RAP_MOCK_PROJECT_ID;
    public boolean _useWua = false;


    /**
     * 对所有参数以JSONObject形式put进MTOP的data参数里
     */
    public ConcurrentHashMap<String, String> _dataParams = new ConcurrentHashMap<String, String>();

    /**
     * Stays null until setCustomDomain gets a non-null value, and the setter cannot reset it to
     * null afterwards.
     */
    private String _customDomain = null;

    public DianApiInData() {
    }

    public void setCustomDomain(String domain) {
        if (domain != null) {
            _customDomain = domain;
        }
    }

    public String getCustomDomain() {
        return _customDomain;
    }

    public void clearDataParams() {
        _dataParams.clear();
    }

    /**
     * Null keys or values are dropped silently, since ConcurrentHashMap would throw
     * NullPointerException on them.
     */
    public void addDataParam(String key, String value) {
        if (key != null && value != null) {
            _dataParams.put(key, value);
        }
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void openRapMock(String projectId) {
        RAP_MOCK_PROJECT_ID = projectId;
    }

    /**
     * True for any non-empty project id; both null and "" mean no mocking.
     */
    public boolean isRapMock() {
        return !TextUtils.isEmpty(RAP_MOCK_PROJECT_ID);
    }

    public String getRapMockProjectId() {
        return RAP_MOCK_PROJECT_ID;
    }

    /**
     * The flag cannot be turned off again; BaseRemoteBusiness2 reads it before each request
     * starts.
     */
    public void useWua() {
        _useWua = true;
    }

}
