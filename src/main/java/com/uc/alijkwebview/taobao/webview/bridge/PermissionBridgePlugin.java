/*
 * Handles three page-level actions: letting the page take over the back key, closing the hosting
 * Activity, and requesting the camera and storage permission pair. isJSProcessBack sets the
 * jsProcessBack flag, which fireBackEvent reads. Permission outcomes are always sent through
 * success, as status "1" for granted or "0" for denied.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.Manifest;
import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.uitils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionBridgePlugin extends WVApiPlugin {

	//JS是否接管处理back事件
	private boolean jsProcessBack = false;
	
	@Override
	public boolean execute(String action, String params, WVCallBackContext callback) {
		if (action.equals("isJSProcessBack")) {
			applyJsProcessBackParam(params);
			callback.success();
			return true;
		}
		else if(action.equals("pop")) {
			popPage(callback);
			return true;
		}
		else if(action.equals("requestPermissionStatus")) {
			checkPermissionStatus(params,callback);
			return true; 
		}
		return false;
	}

	/**
	 * Only an isJSProcessBack value of 1 sets the flag; 0, any other number or a missing key (read
	 * as 0) clears it. A parse failure leaves the previous value.
	 */
	private void applyJsProcessBackParam(String params) {
		try {
			JSONObject json = JSONObject.parseObject(params);
			jsProcessBack = json.getIntValue("isJSProcessBack") == 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 退出当前页面
	 */
	private void popPage(WVCallBackContext callback) {
		// Success is sent before finish() is called; a null or non-Activity context gets an error
		// instead.
		if(mContext != null && mContext instanceof Activity) {
			callback.success();
			((Activity)mContext).finish();
		} else {
			callback.error();
		}
	}
	
	/**
	 * Returns true only when the flag is set and a web view exists, after dispatching a "back"
	 * event to the page; otherwise it returns false and sends nothing.
	 */
	public boolean fireBackEvent() {
		if(jsProcessBack) {
			if (mWebView != null) {
				mWebView.fireEvent("back", (String) null);
				return true;
			}
		}
		return false;
	}
	
	private void checkPermissionStatus(String params,WVCallBackContext callback) {
		JSONObject jsonObject = JsonHelper.parseJsonObject(params);
		if(jsonObject == null) {
			callback.error("params illegal!");
			return;
		}
		// Example: {"permissionType":1} requests CAMERA and WRITE_EXTERNAL_STORAGE. A value of 2
		// passes this check but maps to no permissions, so it fails with "permission not
		// matched!". A value of 0, a negative value or a missing key fails here.
		int permissionType = JsonHelper.getIntOrDefault(jsonObject,"permissionType",0);
		if(permissionType <= 0) {
			callback.error("permissionType must greater than 0!");
			return;
		}
		List<String> permissions = new ArrayList<>();
		if(permissionType == 1) {
			permissions.add(Manifest.permission.CAMERA);
			permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		
		if(permissions.isEmpty()) {
			callback.error("permission not matched!");
			return;
		}

		// The grant or denial is answered by PermissionGrantedTask or PermissionDeniedTask.
		PermissionHelper
		.newTask(mContext,permissions.toArray(new String[0]))
		.setGrantedCallback(new PermissionGrantedTask(this,callback))
		.setDeniedCallback(new PermissionDeniedTask(this,callback))
		.startRequest();
	}
}
