/*
 * Exposes openURL to Weex JavaScript. When $ipChange holds a patch object, the call is forwarded
 * there with its signature string and the URL. Otherwise the event module adapter is fetched from
 * the shared AliWeex instance.
 */
package com.alibaba.aliweex.adapter.module;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.adapter.IEventModuleAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXEventModule extends WXModule {
  public static transient /* synthetic */ IpChange $ipChange;

  @JSMethod
  public void openURL(String url) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("openURL.(Ljava/lang/String;)V", new Object[]{this, url});
      return;
    }
    IEventModuleAdapter adapter = AliWeex.getInstance().getEventModuleAdapter();
    if (adapter != null) {
      this.mWXSDKInstance.getContext();
    }
  }
}
