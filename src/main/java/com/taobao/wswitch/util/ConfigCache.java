/*
 * Stores one configuration token in the app's default SharedPreferences under a fixed key and
 * reads it back. saveConfigToken ignores a null context and an empty token, so it never clears a
 * stored value. getConfigToken returns null when no context is given or nothing has been saved.
 */
package com.taobao.wswitch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于存储配置token，存储到SharedPreference中的缓存信息
 */
public class ConfigCache {
	public static transient IpChange $ipChange;

	public static void saveConfigToken(Context context, String token) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("saveConfigToken.(Landroid/content/Context;Ljava/lang/String;)V", new Object[] { context, token });
			return;
		}

		if (context == null || StringUtils.isEmpty(token)) {
			return;
		}

		SharedPreferences perference = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = perference.edit();
		// This key must stay identical to the one read in getConfigToken.
		editor.putString("configcontainer_token_1317593166", token);

		// apply writes to disk asynchronously and exists only from API 9; older devices use the
		// blocking commit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();// 异步写入cached file
		} else {
			editor.commit();
		}
	}

	public static String getConfigToken(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getConfigToken.(Landroid/content/Context;)Ljava/lang/String;", new Object[] { context });
		}

		String token = null;
		if (context == null) {
			return token;
		}

		SharedPreferences perference = PreferenceManager.getDefaultSharedPreferences(context);
		token = perference.getString("configcontainer_token_1317593166", null);

		return token;
	}
}
