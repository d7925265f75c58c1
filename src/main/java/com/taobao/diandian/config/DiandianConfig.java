/*
 * Holds SDK settings in static fields, so every reference shares one state. getInstance creates
 * the single object on first call. Each setter returns it for chaining. Only appSource has a
 * getter.
 */
package com.taobao.diandian.config;

import com.taobao.diandian.callback.UploadCallback;

public class DiandianConfig {

	private static String appKey;
	private static String ttid;
	private static String channel;
	private static String appSource= "taobao";
	private static DiandianConfig instance;
	private static UploadCallback uploadHandler;
	private static boolean debug = true;
	private static String expireSeconds;
	
	private DiandianConfig(){
		
	}
	
	public static DiandianConfig getInstance(){
		if(instance == null){
			instance = new DiandianConfig();
		}
		return instance;
	}

	public DiandianConfig setAppKey(String appKey) {
		DiandianConfig.appKey = appKey;
		return this;
	}

	public DiandianConfig setAppSource(String appSource) {
		// A null argument keeps the previous value, which starts as "taobao".
		if(appSource != null){
			this.appSource = appSource;
		}
		return this;
	}

	public String getAppSource(){
		return appSource;
	}
	
	public DiandianConfig setChannel(String channel) {
		this.channel = channel;
		return this;
	}
	
	public DiandianConfig setExpireSeconds(String expireSeconds) {
		DiandianConfig.expireSeconds = expireSeconds;
		return this;
	}

	public DiandianConfig setUploadHandler(UploadCallback uploadCallback){
		this.uploadHandler = uploadCallback;
		return this;
	}
}
