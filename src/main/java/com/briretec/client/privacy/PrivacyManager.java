package com.briretec.client.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.briretec.client.privacy.config.PrivacyLicense;
import com.briretec.client.privacy.config.PrivacyNotice;

/**
 * Keeps the privacy agreement: the notice names the preferences file (title) and the key of the
 * policy version (content) under which agreement is stored; the license gives the dialog texts.
 * A disagreement in the launcher is kept for the life of the process only.
 */
public class PrivacyManager {

    private static final PrivacyManager instance = new PrivacyManager();

    private SharedPreferences preferences;
    private String agreeKey;
    private PrivacyLicense license;
    private volatile boolean agreed;
    private boolean disagreedInLauncher;
    private SharedPreferences.OnSharedPreferenceChangeListener configListener;

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, PrivacyNotice notice) {
        if (context == null || notice == null || TextUtils.isEmpty(notice.title) || TextUtils.isEmpty(notice.content)) {
            return;
        }
        // The application calls this from attachBaseContext, before its application context is set.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences next = appContext.getSharedPreferences(notice.title, Context.MODE_PRIVATE);
        if (preferences != null && configListener != null && preferences != next) {
            preferences.unregisterOnSharedPreferenceChangeListener(configListener);
            configListener = null;
        }
        preferences = next;
        agreeKey = notice.content;
        agreed = preferences.getBoolean(agreeKey, false);
    }

    public void setConfigProvider(PrivacyLicense license) {
        this.license = license;
    }

    /**
     * Follows the stored agreement, so a change written by another component is seen here too.
     */
    public synchronized void registerConfigListener() {
        if (preferences == null) {
            return;
        }
        agreed = preferences.getBoolean(agreeKey, false);
        if (configListener == null) {
            configListener = (prefs, key) -> {
                if (agreeKey.equals(key)) {
                    agreed = prefs.getBoolean(agreeKey, false);
                }
            };
            preferences.registerOnSharedPreferenceChangeListener(configListener);
        }
    }

    public boolean needsAgreement() {
        return !agreed;
    }

    public void setAgreed() {
        agreed = true;
        disagreedInLauncher = false;
        if (preferences != null) {
            preferences.edit().putBoolean(agreeKey, true).apply();
        }
    }

    public boolean isDisagreedInLauncher() {
        return disagreedInLauncher;
    }

    public void setDisagreedInLauncher() {
        disagreedInLauncher = true;
    }

    /**
     * A license with its own policy page sends a disagreement there instead of asking again.
     */
    public boolean shouldShowCustomDialog() {
        return !TextUtils.isEmpty(getPolicyUrl());
    }

    public String getDialogTitle() {
        return license == null ? null : license.title;
    }

    public String getDialogContent() {
        return license == null ? null : license.content;
    }

    public String getPolicyUrl() {
        return license == null ? null : license.url;
    }
}
