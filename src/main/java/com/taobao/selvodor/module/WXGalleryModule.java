/*
 * Opens the native image gallery from Weex JavaScript with a list of images and a starting index.
 * It does nothing for null params or an empty list.
 */
package com.taobao.selvodor.module;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXGalleryModule extends WXModule {
   public static transient IpChange $ipChange;

   @JSMethod
   public void show(JSONObject params) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("show.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, params});
      } else {
         if (params != null) {
            try {
               JSONArray imgList = params.getJSONArray("imgList");
               // getIntValue gives 0 when current is absent, so the index passed is then 0.
               int current = params.getIntValue("current");
               if (imgList != null && imgList.size() > 0) {
                  JKGalleryActivity.start((Activity)this.mWXSDKInstance.getContext(), (String[])imgList.toArray(new String[0]), current);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }
}
