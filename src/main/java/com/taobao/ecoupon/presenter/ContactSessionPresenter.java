/*
 * Wraps UserBusiness for a contact-session screen. It sends consult-order and recheck-count
 * requests and passes responses with api codes 51 and 56 to a single ContactSessionListener. It
 * also keeps a local blacklist of nicks in shared preferences, stored as one string with a comma
 * after each nick.
 */
package com.taobao.ecoupon.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.ContactSessionSearchOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class ContactSessionPresenter implements RequestListener{
	private String blackListKey = "recheckBlackList";
	private UserBusiness userBusiness;
	private ContactSessionListener listener;
	
	public ContactSessionPresenter(){
		getBusiness();
		getBusiness().setRemoteBusinessRequestListener(this);
	}
	
	public void loadConsultOrders(int page){
		String userId = DoctorPrefs.getInstance().getDoctorId();			
		// Requests a page of 10 for the current doctor, with the fixed arguments 3, 3 and an empty
		// string.
		getBusiness().getConsultOrderList(userId, 3, 3, "", page, 10);	
	}
	
	public void loadRecheckWaitCount(){
		getBusiness().getRecheckWaitCount();
	}
	
	public void addToBlackList(Context context, String nick){
		if(!TextUtils.isEmpty(nick)){
			String nicks = (String)SharedPrefsHelper.getPreference(context, blackListKey, "");
			// Each nick is appended with a trailing comma, so adding a and then b stores "a,b,".
			// Duplicates are not checked.
			StringBuilder sb = new StringBuilder(nicks).append(nick).append(",");
			SharedPrefsHelper.putPreference(context, blackListKey, sb.toString());
		}
	}
	
	public List<String> getBlackList(Context context){
		// split drops trailing empty strings, so "a,b," yields [a, b], while an empty stored value
		// yields a one-element list holding "". Arrays.asList returns a fixed-size list.
		List<String> list = Arrays.asList(((String)SharedPrefsHelper.getPreference(context, blackListKey, "")).split(","));
		if(list == null){
			list = new ArrayList<String>();
		}
		return list;
	}
	
	private UserBusiness getBusiness() {
		// Created lazily on first use, and the listener is attached at creation.
		if (userBusiness == null) {
			userBusiness = new UserBusiness();
			userBusiness.setRemoteBusinessRequestListener(this);
		}
		return userBusiness;
	}
	
	@Override
	public void onError(RemoteRequest request, Object callbackData, int apiCode,
			MtopResponse msg) {
		// Only code 51 failures reach the listener; other codes are ignored.
		if(apiCode == 51){
			if(listener != null){
				listener.onFailure(msg.getRetMsg());
			}
		}
	}

	@Override
	public void onSuccess(RemoteRequest request, Object callbackData,
			int apiCode, Object out) {
		if(apiCode == 51){
			if(listener != null){
				listener.onSearchResult((ContactSessionSearchOutData)out);
			}
		}else if(apiCode == 56){
			if(listener != null){
				// Code 56 expects a fastjson JSONObject and passes its result field on as a
				// string.
				JSONObject json = (JSONObject) out;
				String s = json.getString("result");
				listener.onBlackListResult(s);
			}
		}
	}
	
	public interface ContactSessionListener{
		public void onFailure(String errorInfo);
	    public void onSearchResult(ContactSessionSearchOutData out);
	    public void onBlackListResult(String out);
	}

	public void setListener(ContactSessionListener listener) {
		this.listener = listener;
	}
	
}
