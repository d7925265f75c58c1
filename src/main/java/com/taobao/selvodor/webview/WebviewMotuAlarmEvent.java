/*
 * Names the module and monitor point used for webview alarm reporting, and turns a WebViewClient
 * error code into its constant name for logs.
 */
package com.taobao.selvodor.webview;

import android.webkit.WebViewClient;

import com.android.alibaba.ip.runtime.IpChange;

public class WebviewMotuAlarmEvent {

  public static transient /* synthetic */ IpChange $ipChange;
  /**
   * 监控webview的模块
   */
  public static final String MODULE_WEBVIEW = "Page_Webview";
  /**
   * 监控webview的h5加载
   */
  public static final String MONITOR_POINT_H5_LOAD = "h5_load";

  public static String formatErrorCode(int code) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // The method is static, so the boxed code is the only dispatch argument and no receiver is
      // passed.
      return (String) ipChange
          .ipc$dispatch("formatErrorCode.(I)Ljava/lang/String;", new Object[] { Integer.valueOf(code) });
    }
    // Each listed WebViewClient.ERROR_* constant returns its own name; for example, ERROR_TIMEOUT
    // gives "ERROR_TIMEOUT".
    switch (code) {
      case WebViewClient.ERROR_AUTHENTICATION:
        return "ERROR_AUTHENTICATION";
      case WebViewClient.ERROR_TIMEOUT:
        return "ERROR_TIMEOUT";
      case WebViewClient.ERROR_TOO_MANY_REQUESTS:
        return "ERROR_TOO_MANY_REQUESTS";
      case WebViewClient.ERROR_PROXY_AUTHENTICATION:
        return "ERROR_PROXY_AUTHENTICATION";
      case WebViewClient.ERROR_REDIRECT_LOOP:
        return "ERROR_REDIRECT_LOOP";
      case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
        return "ERROR_UNSUPPORTED_AUTH_SCHEME";
      case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
        return "ERROR_FAILED_SSL_HANDSHAKE";
      case WebViewClient.ERROR_BAD_URL:
        return "ERROR_BAD_URL";
      case WebViewClient.ERROR_CONNECT:
        return "ERROR_CONNECT";
      case WebViewClient.ERROR_FILE:
        return "ERROR_FILE";
      case WebViewClient.ERROR_FILE_NOT_FOUND:
        return "ERROR_FILE_NOT_FOUND";
      case WebViewClient.ERROR_HOST_LOOKUP:
        return "ERROR_HOST_LOOKUP";
      case WebViewClient.ERROR_IO:
        return "ERROR_IO";
      case WebViewClient.ERROR_UNKNOWN:
        return "ERROR_UNKNOWN";
      case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
        return "ERROR_UNSUPPORTED_SCHEME";
      // "UNKNOWN" differs from "ERROR_UNKNOWN", so a log can tell a code missing from this list
      // apart from the platform's own unknown-error code.
      default:
        return "UNKNOWN";
    }
  }
}
