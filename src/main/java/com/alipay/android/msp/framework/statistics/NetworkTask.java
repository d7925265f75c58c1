/*
 * Provides the HTTP-side helpers shared by upload tasks: request headers, response header lookup,
 * JSON envelope building and public-key updates read from a reply envelope. LogUploadTask supplies
 * buildEnvelop() by calling buildEnvelop(data, params). It reads the public isUpGzip and isEncrypt
 * flags, both true by default, when packing.
 */
package com.alipay.android.msp.framework.statistics;

import android.text.TextUtils;

import com.alipay.android.app.safepaylogv2.api.StatisticCollector;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkTask {
    /**
     * When set, each method here forwards its signature string and arguments to this object and
     * returns its result instead of running its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * 是否启用gzip上送报文
     */
    public boolean isUpGzip = true;
    /**
     * 是否使用加密传输数据
     */
    public boolean isEncrypt = true;
    
    public NetworkTask() {
		super();
	}
    
    /**
     * 构造网络请求头
     * @return
     */
    public List<Header> buildHeaders(boolean isGzip) {
    	final String str = "buildHeaders.(Z)Ljava/util/List;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (List<Header>) ipChange.ipc$dispatch(str, new Object[]{this, Boolean.valueOf(isGzip)});
		}
    	
    	List<Header> headers = new ArrayList<Header>();
    	// msp-gzip carries the packet's actual gzip state, which is false after a failed
    	// compression even when isUpGzip is true. des-mode is always CBC.
    	headers.add(new BasicHeader("msp-gzip", String.valueOf(isGzip)));
    	headers.add(new BasicHeader("des-mode", "CBC"));
    	return headers;
    }
    
    /**
     * 下载数据是否gzip
     * @param response
     * @return
     */
    public boolean isDownGzip(HttpResponse response) {
    	final String str = "isDownGzip.(Lorg/apache/http/HttpResponse;)Z";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch(str, new Object[]{this, response})).booleanValue();
		}
		
    	// A missing header gives null, which Boolean.valueOf turns into false, so a reply without
    	// msp-gzip is not ungzipped.
    	return Boolean.valueOf(getHeader(response, "msp-gzip"));
    }
    
    /**
     * 获取响应头
     * @param response
     * @param key
     * @return
     */
    private String getHeader(HttpResponse response, String key) {
    	final String str = "getHeader.(Lorg/apache/http/HttpResponse;Ljava/lang/String;)Ljava/lang/String;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(str, new Object[]{this, response, key});
		}
		
    	// Matching ignores case and returns the first header with the name. Null headers and null
    	// names are skipped.
    	if (null == response || null == key) {
    		return null;
    	}
    	Header[] allHeaders = response.getAllHeaders();
    	if (null != allHeaders && allHeaders.length > 0) {
    		for (Header header : allHeaders) {
    			if (header == null) {
    				continue;
    			}
    			String hKey = header.getName();
    			if(hKey == null) {
    				continue;
    			}
    			if (hKey.equalsIgnoreCase(key)) {
    				return header.getValue();
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * 构造信封对象，子类可覆写
     * @return
     * @throws JSONException
     */
    public abstract String buildEnvelop() throws JSONException;
    
	/**
     * 构造信封对象
     * @return
     * @throws JSONException
     */
    public String buildEnvelop(HashMap<String, String> data, HashMap<String, String> params) throws JSONException {
    	final String str = "buildEnvelop.(Ljava/util/HashMap;Ljava/util/HashMap;)Ljava/lang/String;";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(str, new Object[]{this, data, params});
		}
		
    	// Example: data {api_name: /sdk/log} and params {log_v: 1.0} give
    	// {"data":{"api_name":"/sdk/log","params":{"log_v":"1.0"}}}. Key order inside each object
    	// follows HashMap iteration.
    	JSONObject envelop = new JSONObject();
    	
    	JSONObject dJSONobject = new JSONObject();
    	if (null != data) {
    		Iterator<Entry<String, String>> iterator = data.entrySet().iterator();
        	while (iterator.hasNext()) {
        		Entry<String, String> entry = iterator.next();
        		dJSONobject.put(entry.getKey(), entry.getValue());
        	}
    	}
    	
    	// params is nested only when the map is non-null; an empty map still adds an empty params
    	// object.
    	if (null != params) {
    		JSONObject pJSONobject = new JSONObject();
    		Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        	while (iterator.hasNext()) {
        		Entry<String, String> entry = iterator.next();
        		pJSONobject.put(entry.getKey(), entry.getValue());
        	}
        	
        	dJSONobject.put("params", pJSONobject);
    	}
    	
    	// With null data, the envelope still holds an empty data object.
    	envelop.put("data", dJSONobject);
    	return envelop.toString();
    }
    
    /**
     * 公钥升级处理
     * @param info
     * @return true -- 公钥已更新
     */
    public boolean updatePublicKey(String info) {
    	final String str = "updatePublicKey.(Ljava/lang/String;)Z";
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch(str, new Object[]{this, info})).booleanValue();
		}
		
    	// Returns true only when data.params.public_key is a non-empty string, after storing it
    	// through SDKConfig.setApiPublicKey. LogUploadTask uses that true to post again under the
    	// new key.
    	if (TextUtils.isEmpty(info)) {
    		return false;
    	}
    	try {
        	JSONObject retJSONObject = new JSONObject(info);
    		// getJSONObject throws when data is missing or is not an object. That is counted as a
    		// log_analysis_pkey error, and the method returns false.
    		JSONObject dataJSONObject = retJSONObject.getJSONObject("data");
    		if( dataJSONObject.has("params") ){
    			JSONObject paramsJSONObject = dataJSONObject.getJSONObject("params");
            	String pulblicKey = paramsJSONObject.optString("public_key", null);
            	if ( !TextUtils.isEmpty(pulblicKey) ) {
                    SDKConfig.setApiPublicKey(pulblicKey);
            		return true;
            	}
    		}
		} catch (JSONException exception1) {
		    StatisticManager current = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
            if (current != null) {
                current.putFieldError("de", "log_analysis_pkey", exception1);
            }
            com.alipay.android.app.safepaylogv2.api.StatisticCollector
                    .addError(com.alipay.android.app.safepaylogv2.api.StatisticCollector.GLOBAL_AGENT, "de", "log_analysis_pkey", exception1);
		} 
		
		return false;
    }
}
