/*
 * Process-wide singleton that keeps the first Application and the first non-empty appKey it is
 * given.
 */
package com.briretec.client.appinfo;

import android.app.Application;
import android.text.TextUtils;

/**
 * @fileName：AppInfo2
 * @desc: 保存 Application 与 appKey 的单例
 *
 */
public class AppInfo2 {

    Application application;
    String appKey = "";

    private static class SingletonHolder{
        private static AppInfo2 instance = new AppInfo2();
    }

    public static AppInfo2 getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Each field is filled only while unset: a later call with a different application is ignored,
     * and appKey is replaced only while it is still null or "".
     */
    public void init(Application application, String appKey) {
        if (this.application == null) {
            this.application = application;
        }
        if (TextUtils.isEmpty(this.appKey)) {
            this.appKey = appKey;
        }
    }

    /**
     * Leaves appKey untouched.
     */
    public void init(Application application) {
        if (this.application == null) {
            this.application = application;
        }
    }

    public Application getApplication() {
        return application;
    }
}
