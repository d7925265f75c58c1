/*
 * Stores login tokens, the last sync position and a first-registration flag in a SharedPreferences
 * file named by the instance, opened through GlobalConfig's application context. getInstance
 * caches one wrapper per name in a static map. Every read and write reopens the preferences file
 * and swallows any Throwable: reads fall back to the caller's default and failed writes are
 * dropped. Clearing writes empty strings, and the getters treat those as absent.
 */
package com.briretec.him.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.fastjson.JSON;
import com.briretec.him.sync.model.SyncInfoModel;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class SyncPrefs {
    private String name;


    private static Map<String, SyncPrefs> instances = new HashMap<>();

    public SyncPrefs(String name) {
        this.name = name;
    }

    /**
     * The first call for a name creates and caches the wrapper, and later calls return that same
     * object.
     */
    public static SyncPrefs getInstance(String name) {
        SyncPrefs instance = instances.get(name);
        if (instance == null) {
            instance = new SyncPrefs(name);
            instances.put(name, instance);
        }
        return instance;
    }

    public AIMAuthToken getAuthToken() {
        String accessToken = getString("accessToken", null);
        // A missing or empty access token means no token at all; the refresh token is returned as
        // stored and may be null.
        if (!TextUtils.isEmpty(accessToken)) {
            String refreshToken = getString("refreshToken", null);
            return new AIMAuthToken(accessToken, refreshToken);
        } else {
            return null;
        }
    }

    public void setAuthToken(AIMAuthToken token) {
        // Empty strings rather than removed keys, so getAuthToken reads them back as null.
        if (token == null) {
            putString("accessToken", "");
            putString("refreshToken", "");
        } else {
            putString("accessToken", token.accessToken);
            // Each key goes through its own editor, so the two tokens are written in two separate
            // steps.
            putString("refreshToken", token.refreshToken);
        }
    }

    public SyncInfoModel getSyncInfo() {
        String syncInfo = getString("last_sync_info", null);
        // The empty string written by setSyncInfo(null) reads back as null instead of reaching the
        // JSON parser.
        return !TextUtils.isEmpty(syncInfo) ? JSON.parseObject(
                syncInfo, SyncInfoModel.class) : null;
    }

    public void setSyncInfo(SyncInfoModel syncInfo) {
        String str;
        if (syncInfo != null) {
            str = JSON.toJSONString(syncInfo);
            // If serialization yields an empty string, the previously stored value is kept.
            if (!TextUtils.isEmpty(str)) {
                putString("last_sync_info", str);
            }
        } else {
            putString("last_sync_info", "");
        }
    }

    public boolean isFirstReg() {
        // The default "1" makes a store that has never been written report a first registration
        // until clearFirstRegTag writes "0".
        String tag = this.getString("isFirstReg", "1");
        Log.e("HAIM.SP","isFirstReg:"+tag);
        return "1".equals(tag);
    }

    public void clearFirstRegTag() {
        Log.e("HAIM.SP","clearFirstRegTag:");
        this.putString("isFirstReg", "0");
    }

    private void putString(String key, String value) {
        try {
            Context application = GlobalConfig.getApplication();
            SharedPreferences preferences = application.getSharedPreferences(this.name, Context.MODE_PRIVATE);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    this.commitEditor(editor);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    // falls back to a synchronous commit if apply fails
    private void commitEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            try {
                // apply queues the write to disk without blocking; commit writes synchronously and
                // is used only when apply throws.
                editor.apply();
            } catch (Throwable e) {
                editor.commit();
            }

        }
    }

    private String getString(String key, String defaultValue) {
        try {
            Context application = GlobalConfig.getApplication();
            SharedPreferences preferences = application.getSharedPreferences(this.name, Context.MODE_PRIVATE);
            if (preferences != null) {
                // On any exception the caller's default value is returned unchanged.
                defaultValue = preferences.getString(key, defaultValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

}
