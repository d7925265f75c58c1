package com.briretec.him;

import com.briretec.im.AHIMMarkerInterface;
import com.briretec.im.adapter.Environment2;
import com.briretec.im.adapter.TokenFetcher;
import com.taobao.selvodor.GlobalConfig;
import com.uc.prefs.PreferenceHelper;

import java.util.UUID;

/**
 * The app's identity towards the HIM server, as the AIM engine sets it up: app key, device id,
 * version and platform, the page size of the first conversation load, and the token provider
 * (the same mtop token request the AIM engine uses).
 */
public class AppAuthInfo implements AHIMMarkerInterface {
    public String appKey = Environment2.getAppKey();
    public String deviceId = deviceId();
    public String appVersion = GlobalConfig.getClientId();
    public String platform = Environment2.platformName;
    public int pageSize = 100;
    public TokenFetcher tokenProvider = new TokenFetcher();

    /**
     * One id per install, kept in the preferences.
     */
    private static String deviceId() {
        String id = PreferenceHelper.getString("him_device_id", "");
        if (id == null || id.isEmpty()) {
            id = "Android_HIM_" + UUID.randomUUID();
            PreferenceHelper.putString("him_device_id", id);
        }
        return id;
    }
}
