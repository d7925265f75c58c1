/*
 * Stores a data version (long) and a client version (string) in the config_center_pref
 * SharedPreferences file and reads them back. saveConfigInfo writes both keys in one edit, the
 * getters fall back to 0 and "" when the key is absent or the context is null, and
 * cleanAllPreference empties the file. Every method does nothing, or returns the fallback, for a
 * null context.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

public final class TMConfigPerferenceUtils {
	public static void saveConfigInfo(Context context, long dataVersion, String clientVersion) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("saveConfigInfo.(Landroid/content/Context;JLjava/lang/String;)V", new Object[]{context, new Long(dataVersion), clientVersion});
		} else {
			if (context != null) {
				// Mode 0 is Context.MODE_PRIVATE.
				SharedPreferences sharedPreferences = context.getSharedPreferences("config_center_pref", 0);
				SharedPreferences.Editor mEditor = sharedPreferences.edit();
				mEditor.putString("clientVersion", clientVersion);
				mEditor.putLong("dataVersion", dataVersion);
				// apply updates the in-memory values at once and writes to disk in the background,
				// so a following getDataVersion already sees the new value.
				mEditor.apply();
			}

		}
	}

	public static long getDataVersion(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number)ipChange.ipc$dispatch("getDataVersion.(Landroid/content/Context;)J", new Object[]{context})).longValue();
		} else {
			long dataVersion = 0L;
			if (context != null) {
				SharedPreferences sharedPreferences = context.getSharedPreferences("config_center_pref", 0);
				// Reads 0 until saveConfigInfo has run once, and again after cleanAllPreference.
				dataVersion = sharedPreferences.getLong("dataVersion", 0L);
			}

			return dataVersion;
		}
	}

	public static String getClientVersion(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String)ipChange.ipc$dispatch("getClientVersion.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
		} else {
			String clientVersion = "";
			if (context != null) {
				SharedPreferences sharedPreferences = context.getSharedPreferences("config_center_pref", 0);
				clientVersion = sharedPreferences.getString("clientVersion", "");
			}

			return clientVersion;
		}
	}

	public static void cleanAllPreference(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("cleanAllPreference.(Landroid/content/Context;)V", new Object[]{context});
		} else {
			if (context != null) {
				SharedPreferences sharedPreferences = context.getSharedPreferences("config_center_pref", 0);
				SharedPreferences.Editor mEditor = sharedPreferences.edit();
				// clear removes every key in config_center_pref, not only the two this class
				// writes.
				mEditor.clear();
				mEditor.apply();
			}

		}
	}

	public static transient IpChange $ipChange;
}
