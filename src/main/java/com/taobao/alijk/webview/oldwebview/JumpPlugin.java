/*
 * Bridge plugin that dispatches on the action name. Jump actions open pages through PageRouter,
 * the two tag-click actions read indexes from JSON params, option-menu actions only acknowledge,
 * and gotoBuyMedicine starts the activity named in the current intent's extras and finishes the
 * current one. The boolean result tells the bridge whether the action was taken, while the
 * callback reports success or error. mContext comes from the Activity constructor or the base
 * plugin.
 */
package com.taobao.alijk.webview.oldwebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.router2.PageRouter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpPlugin extends WVApiPlugin {
	/**
	 * Last indexes read by onTagClick or onSubtagClick, overwritten on every call. They are null
	 * when the key is absent, and a non-integer value makes the cast throw.
	 */
	private Integer tabIndex;
	private Integer titleIndex;

	public JumpPlugin() {

	}

	public JumpPlugin(Activity activity) {
		this.mContext = activity;
	}

	@Override
	public boolean execute(String action, String params, WVCallBackContext callBackContext) {

        TaoLog.d("WVApiPlugin", "SelvodorJump " + action + ":" + params);
		if ("bannerJump".equals(action)) {
            // Without a context the bridge is told of an error, but the action still counts as
            // handled.
            if (mContext != null) {
                openJumpUrl(params);
                callBackContext.success();
            } else {
                callBackContext.error();
            }
            return true;
        } else if ("onTagClick".equals(action)) {
            Map<String, Object> pam = JSON.parseObject(params, Map.class);
            if (mContext != null && pam != null) {
                tabIndex = (Integer) pam.get("tabIndex");
                com.taobao.statistic.a_2.b_2.a("Page_Selvodor_Home", 2101, "JXTJ_Tab_Button", null, null,
                        "tabIndex=" + tabIndex);
                callBackContext.success();
            } else {
                callBackContext.error();
            }
            return true;
        } else if ("onSubtagClick".equals(action)) {
            Map<String, Object> pam = JSON.parseObject(params, Map.class);
            if (mContext != null && pam != null) {
                tabIndex = (Integer) pam.get("tabIndex");
                titleIndex = (Integer) pam.get("titleIndex");
                com.taobao.statistic.a_2.b_2.a("Page_Selvodor_Home", 2101, "JXTJ_Title_Button", null, null,
                        "tabIndex=" + tabIndex, "titleIndex=" + titleIndex);
                callBackContext.success();
            } else {
                callBackContext.error();
            }
            return true;
        } else if ("setOptionMenu".equals(action) || "showOptionMenu".equals(action) || "hideOptionMenu".equals(action)) {
            // Only a BrowserActivity context gets a success callback. Elsewhere no callback is
            // made, yet true is still returned.
            if ("com.taobao.selvodor.webview.BrowserActivity".equals(mContext.getClass().getName())) {
                callBackContext.success();
            }
            return true;
        } else if ("kaQuanBaoJump".equals(action)) {
            // This action and favourableJump open a page without any callback and fall through to
            // return false.
            openJumpUrl("selvodor://m.briretec/plusHospital");
        } else if ("favourableJump".equals(action)) {
            openJumpUrl(params);
        }  else if ("gotoBuyMedicine".equals(action)) {

            // The action runs only for an Activity whose intent is non-null. Otherwise it falls
            // through to false.
            Map<String, String> pams = JSON.parseObject(params, Map.class);
            if (mContext != null && this.mContext instanceof Activity && ((Activity)mContext).getIntent() != null) {

                Bundle extras = ((Activity)mContext).getIntent().getExtras();
                if (mContext != null && extras != null && pams != null) {
                    String keyword = pams.get("name");
                    String className = extras.getString("targetClass");
                    // Without a targetClass extra nothing starts and no callback is made, but true
                    // is returned.
                    if (  className != null) {
                        Intent intent = new Intent();
                        intent.setClassName(mContext.getApplicationContext().getPackageName(),className);
                        // An existing keyword is kept, and only an empty one is replaced by the
                        // page's "name" value.
                        if(TextUtils.isEmpty(extras.getString("keyword"))){
                            extras.putString("keyword",keyword);
                        }
                        intent.putExtras(extras);
                        mContext.startActivity(intent);
                        if(this.mContext instanceof Activity){
                            ((Activity)mContext).finish();
                        }

                        callBackContext.success();
                    }
                } else {
                    callBackContext.error();
                }

                return true;
            }
        }
		return false;
	}

    private void openJumpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                if (url.startsWith("{\"url\":")) {
                    JSONObject json = new JSONObject(url);
                    String realUrl = json.optString("url");
                    PageRouter.openPage(mContext, realUrl, false);
                } else {
                    PageRouter.openPage(mContext, url, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
