/*
 * Handles messages that page script sends through a prompt channel. parseJsPrompt strips a fixed
 * prefix and splits the rest on colons. invokeJsInterface takes the module from the first part and
 * a URL-decoded argument from the second. processInternal acts only on the triggerAction action,
 * loading an http or https address from a JSON array into the same WebView.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TMBridgeUtil {
	/**
	 * When non-null, invokeJsInterface, parseJsPrompt and processInternal hand their call and
	 * arguments to this object, return its result and skip their own body.
	 */
	public static transient IpChange $ipChange;
	private static final String PROMPT_PREFIX = "js-appcall.html";
	private static final String PROMPT_DELIMITER = ":";
	private static final String ACTION_TRIGGERACTION = "triggerAction";

	public static boolean invokeJsInterface(Context context, WebView webView, String promptMsg) {
		IpChange ipChange$ = $ipChange;
		if (ipChange$ != null) {
			return (Boolean) ipChange$.ipc$dispatch("invokeJsInterface.(Landroid/content/Context;Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{context, webView, promptMsg});
		}
		List<String> parts = parseJsPrompt(promptMsg);

		// Returns false, meaning not handled, only when fewer than four parts come back, which
		// includes any message without the prefix. For example,
		// js-appcall.html:Mod.triggerAction:P:c:d gives Mod.triggerAction, P, c and d, and only
		// the first two are read.
		if (parts.size() < 4) {
			return false;
		} else {
			String module = parts.get(0);
			// From here on the message counts as handled, so true is returned even when the module
			// has no dot or decoding fails.
			if (TextUtils.isEmpty(module) || !module.contains(".")) {
				return true;
			} else {
				// The action is the segment after the first dot, so Mod.triggerAction yields
				// triggerAction and any later segments are ignored.
				String[] result = module.split("\\.");
				String action = result[1];
				String params = null;
				try {
					String param = parts.get(1);
					params = URLDecoder.decode(param, "UTF-8");
				} catch (Exception e) {
					return true;
				}

				processInternal(context, action, params, webView);
				return true;
			}
		}
	}

	public static List<String> parseJsPrompt(String msg) {
		IpChange ipChange$ = $ipChange;
		if (ipChange$ != null) {
			return (List<String>) ipChange$.ipc$dispatch("parseJsPrompt.(Ljava/lang/String;)Ljava/util/List;", new Object[]{msg});
		}
		List<String> parts = new ArrayList<String>();
		// A null or unprefixed message gives an empty list.
		if (msg != null && msg.startsWith(PROMPT_PREFIX)) {
			// The +1 skips one separator character after the prefix, so the first element starts
			// at the module name.
			String content = msg.substring(PROMPT_PREFIX.length() + 1);
			String[] arr = content.split(PROMPT_DELIMITER);
			for (int i = 0; i < arr.length; i++) {
				parts.add(arr[i]);
			}
		}
		return parts;
	}

	private static void processInternal(Context context, final String action, final String params, final WebView webView) {
		IpChange ipChange$ = $ipChange;
		if (ipChange$ != null) {
			ipChange$.ipc$dispatch("processInternal.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lcom/uc/webview/export/WebView;)V", new Object[]{context, action, params, webView});
			return;
		}
		if (ACTION_TRIGGERACTION.equals(action)) {
			JSONArray arr = null;
			try {
				if (params != null)
					arr = new JSONArray(params);
				// A null or empty array, or any action other than triggerAction, changes nothing.
				if (arr != null && arr.length() > 0) {
					String uri = arr.getString(0);
					// Removes the first occurrence of link:url=, so an element made of link:url=
					// followed by an https address becomes that address.
					uri = uri.replaceFirst("link:url=", "");
					// Only http and https addresses are loaded; other schemes return without
					// touching the WebView.
					if (!isWebUrl(uri)) {
						return;
					}
					// Current loading is stopped before the new address is loaded into the same
					// view.
					webView.stopLoading();
					webView.loadUrl(uri);
				} else {
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			return;
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		// Trimming stops leading spaces from hiding the scheme, and a string with no scheme gives
		// null, which matches neither.
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
}
