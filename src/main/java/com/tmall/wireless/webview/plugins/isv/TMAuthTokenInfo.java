/*
 * Empty type used as the value type of the token map in TMAuthTokenUtil.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMAuthTokenInfo {
}
