/*
 * Fallback that fetches the config from a CDN URL. getConfigCenterResponse calls
 * getConfigCenterData, which downloads the URL and decodes the body as UTF-8, then parses that
 * text with fastjson into a TMFetchConfigResponseData. A malformed URL, a null body or a parse
 * error is printed and ends as a null return, so callers must check for null.
 */
package com.tmall.wireless.common.configcenter.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseData;
import com.tmall.wireless.common.configcenter.utils.TMConfigHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 用于降级处理 从cdn获取配置
 */
public class TMFetchConfigDegradeRequest {
	/**
	 * app上下文
	 */
	private Context context;
	/**
	 *cdn url地址
	 */
	private String cdnUrl;
	
	/**
	 * Only stores the values; nothing is fetched until getConfigCenterResponse runs.
	 */
	public TMFetchConfigDegradeRequest(Context context, String cdnUrl){
		this.context = context;
		this.cdnUrl = cdnUrl;
	}
	
	/**
	 * 获取mtop返回数据
	 */
	public TMFetchConfigResponseData getConfigCenterResponse(){
        TMFetchConfigResponseData data = null;
        String responseData = getConfigCenterData(context, cdnUrl);
        if (responseData != null){
        	try {
        		// The CDN text is parsed straight into the data object, without the success and
        		// message wrapper that TMFetchConfigResponseResult carries.
        		data = JSON.parseObject(responseData, TMFetchConfigResponseData.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }	
        return data;
	}
	
	/**
	 * 联网获取cdn配置
	 */
    private String getConfigCenterData(Context context, String cdnUrl){
    	try {
			URL url = new URL(cdnUrl);
			byte[] data = TMConfigHttpUtils.httpRequest(context, url);
			if(data != null){
	    		String result = new String(data,"UTF-8");
	    		return result;
	    	}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}    	
        return null;
    }	
}
