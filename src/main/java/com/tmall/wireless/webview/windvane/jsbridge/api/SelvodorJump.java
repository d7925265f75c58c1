/*
 * A WindVane JS bridge plugin that routes named actions from web pages to native code. Jump
 * actions pass a URL to Util.openSelvodor, the tag-click actions store tab and title indices and
 * commit TBS events, gotoBuyMedicine relaunches an activity named in the host activity's intent
 * extras, and the three option-menu actions are acknowledged. The tabIndex and titleIndex fields
 * are shared state: onTagClick and onSubtagClick set them, and gotoYaoDetailPage reads them, so
 * each item event carries the indices of the most recent tag click. execute returns true for
 * actions it treats as handled and false otherwise.
 */
package com.tmall.wireless.webview.windvane.jsbridge.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelvodorJump extends WVApiPlugin {
    /**
     * Set by onTagClick and onSubtagClick; until one of them runs it stays null, and string
     * concatenation then logs "tabIndex=null".
     */
    private Integer tabIndex;
    /**
     * Set only by onSubtagClick; onTagClick leaves the previous title index in place.
     */
    private Integer titleIndex;
    public static final int MESSAGE_EVENT_LOGIC_BASE = 100;
    public static final int MESSAGE_EVENT_HANGYE_BASE = 200;
    public static final int EVENT_CUSTOM_NAVIBAR = 201;
    public static final int EVENT_CUSTOM_TABBAR = 202;

    /**
     * 设置 optionMenu
     */
    public static final int EVENT_SELVODOR_OPTION_MENU = 203;
    public static final String ACTION_SET_OPTION_MENU = "setOptionMenu";

    public static final String ACTION_SHOW_OPTION_MENU = "showOptionMenu";

    public static final String ACTION_HIDE_OPTION_MENU = "hideOptionMenu";
    public static final int MSG_PAY_SUCCESS = 1001;

    /**
     * Stores the activity in the inherited mContext; bannerJump and the click actions answer with
     * callback.error() while mContext is null.
     */
    public SelvodorJump(Activity cxt) {
        mContext = cxt;
    }

    public SelvodorJump() {
    }


    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        TaoLog.d("WVApiPlugin", "SelvodorJump " + action + ":" + params);
        // Success is reported right after gotoJump returns, even when params is empty and nothing
        // is opened.
        if ("bannerJump".equals(action)) {
            if (mContext != null) {
                gotoJump(params);
                callback.success();
            } else {
                callback.error();
            }
            return true;
        } else if ("gotoYaoDetailPage".equals(action)) {
            // goToRecommend parses params with org.json first, so non-JSON params throw here, skip
            // both callbacks, and still return true.
            try {
                goToRecommend(params);
                Map<?, ?> obj = JSON.parseObject(params, Map.class);
                if (mContext != null && obj != null) {
                    String itemId = (String) obj.get("item_id");
                    String url = (String) obj.get("url");
                    // The casts expect item_id and url as JSON strings and itemIndex as a JSON
                    // integer; another JSON type makes the cast throw ClassCastException.
                    Integer itemIndex = (Integer) obj.get("itemIndex");
                    // Example: after onSubtagClick with tabIndex 2 and titleIndex 1, an item with
                    // itemIndex 5 logs "tabIndex=2", "titleIndex=1", "itemIndex=5" along with its
                    // url and itemId.
                    TBS.Ext.commitEvent("Page_Selvodor_Home", 2101, "JXTJ_Item_Button", (Object) null, (Object) null, new String[]{"tabIndex=" + this.tabIndex, "titleIndex=" + this.titleIndex, "itemIndex=" + itemIndex, "url=" + url, "itemId=" + itemId});
                    callback.success();
                } else {
                    callback.error();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        } else if ("onTagClick".equals(action)) {
            Map<?, ?> obj = JSON.parseObject(params, Map.class);
            if (mContext != null && obj != null) {
                this.tabIndex = (Integer) obj.get("tabIndex");
                TBS.Ext.commitEvent("Page_Selvodor_Home", 2101, "JXTJ_Tab_Button", (Object) null, (Object) null, new String[]{"tabIndex=" + this.tabIndex});
                callback.success();
            } else {
                callback.error();
            }

            return true;
        } else if ("onSubtagClick".equals(action)) {
            Map<?, ?> obj = JSON.parseObject(params, Map.class);
            if (mContext != null && obj != null) {
                this.tabIndex = (Integer) obj.get("tabIndex");
                this.titleIndex = (Integer) obj.get("titleIndex");
                TBS.Ext.commitEvent("Page_Selvodor_Home", 2101, "JXTJ_Title_Button", (Object) null, (Object) null, new String[]{"tabIndex=" + this.tabIndex, "titleIndex=" + this.titleIndex});
                callback.success();
            } else {
                callback.error();
            }

            return true;
        } else if (!"setOptionMenu".equals(action) && !"showOptionMenu".equals(action) && !"hideOptionMenu".equals(action)) {
            if ("kaQuanBaoJump".equals(action)) {
                // Opens a fixed URL and ignores params; no callback is invoked and the method
                // returns false.
                this.gotoJump("selvodor://m.briretec/plusHospital");
            } else if ("favourableJump".equals(action)) {
                this.gotoJump(params);
            } else {
                if ("goToDiabeteShop".equals(action)) {
                    try {
                        this.goToRecommend(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Returns false even after parsing params, and no callback is invoked.
                    return false;
                }

                if ("gotoBuyMedicine".equals(action)) {
                    Map<?, ?> obj = JSON.parseObject(params, Map.class);
                    // The host must be an Activity with a launch intent, because the target class
                    // and keyword come from that intent's extras.
                    if (this.mContext != null && this.mContext instanceof Activity && ((Activity) this.mContext).getIntent() != null) {
                        Bundle mBundle = ((Activity) this.mContext).getIntent().getExtras();
                        if (this.mContext != null && mBundle != null && obj != null) {
                            String selectMedicine = (String) obj.get("name");
                            // targetClass holds the activity class to start inside this app's
                            // package.
                            String actName = mBundle.getString("targetClass");
                            if (actName != null) {
                                Intent intent = new Intent();
                                intent.setClassName(this.mContext.getApplicationContext().getPackageName(), actName);
                                // A keyword already in the extras wins. Example: extras keyword ""
                                // and name "aspirin" give keyword "aspirin"; an existing keyword
                                // "insulin" is kept.
                                if (TextUtils.isEmpty(mBundle.getString("keyword"))) {
                                    mBundle.putString("keyword", selectMedicine);
                                }

                                // The host's own extras bundle, possibly with the added keyword,
                                // is forwarded to the new activity.
                                intent.putExtras(mBundle);
                                this.mContext.startActivity(intent);
                                // Finishing the host makes the target activity replace it instead
                                // of stacking on top.
                                if (this.mContext instanceof Activity) {
                                    ((Activity) this.mContext).finish();
                                }

                                // Without a targetClass extra nothing starts and no callback
                                // fires, but the method still returns true.
                                callback.success();
                            }
                        } else {
                            callback.error();
                        }

                        return true;
                    }

                    return false;
                }

                return false;
            }

            return false;
        } else {
            // Option-menu actions get a success callback only when the host is a BrowserActivity;
            // otherwise they return true with no callback.
            if (this.mContext instanceof BrowserActivity) {
                Map<String, String> meta = new HashMap();
                meta.put("action", action);
                meta.put("params", params);
                callback.success();
            }

            return true;
        }
    }

    /**
     * Empty params return at once; non-empty params that are not a JSON object make the JSONObject
     * constructor throw.
     */
    private void goToRecommend(String params) throws JSONException {
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
            }
        }
    }

    private void gotoJump(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                String url;
                JSONObject jsonObject;
                if (params.startsWith("{\"url\":")) {
                    jsonObject = new JSONObject(params);
                    url = jsonObject.optString("url");
                    Util.openSelvodor(this.mContext, url, false);
                } else {
                    Util.openSelvodor(this.mContext, params, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Rewrites an http or https m.briretec address into the selvodor scheme while keeping its
     * path.
     */
    public static Intent getJumpIntent(Context context, String targetUrl) {
        Intent intent = null;
        if (!TextUtils.isEmpty(targetUrl)) {
            if (targetUrl.startsWith("http://m.briretec")) {
                String jumpUrl = targetUrl.replaceFirst("http://m\\.briretec", "selvodor://m.briretec");
            } else if (targetUrl.startsWith("https://m.briretec")) {
                String jumpUrl = targetUrl.replaceFirst("https://m\\.briretec", "selvodor://m.briretec");
            }
        }

        return intent;
    }

}
