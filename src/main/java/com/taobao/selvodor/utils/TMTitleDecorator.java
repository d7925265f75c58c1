/*
 * Cleans page titles before display. Null, one fixed title string and any title that is itself an
 * http or https address become the empty string, and every other title is returned unchanged.
 */
package com.taobao.selvodor.utils;

import com.android.alibaba.ip.runtime.IpChange;

public class TMTitleDecorator {
    public static transient IpChange $ipChange;
    public static final  String TAG = "TMUrlFilter";

    public TMTitleDecorator(){
    }

    public String decorateTitle(String originTitle){
        IpChange ipChange$ = $ipChange;
      if(ipChange$ instanceof IpChange){ return (String) ipChange$.ipc$dispatch("decorateTitle.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, originTitle});
      } else {
        if(originTitle == null || originTitle.equals("我的淘宝") || originTitle.startsWith("http://") || originTitle.startsWith("https://")){
            return "";
        }
        return originTitle;
    }
    }

}
