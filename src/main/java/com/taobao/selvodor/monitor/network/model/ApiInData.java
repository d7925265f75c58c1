/*
 * A serializable request parameter holder: an API name, a version, an optional custom domain, two
 * request flags, an optional mock project id and a thread-safe map of string parameters. Callers
 * fill it through setters and addDataParam and read it back through getters. Every method first
 * checks the shared static $ipChange hook; when it is set, the call is passed to it and its result
 * is returned instead of running the local body.
 */
package com.taobao.selvodor.monitor.network.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 公共的输入参数集合
 * 一些常规的参数属性支持直接定义在ApiInData中
 **/
public class ApiInData implements Serializable,IMTOPDataObject {

	/**
	 * Static, so one hook affects every instance; each method passes a name-and-signature string
	 * plus this and its arguments to ipc$dispatch.
	 */
	public static transient IpChange $ipChange;

    /** 接口名 **/
    public String API_NAME;
    /** 接口版本号 **/
    public String VERSION;
	/** 自定义域名 **/
	private String _customDomain=null;
    /** 请求ecode **/
    public boolean NEED_ECODE=false;
    /** 请求是否需要session **/
    public boolean NEED_SESSION=false;

    /** 存放所有字段 **/
    public ConcurrentHashMap<String,String> _dataParams = new ConcurrentHashMap<String, String>();
	/** rap mock **/
	public String RAP_MOCK_PROJECT_ID;

    /**
     * Defaults are an empty API name and version "1.0", while the custom domain stays null and
     * both flags stay false.
     */
    public ApiInData(){
        API_NAME = "";
        VERSION = "1.0";
    }
    public void setCustomDomain(String domain){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
            ipChange.ipc$dispatch("setCustomDomain.(Ljava/lang/String;)V", new Object[]{this, domain});
            return;
        }
		// A null domain is ignored, so once a domain is set this setter can replace it but never
		// clear it back to null.
		if(domain!=null) {
			_customDomain=domain;
		}
	}

	public String getCustomDomain(){
		IpChange ipChange = $ipChange;
		return (String) (ipChange != null ? ipChange.ipc$dispatch("getCustomDomain.()Ljava/lang/String;", new Object[]{this}) : _customDomain);
	}

	/**
	 * Only the parameter map is emptied; name, version, flags, domain and mock id keep their
	 * values.
	 */
	public void clearDataParams(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
            ipChange.ipc$dispatch("clearDataParams.()V", new Object[]{this});
        } else {
            _dataParams.clear();
        }
	}

	public void addDataParam(String key, String value) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
            ipChange.ipc$dispatch("addDataParam.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
		// ConcurrentHashMap throws NullPointerException on a null key or value, so such pairs are
		// dropped silently. A repeated key overwrites the earlier value.
		if (key != null && value != null) {
			_dataParams.put(key, value);
		}
	}

	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange != null ? ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : API_NAME);
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		return (String) (ipChange != null ? ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : VERSION);
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		// The hook's result is cast to Boolean and unboxed, so it must return a non-null Boolean.
		return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : NEED_ECODE;

	}

	public void setAPI_NAME(String API_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
	}

	public void setVERSION(String VERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
            // The flag is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue() : NEED_SESSION;
	}

	/**
	 * 开启rap mock，传入空值即关闭
	 *
	 * @param RAP_MOCK_PROJECT_ID
	 */
	public void openRapMock(String RAP_MOCK_PROJECT_ID) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
            ipChange.ipc$dispatch("openRapMock.(Ljava/lang/String;)V", new Object[]{this, RAP_MOCK_PROJECT_ID});
        } else {
            // No check is made here, so null or an empty string is stored as given and reads as
            // mock off.
            this.RAP_MOCK_PROJECT_ID = RAP_MOCK_PROJECT_ID;
        }
    }

    public boolean isRapMock() {
		IpChange ipChange = $ipChange;
		// TextUtils.isEmpty is true for both null and "", so an id of "" gives false and an id of
		// "12" gives true.
		return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isRapMock.()Z", new Object[]{this})).booleanValue() : !TextUtils.isEmpty(RAP_MOCK_PROJECT_ID);
	}

	public String getRapMockProjectId() {
		IpChange ipChange = $ipChange;
		// The stored id is returned as is, even when isRapMock is false, so it may be null or
		// empty.
		return (String) (ipChange != null ? ipChange.ipc$dispatch("getRapMockProjectId.()Ljava/lang/String;", new Object[]{this}) : RAP_MOCK_PROJECT_ID);
	}
}
