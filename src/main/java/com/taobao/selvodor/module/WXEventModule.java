/*
 * Lets Weex JavaScript open URLs and raise process-local broadcasts. openURL hands a non-empty URL
 * to Util.openSelvodor. sendNativeEvent, sendWeexEvent and sendAutoPopEvent each build an Intent
 * and send it through the LocalBroadcastManager of the application from GlobalConfig, so only
 * receivers registered with that manager see them. Business params travel as the string form of
 * the params value under the weex.params extra.
 */
package com.taobao.selvodor.module;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXEventModule extends WXModule {
   public static transient IpChange $ipChange;
   /**
    * The methods below write these action and extra strings as literals rather than through the
    * constants, so a change here must be mirrored there.
    */
   public static final String ACTION_WEEX_BROADCAST_POP = "com.selvodor.weex.broadcast.POP";
   public static final String INTENT_WEEX_ACTION = "weex.action";
   public static final String INTENT_WEEX_PARAMS = "weex.params";
   public static final String INTENT_WEEX_POPTAG = "weex.poptag";
   private static final String TAG = "weex.module.event";
   public static final String ACTION_WEEX_BROADCAST = "com.selvodor.weex.broadcast.WEEX_EVENT";
   /**
    * The JS action is appended to this prefix. For example, action "refresh" becomes
    * "com.taobao.selvodor.action.refresh".
    */
   private static String ACTION_PREFIX = "com.taobao.selvodor.action.";

   @JSMethod
   public void openURL(String url) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("openURL.(Ljava/lang/String;)V", new Object[]{this, url});
      } else {
         // Logging happens before the check, so empty URLs are logged too.
         TaoLog.Logd("weex.module.event", "openURL:" + url);
         if (!TextUtils.isEmpty(url) && this.mWXSDKInstance.getContext() != null) {
            Util.openSelvodor(this.mWXSDKInstance.getContext(), url, false);
         }

      }
   }

   @Deprecated
   @JSMethod
   public void postEvent(JSONObject params) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("postEvent.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      } else {
         // Kept as an alias; it behaves exactly like sendNativeEvent.
         this.sendNativeEvent(params);
      }
   }

   @JSMethod
   public void sendNativeEvent(JSONObject params) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("sendNativeEvent.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      } else {
         TaoLog.Logi("weex.module.event", "sendNativeEvent " + params);

         // Exceptions, including one from a null params, are printed and swallowed, so JavaScript
         // sees no error.
         try {
            String action = params.getString("action");
            // An empty or missing action sends nothing.
            if (!TextUtils.isEmpty(action)) {
               Intent intent = new Intent(ACTION_PREFIX + action);
               Object bizParams = params.get("params");
               if (bizParams != null) {
                  // For a fastjson JSONObject, toString yields its JSON text, so receivers must
                  // parse the string themselves.
                  intent.putExtra("weex.params", bizParams.toString());
               }

               LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   @JSMethod
   public void sendWeexEvent(JSONObject params) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("sendWeexEvent.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      } else {
         // Unlike sendNativeEvent, there is no catch here, so params must be non-null.
         TaoLog.Logi("weex.module.event", "sendWeexEvent:" + params);
         String action = params.getString("action");
         if (!TextUtils.isEmpty(action)) {
            // All Weex events share this one action; receivers tell them apart by the weex.action
            // extra.
            Intent intent = new Intent("com.selvodor.weex.broadcast.WEEX_EVENT");
            intent.putExtra("weex.action", action);
            Object bizParams = params.get("params");
            if (bizParams != null) {
               intent.putExtra("weex.params", bizParams.toString());
            }

            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
         }

      }
   }

   @JSMethod
   public void sendAutoPopEvent(JSONObject params) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("sendAutoPopEvent.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      } else {
         // A null params or an empty tag sends nothing.
         if (params != null) {
            String tag = params.getString("tag");
            if (!TextUtils.isEmpty(tag)) {
               Intent intent = new Intent("com.selvodor.weex.broadcast.POP");
               intent.putExtra("weex.poptag", tag);
               LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
            }
         }

      }
   }
}
