/*
 * Exposes festival style calls to Weex JavaScript, backed by the festival module adapter of the
 * shared AliWeex instance. Each method forwards to $ipChange when a patch object is installed
 * there. Otherwise it looks the adapter up again on every call rather than caching it.
 */
package com.alibaba.aliweex.adapter.module;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.adapter.IFestivalModuleAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WXFestivalModule extends WXModule {
  public static transient /* synthetic */ IpChange $ipChange;

  @JSMethod
  public void setFestivalStyle(String query, JSCallback success, JSCallback onError) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setFestivalStyle.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, query, success, onError});
      return;
    }
    IFestivalModuleAdapter adapter = AliWeex.getInstance().getFestivalModuleAdapter();
    if (adapter != null) {
      this.mWXSDKInstance.getContext();
    }
  }

  /**
   * Runs off the UI thread and returns the adapter's style map directly; with no adapter
   * registered, the JavaScript caller gets null.
   */
  @JSMethod(uiThread = false)
  public Map<String, String> queryFestivalStyle() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Map) ipChange.ipc$dispatch("queryFestivalStyle.()Ljava/util/Map;", new Object[]{this});
    }
    IFestivalModuleAdapter adapter = AliWeex.getInstance().getFestivalModuleAdapter();
    return adapter != null ? adapter.queryFestivalStyle() : null;
  }
}
