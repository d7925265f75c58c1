/*
 * Keeps one static map from string keys to TMAuthTokenInfo, shared by every caller in the process.
 */
package com.tmall.wireless.webview.plugins.isv;

import java.util.HashMap;

public class TMAuthTokenUtil {

  private static HashMap<String, TMAuthTokenInfo> key2TokenMap = new HashMap<>();

}
