/*
 * Saves search filter settings and several URLs in a private SharedPreferences file, and reads
 * them back. The instance is created when the class loads, so GlobalConfig's application must
 * already exist by then. Setters turn null into "" and write with apply. Getters return "" when a
 * key is absent. The query condition and cart source are also kept in fields, so repeated reads
 * come from memory once they hold a non-empty value.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

public class FilterConditionStorage{
	/**
	 * When set, each method forwards its call to ipc$dispatch and returns that result instead of
	 * running its own body.
	 */
	public static transient IpChange $ipChange;
	private SharedPreferences mSharedPreference;
	private static final String FILTER_CONDITION_STORAGE = "FILTER_CONDITION_STORAGE";	
	private static final String KEY_QUERY_CONDITION = "queryCondition";
	private static final String KEY_QUERY_CARTFROM = "cartFrom";
	private static final String KEY_QUERY_DETAIL_DOMAIN = "b2cDetailDomain";
	private static final String KEY_TMALL_URL = "tmall_url";
	private static final String KEY_DRUG_SEARCH_URL = "drugSearchUrl";
	private static final String KEY_ALI_CARE_URL = "alicare_url";
	
	/**
	 * Memory copies of two saved values. They are filled by saveQueryCondition, or on the first
	 * getter call that finds them empty.
	 */
	private String mQueryCondition;
	private String mCartFrom;
	
	private static FilterConditionStorage mFilterConditionStorage = new FilterConditionStorage();
	
	private FilterConditionStorage(){
		mSharedPreference = GlobalConfig.getApplication().getSharedPreferences(FILTER_CONDITION_STORAGE, Context.MODE_PRIVATE);
	}
	public static FilterConditionStorage getInstance(){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (FilterConditionStorage) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/storage/FilterConditionStorage;", new Object[0]);
		}
		return mFilterConditionStorage;
	}

	/**
	 * Writes all three keys together. A null argument is stored as "", which clears any earlier
	 * value instead of keeping it.
	 */
	public void saveQueryCondition(String queryCondition, String cartFrom,
			String b2cDetailDomain) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("saveQueryCondition.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, queryCondition, cartFrom, b2cDetailDomain});
			return;
		}
		if(queryCondition == null){
			queryCondition = "";
		}
		if(cartFrom == null){
			cartFrom = "";
		}
		if(b2cDetailDomain == null){
			b2cDetailDomain = "";
		}
		
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(KEY_QUERY_CONDITION, queryCondition);
		editor.putString(KEY_QUERY_CARTFROM, cartFrom);
		editor.putString(KEY_QUERY_DETAIL_DOMAIN, b2cDetailDomain);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// the getters see the new values immediately.
		editor.apply();
		
		// The domain gets no memory copy, so getB2cDetailDomain always reads the preferences.
		mQueryCondition = queryCondition;
		mCartFrom = cartFrom;
	}
	
	public void saveTmallUrl(String url){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("saveTmallUrl.(Ljava/lang/String;)V", new Object[]{this, url});
			return;
		}
		if(url == null){
			url = "";
		}
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(KEY_TMALL_URL, url);
		editor.apply();
	}
	
	public String getTmallUrl(){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getTmallUrl.()Ljava/lang/String;", new Object[]{this});
		}
		return mSharedPreference.getString(KEY_TMALL_URL, "");
	}
	
	
	public void saveDrugSearchUrl(String drugSearchUrl){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("saveDrugSearchUrl.(Ljava/lang/String;)V", new Object[]{this, drugSearchUrl});
			return;
		}
		if(drugSearchUrl == null){
			drugSearchUrl = "";
		}
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(KEY_DRUG_SEARCH_URL, drugSearchUrl);
		editor.apply();
	}
	
	public String getDrugSearchUrl(){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getDrugSearchUrl.()Ljava/lang/String;", new Object[]{this});
		}
		return mSharedPreference.getString(KEY_DRUG_SEARCH_URL, "");
	}
	
	public String getQueryCondition() {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getQueryCondition.()Ljava/lang/String;", new Object[]{this});
		}
		// An empty cached value counts as unset, so a saved "" makes every call read the
		// preferences again.
		if(TextUtils.isEmpty(mQueryCondition)){
			mQueryCondition = mSharedPreference.getString(KEY_QUERY_CONDITION, "");
		}
		return mQueryCondition;
	}

	public String getCartFrom() {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getCartFrom.()Ljava/lang/String;", new Object[]{this});
		}
		if(TextUtils.isEmpty(mCartFrom)){
			mCartFrom = mSharedPreference.getString(KEY_QUERY_CARTFROM, "");
		}
		return mCartFrom;
	}

	public String getB2cDetailDomain() {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getB2cDetailDomain.()Ljava/lang/String;", new Object[]{this});
		}
		return mSharedPreference.getString(KEY_QUERY_DETAIL_DOMAIN, "");
	}
	
	public void saveAliCareUrl(String url){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("saveAliCareUrl.(Ljava/lang/String;)V", new Object[]{this, url});
			return;
		}
		if(url == null){
			url = "";
		}
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(KEY_ALI_CARE_URL, url);
		editor.apply();
	}
	
	public String getAliCareUrl(){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getAliCareUrl.()Ljava/lang/String;", new Object[]{this});
		}
		return mSharedPreference.getString(KEY_ALI_CARE_URL, "");
	}
	
	/**
	 * After this runs, getInstance returns null, because nothing creates the instance again.
	 */
	public static void onDestroy(){
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("onDestroy.()V", new Object[0]);
			return;
		}
		mFilterConditionStorage = null;
	}
}
