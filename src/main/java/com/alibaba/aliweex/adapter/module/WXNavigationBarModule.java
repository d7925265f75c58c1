/*
 * Bridges Weex JavaScript calls for the navigation bar to the navigation bar adapter held by the
 * shared AliWeex instance. Each exposed method first forwards to $ipChange when a patch object is
 * installed there; otherwise it asks the adapter to act on the current Weex instance. A null
 * WXError from the adapter means success, and getResultData turns the outcome into the JSON passed
 * to the success or error callback. When no adapter is registered, notSupported reports
 * WX_NOT_SUPPORTED instead. Left and right menu items share one path through setMenuItem.
 */
package com.alibaba.aliweex.adapter.module;

import android.view.Menu;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.WXError;
import com.alibaba.aliweex.adapter.INavigationBarModuleAdapter;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WXNavigationBarModule extends WXModule {
  /**
   * Patch hook checked at the start of every method: when it holds an IpChange, the method's
   * signature string and arguments are dispatched to it and the local body is skipped. A null
   * value fails the instanceof test, so the local body runs.
   */
  public static transient /* synthetic */ IpChange $ipChange;

  /**
   * Bundles the item options with both callbacks so setMenuItem gets them as one argument; failure
   * is used for errors, success for the result.
   */
  private static class WXMenuItem {
    JSCallback failure;
    JSONObject options;
    JSCallback success;

    public WXMenuItem(JSONObject options, JSCallback success, JSCallback failure) {
      this.options = options;
      this.success = success;
      this.failure = failure;
    }
  }

  @Override // com.taobao.weex.common.WXModule
  public boolean onCreateOptionsMenu(Menu menu) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu})).booleanValue();
    } else {
      AliWeex.getInstance();
      return super.onCreateOptionsMenu(menu);
    }
  }

  /**
   * The same flow is shared by hide, setTitle and setStyle: both callbacks must be non-null,
   * because exactly one of them is invoked without a check, and only error is used when no adapter
   * exists.
   */
  @JSMethod
  public void show(JSONObject params, JSCallback success, JSCallback error) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("show.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, params, success, error});
      return;
    }
    INavigationBarModuleAdapter adapter = AliWeex.getInstance().getNavigationBarModuleAdapter();
    if (adapter != null) {
      WXError err = adapter.show(this.mWXSDKInstance, params);
      if (err == null) {
        // err is null here, so the success callback receives an empty JSON object.
        success.invoke(getResultData(err));
      } else {
        error.invoke(getResultData(err));
      }
    } else {
      notSupported(error);
    }
  }

  @JSMethod
  public void hide(JSONObject params, JSCallback success, JSCallback error) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("hide.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, params, success, error});
      return;
    }
    INavigationBarModuleAdapter adapter = AliWeex.getInstance().getNavigationBarModuleAdapter();
    if (adapter != null) {
      WXError err = adapter.hide(this.mWXSDKInstance, params);
      if (err == null) {
        success.invoke(getResultData(err));
      } else {
        error.invoke(getResultData(err));
      }
    } else {
      notSupported(error);
    }
  }

  @JSMethod
  public void setTitle(JSONObject params, JSCallback success, JSCallback error) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setTitle.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, params, success, error});
      return;
    }
    INavigationBarModuleAdapter adapter = AliWeex.getInstance().getNavigationBarModuleAdapter();
    if (adapter != null) {
      WXError err = adapter.setTitle(this.mWXSDKInstance, params);
      if (err == null) {
        success.invoke(getResultData(err));
      } else {
        error.invoke(getResultData(err));
      }
    } else {
      notSupported(error);
    }
  }

  /**
   * Left and right items differ only in the flag passed to setMenuItem, which picks
   * adapter.setLeftItem or adapter.setRightItem.
   */
  @JSMethod
  public void setLeftItem(JSONObject params, JSCallback success, JSCallback error) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setLeftItem.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, params, success, error});
    } else {
      setMenuItem(new WXMenuItem(params, success, error), true);
    }
  }

  @JSMethod
  public void setRightItem(JSONObject params, JSCallback success, JSCallback error) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setRightItem.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, params, success, error});
    } else {
      setMenuItem(new WXMenuItem(params, success, error), false);
    }
  }

  @JSMethod
  public void setStyle(JSONObject options, JSCallback success, JSCallback error) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setStyle.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, options, success, error});
      return;
    }
    INavigationBarModuleAdapter adapter = AliWeex.getInstance().getNavigationBarModuleAdapter();
    if (adapter != null) {
      WXError err = adapter.setStyle(this.mWXSDKInstance, options);
      if (err == null) {
        success.invoke(getResultData(err));
      } else {
        error.invoke(getResultData(err));
      }
    } else {
      notSupported(error);
    }
  }

  /**
   * Builds callback data from an adapter error: null yields an empty object. Otherwise message and
   * result are set first, then each options entry is copied, so an options key named message or
   * result replaces the earlier value. For example, message m, result r and options {code: 1} give
   * {message: m, result: r, code: 1}.
   */
  private JSONObject getResultData(WXError error) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (JSONObject) ipChange.ipc$dispatch("getResultData.(Lcom/alibaba/aliweex/WXError;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, error});
    }
    JSONObject data = new JSONObject();
    if (error != null) {
      data.put("message", error.message);
      data.put("result", error.result);
      if (error.options != null) {
        Map<String, String> options = error.options;
        for (String key : options.keySet()) {
          data.put(key, options.get(key));
        }
      }
    }
    return data;
  }

  private void notSupported(JSCallback error) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("notSupported.(Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, error});
      return;
    }
    JSONObject data = new JSONObject();
    // Reported through the error callback only; every caller passes that callback and never the
    // success one.
    data.put("result", "WX_NOT_SUPPORTED");
    error.invoke(data);
  }

  private void setMenuItem(WXMenuItem menuItem, boolean isLeft) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setMenuItem.(Lcom/alibaba/aliweex/adapter/module/WXNavigationBarModule$WXMenuItem;Z)V", new Object[]{this, menuItem, new Boolean(isLeft)});
    } else {
      INavigationBarModuleAdapter adapter = AliWeex.getInstance().getNavigationBarModuleAdapter();
      if (adapter != null) {
        // A null menuItem is ignored on both branches, so no callback fires.
        if (menuItem != null) {
          INavigationBarModuleAdapter.OnItemClickListener listener = new INavigationBarModuleAdapter.OnItemClickListener() {
          };
          WXError err = null;
          if (isLeft) {
            err = adapter.setLeftItem(this.mWXSDKInstance, menuItem.options, listener);
          } else {
            err = adapter.setRightItem(this.mWXSDKInstance, menuItem.options, listener);
          }
          JSONObject result = getResultData(err);
          if (err == null) {
            // invokeAndKeepAlive keeps the success callback usable after this call, unlike the
            // one-shot invoke used for failure.
            menuItem.success.invokeAndKeepAlive(result);
          } else {
            menuItem.failure.invoke(result);
          }
        }
      } else if (menuItem != null) {
        notSupported(menuItem.failure);
      }
    }
  }

  // Instant Run hook: routes super calls by method signature hash
  public static /* synthetic */ Object ipc$super(WXNavigationBarModule module, String signature, Object... args) {
    try {
      // Only onCreateOptionsMenu is routed; any other signature raises InstantReloadException
      // naming the signature, its hash and this class.
      switch (signature.hashCode()) {
        case -1635453101:
          return new Boolean(module.super$onCreateOptionsMenu((Menu) args[0]));
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "com/alibaba/aliweex/adapter/module/WXNavigationBarModule"));
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Throws any Throwable, checked ones included, without declaring it. The RuntimeException return
   * type only lets callers write throw rethrow$(...) so that statement ends the path.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Exposes the superclass method by name, because the static ipc$super cannot call super on the
   * module argument directly.
   */
  private boolean super$onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }
}
