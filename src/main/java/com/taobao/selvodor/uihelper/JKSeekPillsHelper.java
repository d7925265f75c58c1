/*
 * Opens a drug search page for a keyword and a position by appending a query to a configured base
 * address and starting the intent Util.getIntent builds for it.
 */
package com.taobao.selvodor.uihelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.storage.FilterConditionStorage;
import com.taobao.selvodor.utils.JKOrangeUrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JKSeekPillsHelper {
	public static transient IpChange $ipChange;
    public static String URL = null;

    private static final String DRUG_SEARCH_URL = "drug_search_url";
	private Context mContext;
	private String mFrom;

	public JKSeekPillsHelper(Context context){
		mContext = context;
	}

	public void toSeekPills(String keyWord, Double lat, Double lon, String from){
		if ($ipChange != null) {
			 $ipChange.ipc$dispatch("toSeekPills.(Ljava/lang/String;Ljava/lang/Double;Ljava/lang/Double;Ljava/lang/String;)V",
					new Object[] { this, keyWord, lat , lon, from });
			 return;
		}
		mFrom = from;
		// Stored filter conditions supply the base address first; the drug_search_url config entry
		// is used only when that is empty.
		String url = FilterConditionStorage.getInstance().getDrugSearchUrl();
		if(TextUtils.isEmpty(url)){
            url = JKOrangeUrlUtil.getInstance().getUrl(DRUG_SEARCH_URL);
		}
		String encodeKey = "";
		try {
			// UTF-8 URL encoding turns spaces into "+": keyword "cold medicine" with lat 30.1 and
			// lon 120.2 gives base?keyWord=cold+medicine&lat=30.1&lon=120.2, and a null lat or lon
			// appends the text "null".
			encodeKey = URLEncoder.encode(keyWord, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuilder sb = new StringBuilder(url);
		sb.append("?keyWord=").append(encodeKey);
		sb.append("&lat=").append(lat);
		sb.append("&lon=").append(lon);

		Intent intent = Util.getIntent(mContext, sb.toString(), false);
		mContext.startActivity(intent);
	}

	/**
	 * Wraps the source recorded by toSeekPills as {"ref": from} JSON, or returns an empty string
	 * when none was recorded.
	 */
	private String getPageParams(){
		if ($ipChange != null) {
			return (String)$ipChange.ipc$dispatch("getPageParams.()Ljava/lang/String;",
					new Object[] { this });
		}
		if(!TextUtils.isEmpty(mFrom)){
			JSONObject obj = JSONObject.parseObject("{}");
			obj.put("ref", mFrom);
			return obj.toJSONString();
		}
		return "";
	}
}
