/*
 * Gives the app its named SharedPreferences files, and stores and reads the selected app
 * environment. Most file names come from string resources, but the search history file name is
 * built from a prefix plus the show type. The environment is stored as an enum ordinal. getEnv
 * falls back to a default based on GlobalConfig's environment placeholder when no ordinal has been
 * stored.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.GlobalConfig.AppEnvironment;

public class StorageHelper {

    /**
     * When set, each static method forwards to ipc$dispatch and returns that result instead of
     * running its own body.
     */
    public static transient IpChange $ipChange;

    private static final String ENV = "env";
    private static final String ENV_KEY = "env_key";

    public static SharedPreferences getSavedECouponSharedPreferences() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (SharedPreferences) ipChange.ipc$dispatch("getSavedECouponSharedPreferences.()Landroid/content/SharedPreferences;", new Object[0]);
        }
        // Looks up the file name from a string resource on every call. Changing that string points
        // the app at a different, empty file.
        return GlobalConfig.getApplication().getApplicationContext().
                getSharedPreferences(GlobalConfig.getApplication().getApplicationContext().
                        getString(R.string.savedecoupon_storage_name), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getTakeoutSavedECouponSharedPreferences() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (SharedPreferences) ipChange.ipc$dispatch("getTakeoutSavedECouponSharedPreferences.()Landroid/content/SharedPreferences;", new Object[0]);
        }
        return GlobalConfig.getApplication().getApplicationContext().
                getSharedPreferences(GlobalConfig.getApplication().getApplicationContext().
                        getString(R.string.takeout_savedecoupon_storage_name), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUpdateSharedPreferences() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (SharedPreferences) ipChange.ipc$dispatch("getUpdateSharedPreferences.()Landroid/content/SharedPreferences;", new Object[0]);
        }
        return GlobalConfig.getApplication().getApplicationContext().
                getSharedPreferences(GlobalConfig.getApplication().getApplicationContext().
                        getString(R.string.update_storage_name), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCommonSharedPreferences() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (SharedPreferences) ipChange.ipc$dispatch("getCommonSharedPreferences.()Landroid/content/SharedPreferences;", new Object[0]);
        }
        return GlobalConfig.getApplication().getApplicationContext().
                getSharedPreferences(GlobalConfig.getApplication().getApplicationContext().
                        getString(R.string.common_storage_name), Context.MODE_PRIVATE);
    }
    
    /**
     * Each showType has its own file. For example, showType 2 uses "ddt_headsearch_history_sp_2",
     * so different show types never share a history.
     */
    public static SharedPreferences getHeadSearchHistorySharedPreferences(int showType) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (SharedPreferences) ipChange.ipc$dispatch("getHeadSearchHistorySharedPreferences.(I)Landroid/content/SharedPreferences;", new Object[]{showType});
        }
        return GlobalConfig.getApplication().getApplicationContext().
                getSharedPreferences("ddt_headsearch_history_sp_"+showType, Context.MODE_PRIVATE);
    }
    
    public static void storeEnv(AppEnvironment appEnv) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("storeEnv.(Lcom/taobao/selvodor/GlobalConfig$AppEnvironment;)V", new Object[]{appEnv});
            return;
        }
        SharedPreferences sharedPreferences = GlobalConfig.getApplication().getApplicationContext().
                getSharedPreferences(ENV_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the position of the constant, not its name. Reordering AppEnvironment would
        // change what a stored number means.
        int env = appEnv.ordinal();
        editor.putInt(ENV, env);
        editor.apply();
    }

    public static int getEnv() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("getEnv.()I", new Object[0])).intValue();
        }
        // The default starts as ONLINE. A placeholder containing "waptest" switches it to DAILY.
        int defaultValue = AppEnvironment.ONLINE.ordinal();
        if (GlobalConfig.environment.placeholder.indexOf("waptest") >= 0) {
            defaultValue = AppEnvironment.DAILY.ordinal();
        }
        // This check runs second, so a placeholder containing both "waptest" and "wapa" gives
        // PREVIEW.
        if (GlobalConfig.environment.placeholder.indexOf("wapa") >= 0) {
            defaultValue = AppEnvironment.PREVIEW.ordinal();
        }
        SharedPreferences sharedPreferences = GlobalConfig.getApplication().getApplicationContext().
                getSharedPreferences(ENV_KEY, Context.MODE_PRIVATE);
        // A value saved by storeEnv always takes precedence over the placeholder-based default.
        int env = sharedPreferences.getInt(ENV, defaultValue);
        return env;
    }
}
