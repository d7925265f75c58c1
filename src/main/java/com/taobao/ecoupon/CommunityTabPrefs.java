package com.taobao.ecoupon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the portal shows the community tab and whether it opens on it, as the server last said
 * for each user. Until the server has said so, the tab is neither shown nor focused.
 */
public class CommunityTabPrefs {
    private static final String PREFS = "community_tab_config";

    public static boolean isCommunityTabShown(Context context, String userId) {
        return prefs(context).getBoolean(userId + "_show", false);
    }

    public static boolean isCommunityTabFocused(Context context, String userId) {
        return prefs(context).getBoolean(userId + "_focus", false);
    }

    public static void saveCommunityTabConfig(Context context, String userId, boolean focus, boolean show) {
        prefs(context).edit()
                .putBoolean(userId + "_focus", focus)
                .putBoolean(userId + "_show", show)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
