package com.taobao.selvodor.utils;

import com.taobao.mobile.dipei.util.SharedPrefsHelper;
import com.taobao.selvodor.GlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Index of the nurse audio record files (kept in the app preferences under the file's index key)
 * and the time format of the nurse monitor's reports.
 */
public class RecordIndexProvider {

    /**
     * The index kept under key, or "" when none is kept.
     */
    public static String getRecordIndex(String key) {
        Object index = SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), key, "");
        return index == null ? "" : String.valueOf(index);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
