/*
 * Handles two WindVane JavaScript actions for the page's hosting activity. setNaviBarHidden reads
 * a JSON "hidden" flag, hides or shows the DdtBaseActivity's action bar, and answers through the
 * callback. pop finishes the hosting Activity. execute returns true only for setNaviBarHidden; pop
 * and unknown actions return false.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import androidx.appcompat.app.ActionBar;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;

/**
 * @Description Windvane插件，webAppInterface
 * 	setNaviBarHidden设置topbar隐藏/显示
 * 	pop，用于结束当前webview
 */
public class WebAppInterface extends WVApiPlugin {
	public static transient IpChange $ipChange;

	@Override
	public boolean execute(String action, String params, WVCallBackContext callback) {
		// When set, the call is forwarded to ipc$dispatch and the local handling is skipped.
		IpChange ipChange = $ipChange;
		boolean result = true;
        if (ipChange != null) {
			result = ((Boolean)ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", 
					new Object[]{this,action,params,callback}));
        }else{
		if ("setNaviBarHidden".equals(action)) {
			setNaviBarHidden(params, callback);
		} else {
			// pop finishes the activity but never calls the callback, and it still falls through
			// to return false.
			if ("pop".equals(action) && mContext != null && mContext instanceof Activity){
				((Activity)mContext).finish();
			}
			result = false;
		}
        }
		return result;
	}

	private void setNaviBarHidden(String params, WVCallBackContext callback) {
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
			ipChange.ipc$dispatch("setNaviBarHidden.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", 
					new Object[]{this,params,callback});
        }else{
		try {
			// For example, {"hidden":"1"} hides the bar, while {"hidden":"0"}, any other value, or
			// a missing key shows it. If the context is not a DdtBaseActivity or the parse yields
			// null, an error is returned.
			JSONObject paramsJson = JSON.parseObject(params);
			if (paramsJson != null && mContext != null && mContext instanceof DdtBaseActivity) {
				String hidden = paramsJson.getString("hidden");
				if ("1".equals(hidden)) {
					((DdtBaseActivity) mContext).hideActionBar();
					callback.success();
				}else {
					ActionBar ab = ((DdtBaseActivity) mContext).getSupportActionBar();
					if (ab != null) {
						// Animation is disabled before show() so the bar appears at once.
						DdtBaseActivity.disableShowHideAnimation(ab);
						ab.show();
						callback.success();
					} else {
						callback.error("webview not support");
					}
				}
			}else {
				callback.error("webview not support");
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.error("webview exception");
		}
       }
	}

}
