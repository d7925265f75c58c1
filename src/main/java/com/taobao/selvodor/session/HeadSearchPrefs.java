/*
 * Opens a separate head-search history preferences file per server type; e.g. serversType 2 opens
 * "ddt_headsearch_history_sp_2".
 */
package com.taobao.selvodor.session;

import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;

public class HeadSearchPrefs {


    public static SharedPreferences getHeadSearchPrefs(int serversType) {
        String fileName = "ddt_headsearch_history_sp_" + serversType;
        return GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(fileName, 0);
    }

}
