/*
 * Stores and reads one integer per follow type, advice id and domain in preferences, defaulting to
 * 0.
 */
package com.taobao.selvodor.utils;

import com.uc.prefs.PreferenceHelper;

public class FollowPreferences {

    public static int getFollowValue(String adviceId, String domain, String followType) {
        // Key example: type t, id 7 and domain d give follow_t_7_d.
        return PreferenceHelper.getInt("follow_" + followType + "_" + adviceId + "_" + domain, 0);
    }

    public static void setFollowValue(String adviceId, String domain, String followType, int value) {
        PreferenceHelper.putInt("follow_" + followType + "_" + adviceId + "_" + domain, value);
    }
}
