/*
 * Reads the stored "tmall_url" string from the "FILTER_CONDITION_STORAGE" file, returning "" when
 * unset. The singleton is built when the class loads, so GlobalConfig's application must exist by
 * then.
 */
package com.taobao.selvodor.session;

import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;

public class FilterConditionStorage {
	private static FilterConditionStorage instance = new FilterConditionStorage();
	private SharedPreferences prefs;
	
	private FilterConditionStorage(){

		prefs = GlobalConfig.getApplication().getSharedPreferences("FILTER_CONDITION_STORAGE",0);
		
	}
	
	public static FilterConditionStorage getInstance(){
		return instance;
	}

	/**
	 * 获取天猫首页
	 */
	public String getTmallUrl(){
		return prefs.getString("tmall_url", "");
	}

	
	
}
