/*
 * Reads and writes single int, string and float values in one private SharedPreferences file,
 * opened through the application context from MediaContext. Each put opens its own editor and
 * commits just that key.
 */
package com.briretec.video.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.briretec.video.app.MediaContext;

public class PrefsUtils {

	private static SharedPreferences getPrefs() {
		Context c = MediaContext.getContext();
		return c.getSharedPreferences("aloha",
				Context.MODE_PRIVATE);
	}

	public static void putInt(String key, int value) {
		final SharedPreferences preferences = getPrefs();
		final Editor edit = preferences.edit();
		edit.putInt(key, value);
		// commit blocks the calling thread until the write to storage finishes.
		edit.commit();
	}

	public static int getInt2(String key, int defaultvalue) {
		// Reading a key stored with another type, such as a string, throws ClassCastException
		// instead of returning the default.
		return getPrefs().getInt(key, defaultvalue);
	}

	public static String getString3(String key, String defaultvalue) {
		return getPrefs().getString(key, defaultvalue);
	}

	public static void putString(String key, String content) {
		final SharedPreferences preferences = getPrefs();
		final Editor edit = preferences.edit();
		edit.putString(key, content);
		edit.commit();
	}

	public static float getFloat2(String key, float defaultvalue) {
		return getPrefs().getFloat(key, defaultvalue);
	}

	public static void putFloat(String key, float content) {
		final SharedPreferences preferences = getPrefs();
		final Editor edit = preferences.edit();
		edit.putFloat(key, content);
		edit.commit();
	}
}
