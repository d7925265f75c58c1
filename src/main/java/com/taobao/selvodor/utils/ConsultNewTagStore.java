/*
 * Tracks per-consult "new" badges for two badge types. A badge counts as new until it is marked
 * seen, and that seen state is persisted as false in a private preferences file. Reads check an
 * in-memory map first, then the preferences file, which is opened lazily on first use. Both the
 * read path and the mark path do nothing unless a remote config switch equals the string "true".
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;

public class ConsultNewTagStore {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ConsultNewTagStore instance = new ConsultNewTagStore();
	private SharedPreferences prefs;
	/**
	 * Keyed by the concatenated consult id and type. Entries are never evicted, so once a key is
	 * loaded its value stays for the life of the process.
	 */
	private HashMap<String, Boolean> tagCache = new HashMap<String, Boolean>();

	public static ConsultNewTagStore getInstance() {
		return instance;
	}

	public boolean hasIaTag(String consultId) {
		return getNewTag(consultId, "i_a");
	}

	public boolean hasMpTag(String consultId) {
		return getNewTag(consultId, "m_p");
	}

	public void markIaSeen(String consultId) {
		setNewTagSeen(consultId, "i_a");
	}

	public void markMpSeen(String consultId) {
		setNewTagSeen(consultId, "m_p");
	}

	private boolean isConsultNewEnabled() {
		return TextUtils.equals("true", OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "consult_detail_show_new"));
	}

	public boolean getNewTag(String consultId, String type) {
		if (TextUtils.isEmpty(consultId) || TextUtils.isEmpty(type)) {
			return false;
		}
		try {
			if (!isConsultNewEnabled()) {
				return false;
			}
			String key = buildTagKey(consultId, type);
			Boolean cached = tagCache.get(key);
			if (cached == null) {
				if (prefs == null) {
					prefs = GlobalConfig.getApplication().getSharedPreferences("selvodor.consult.new_tag", Context.MODE_PRIVATE);
				}
				// An absent key defaults to true, so every consult shows as new until
				// setNewTagSeen stores false for it.
				cached = prefs.getBoolean(key, true);
				tagCache.put(key, cached);
			}
			return cached == null ? false : cached;
		} catch (Exception ignored) {
			return false;
		}
	}

	public void setNewTagSeen(String consultId, String type) {
		if (TextUtils.isEmpty(consultId) || TextUtils.isEmpty(type)) {
			return;
		}
		try {
			if (!isConsultNewEnabled()) {
				return;
			}
			String key = buildTagKey(consultId, type);
			// The cache is updated before the write, so later reads see false even before apply()
			// reaches disk.
			tagCache.put(key, false);
			if (prefs == null) {
				prefs = GlobalConfig.getApplication().getSharedPreferences("selvodor.consult.new_tag", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, false);
			editor.apply();
		} catch (Exception ignored) {
		}
	}

	private String buildTagKey(String consultId, String type) {
		// Plain concatenation with no separator, so "12" plus "i_a" gives the key "12i_a".
		return consultId + type;
	}
}
