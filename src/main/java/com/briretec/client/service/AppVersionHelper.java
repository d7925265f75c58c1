/*
 * Lazily reads the app's version name from PackageManager and caches it in a static field, so
 * later calls return the cached string. If the package lookup fails, "1.0.0" is cached and
 * returned instead.
 */
package com.briretec.client.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;

public class AppVersionHelper {

    private static AppVersionHelper instance=null;
    private static String versionName=null;

    public static AppVersionHelper getInstance(){
        if(instance==null){
            synchronized (AppVersionHelper.class){
                if(instance==null){
                    instance=new AppVersionHelper();
                }
            }
        }
        return instance;
    }


   public String getVersionName(){
        // The lookup runs again whenever the cached value is null or empty, for example when the
        // package declares no version name.
        if(TextUtils.isEmpty(versionName)){
            try {
                PackageManager manager = GlobalConfig.getApplication().getApplicationContext().getPackageManager();
                PackageInfo info = manager.getPackageInfo(GlobalConfig.getApplication().getApplicationContext().getPackageName(), 0);
                versionName = info.versionName;
            }catch (PackageManager.NameNotFoundException e){
               e.printStackTrace();
                versionName="1.0.0";
            }

       }
        return versionName;
   }
}
