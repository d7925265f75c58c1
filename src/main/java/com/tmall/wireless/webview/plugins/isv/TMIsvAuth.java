/*
 * WindVane JS bridge plugin whose execute entry point receives an action name, a params string and
 * a callback context from the web page. When the static $ipChange hook is set, the call is
 * forwarded through ipc$dispatch with the method signature and the arguments, this first;
 * otherwise execute returns false. The constants name the actions, the MTOP parameter keys, the
 * result code and message keys, and the user-facing message texts.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.app.ProgressDialog;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.android.alibaba.ip.runtime.IpChange;

//@Description WindVane ISV Plugin, For InnerAuth in webview

public class TMIsvAuth extends WVApiPlugin{
  public static transient /* synthetic */ IpChange $ipChange;
  private static final String ACTION_DOAUTH = "doAuth";
  private String accessToken = null;

  private TMAuthWindow authWindow;
  private ProgressDialog progress;

  private static final String ACTION_MTOP_SERVER = "mtopServer";
  private static final String ACTION_SERVER = "server";
  private static final String ACTION_GATEWAY = "gateway";
  private static final String MTOP_API = "api";
  private static final String MTOP_VERSION = "v";
  private static final String MTOP_POST = "post";
  private static final String MTOP_UA = "ua";
  private static final String MTOP_PARAM = "param";
  private static final String MTOP_ECODE = "ecode";
  private static final String TAG = TMIsvAuth.class.getSimpleName();

  /**
   * Result code key with its two values, 0 for success and -1 for error; MESSAGE is the key for
   * the accompanying text.
   */
  public static final String CODE = "code";
  public static final int CODE_OK = 0;
  public static final int CODE_ERROR = -1;
  public static final String MESSAGE = "msg";
  /**
   * User-facing Chinese texts: authorization failed, succeeded, prompt info failed to load, login
   * failed during authorization, already authorized before, and a loading notice.
   */
  public static final String MSG_ISV_FAILED = "授权失败！";
  public static final String MSG_ISV_SUCESS = "授权成功！";
  public static final String MSG_ISV_INFO_FAILED = "获取授权提示信息失败！";
  public static final String MSG_ISV_LOGIN_FAILED = "授权时登陆失败！";
  public static final String MSG_ISV_HASDOAUTH = "用户之前已授权！";
  public static final String MSG_ISV_INFO_LOADING = "正在请求授权...";

  @Override
  public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
    IpChange ipChange = $ipChange;
    // The cast unboxes the hook's return value, so a null or non-Boolean result would throw here.
    return ipChange != null ? (boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;"
        + "Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this,action,params,callbackContext}) : false;

  }

}
