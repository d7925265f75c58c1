/*
 * Stores per-user flags and last-used form values in one private SharedPreferences file, through a
 * lazily created singleton. Per-user keys are built by putting the user name or nick in front of a
 * fixed suffix, so each user gets separate flags. Other keys are shared by all users. Getters
 * supply defaults: "" for strings, false for the per-user flags, true for comment anonymity and 1
 * for gender. Every setter writes through one of the three private save helpers, which use apply.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

public class UseInfoStorage {
    /**
     * When set, each method passes its signature string and arguments to this object and returns
     * its result, skipping its own body.
     */
    public static transient IpChange $ipChange;
    private static final String USER_INFO_STORAGE = "SAVE_USER_INFO_PREFERENCE";
    /**
     * Suffix for a per-user key: nick "abc" gives the key "abc_key_agree_jiankang_license".
     */
    private static final String KEY_AGREE_JIANKANG_LICENSE = "_key_agree_jiankang_license";
    private static final String KEY_LAST_HAS_NEW_RED_PACKET = "_has_new_red_packet";
    private static final String KEY_LAST_HAS_NEW_UNRATE = "_has_new_unrate";

    private static final String KEY_LAST_USE_PHONE = "last_buyquan_use_phone";

    private static final String KEY_LAST_RESERVE_USE_USERNAME = "last_reserve_use_username";
    private static final String KEY_LAST_RESERVE_USE_GENDER = "last_reserve_use_gender";

    private static final String KEY_LAST_COMMENT_ANONYMITY = "last_comment_anonymity";

    private static final String KEY_USER_ID = "user_id_32";

    private static final String KEY_LAST_TAKEOUT_INVOICE = "last_takeout_invoice";


    /**
     * Instance field, unlike the static handle in UnsignedCountStorage, so an instance a caller
     * still holds after onDestory keeps its preferences handle.
     */
    private SharedPreferences mSharePreference;
    private static UseInfoStorage sUseInfoStorage;

    private UseInfoStorage() {
        mSharePreference = GlobalConfig.getApplication().getSharedPreferences(USER_INFO_STORAGE, Context.MODE_PRIVATE);
    }

    public static UseInfoStorage getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UseInfoStorage) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/storage/UseInfoStorage;", new Object[0]);
        }
        // Created lazily, with no lock around the check.
        if (sUseInfoStorage == null) {
            sUseInfoStorage = new UseInfoStorage();
        }
        return sUseInfoStorage;
    }

    public static void onDestory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestory.()V", new Object[0]);
        } else {
            // Only the singleton reference is cleared; the next getInstance builds a new instance
            // over the same file.
            sUseInfoStorage = null;
        }
    }

    //<editor-fold desc="user id">
    public void setUserId(final String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, nick});
        } else {
            // A null nick is stored as "", so getUserId returns "" both after setting null and
            // when nothing was ever set.
            savePrefString(KEY_USER_ID, nick == null ? "" : nick);
        }
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return mSharePreference.getString(KEY_USER_ID, "");
    }
    //</editor-fold>


    //<editor-fold desc="license">
    public void setAgreeJiankangLicense(final String nick, final boolean last) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAgreeJiankangLicense.(Ljava/lang/String;Z)V", new Object[]{this, nick, new Boolean(last)});
        } else {
            // Java string concatenation turns a null nick into the text "null", so every null nick
            // shares the key "null_key_agree_jiankang_license".
            savePrefBoolean(nick + KEY_AGREE_JIANKANG_LICENSE, last);
        }
    }

    public boolean getAgreeJiankangLicense(final String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getAgreeJiankangLicense.(Ljava/lang/String;)Z", new Object[]{this, nick})).booleanValue();
        }
        // Defaults to false, so a user counts as not agreed until true is saved under their own
        // key.
        return mSharePreference.getBoolean(nick + KEY_AGREE_JIANKANG_LICENSE, false);
    }
    //</editor-fold>


    //<editor-fold desc="red packet and unrate">
    public boolean getLastHasNewRedPacket(String userName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getLastHasNewRedPacket.(Ljava/lang/String;)Z", new Object[]{this, userName})).booleanValue();
        }
        // Reads the per-user key written by setLastHasNewRedPacket; false when it was never set
        // for that name.
        return mSharePreference.getBoolean(userName + KEY_LAST_HAS_NEW_RED_PACKET, false);
    }

    public boolean getLastHasNewUnrate(String userName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getLastHasNewUnrate.(Ljava/lang/String;)Z", new Object[]{this, userName})).booleanValue();
        }
        // Per-user key written by setLastHasNewUnrate; false when unset.
        return mSharePreference.getBoolean(userName + KEY_LAST_HAS_NEW_UNRATE, false);
    }

    public void setLastHasNewRedPacket(String userName, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastHasNewRedPacket.(Ljava/lang/String;Z)V", new Object[]{this, userName, new Boolean(value)});
        } else {
            savePrefBoolean(userName + KEY_LAST_HAS_NEW_RED_PACKET, value);
        }
    }

    public void setLastHasNewUnrate(String userName, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastHasNewUnrate.(Ljava/lang/String;Z)V", new Object[]{this, userName, new Boolean(value)});
        } else {
            savePrefBoolean(userName + KEY_LAST_HAS_NEW_UNRATE, value);
        }
    }
    //</editor-fold>


    //<editor-fold desc="phone">
    public String getLastUsePhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLastUsePhone.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns "" when no phone has been saved.
        return mSharePreference.getString(KEY_LAST_USE_PHONE, "");
    }

    public void setLastUsePhone(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastUsePhone.(Ljava/lang/String;)V", new Object[]{this, phone});
        } else {
            // The phone is stored as given; SharedPreferences treats a null value in putString as
            // removing the key, so getLastUsePhone then returns "".
            savePrefString(KEY_LAST_USE_PHONE, phone);
        }
    }
    //</editor-fold>


    //<editor-fold desc="reservation">
    public String getLastReserveUseName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLastReserveUseName.()Ljava/lang/String;", new Object[]{this});
        }
        return mSharePreference.getString(KEY_LAST_RESERVE_USE_USERNAME, "");
    }

    public void setLastReserveUseName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastReserveUseName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            savePrefString(KEY_LAST_RESERVE_USE_USERNAME, name);
        }
    }

    public int getLastReserveGender() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLastReserveGender.()I", new Object[]{this})).intValue();
        }
        // Returns 1 when no gender has been saved.
        return mSharePreference.getInt(KEY_LAST_RESERVE_USE_GENDER, 1);
    }

    public void setLastReserveGender(int gender) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastReserveGender.(I)V", new Object[]{this, new Integer(gender)});
        } else {
            // Stored as a plain int; no range check is made.
            savePrefInt(KEY_LAST_RESERVE_USE_GENDER, gender);
        }
    }
    //</editor-fold>


    //<editor-fold desc="comments">
    public boolean getLastCommentAnonymity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getLastCommentAnonymity.()Z", new Object[]{this})).booleanValue();
        }
        // Defaults to true, so comments are anonymous until false is saved.
        return mSharePreference.getBoolean(KEY_LAST_COMMENT_ANONYMITY, true);
    }

    public void setLastCommentAnonymity(boolean last) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastCommentAnonymity.(Z)V", new Object[]{this, new Boolean(last)});
        } else {
            savePrefBoolean(KEY_LAST_COMMENT_ANONYMITY, last);
        }
    }
    //</editor-fold>


    //<editor-fold desc="take out">
    public String getLastInvoice() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLastInvoice.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns "" when no invoice title has been saved.
        return mSharePreference.getString(KEY_LAST_TAKEOUT_INVOICE, "");
    }

    public void setLastInvoice(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastInvoice.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            savePrefString(KEY_LAST_TAKEOUT_INVOICE, title);
        }
    }
    //</editor-fold>


    //<editor-fold desc="private methods">
    private void savePrefInt(String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("savePrefInt.(Ljava/lang/String;I)V", new Object[]{this, key, new Integer(value)});
            return;
        }
        SharedPreferences.Editor editor = mSharePreference.edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no result, unlike the commit used in UnsignedCountStorage.
        editor.apply();
    }

    private void savePrefString(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("savePrefString.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        SharedPreferences.Editor editor = mSharePreference.edit();
        editor.putString(key, value);
        // Uses apply in the same way as savePrefInt.
        editor.apply();
    }

    private void savePrefBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("savePrefBoolean.(Ljava/lang/String;Z)V", new Object[]{this, key, new Boolean(value)});
            return;
        }
        SharedPreferences.Editor editor = mSharePreference.edit();
        editor.putBoolean(key, value);
        // Uses apply in the same way as savePrefInt.
        editor.apply();
    }
    //</editor-fold>


}
