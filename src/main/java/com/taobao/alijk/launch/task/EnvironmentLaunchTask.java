/*
 * Launch task that resolves the app environment in two steps. It first picks a base URL string,
 * defaulting to a resource and overridden by the AppEnvironment name, then derives
 * GlobalConfig.environment from host fragments in that string. The result's placeholder is then
 * passed to AppInfo2.init.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.text.TextUtils;

import com.briretec.client.appinfo.AppInfo2;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.AppEnvironment;
import com.taobao.alijk.launch.res.LaunchStringIds;
import com.taobao.selvodor.launch.task.LaunchTask;

public class EnvironmentLaunchTask extends LaunchTask {
    public EnvironmentLaunchTask() {
        priority = 1;
        launchMode = 2;
    }

    @Override
    public void execute(Application context) {
        // AppEnvironment must be initialised before getEnv is read below.
        AppEnvironment.init(context);

        // set default
        GlobalConfig.environment = GlobalConfig.AppEnvironment.ONLINE;
        GlobalConfig.deviceModel = context.getResources().getString(LaunchStringIds.ddt_api3_base_secure_url);
        GlobalConfig.appVersion = context.getResources().getString(LaunchStringIds.ddt_api3_base_url);

        String TAEEnv = AppEnvironment.getEnv();

        // A null or empty name, or one the switch does not list, keeps the default read from
        // ddt_api3_base_url.
        if (!TextUtils.isEmpty(TAEEnv)) {
            switch (TAEEnv) {
                case "daily":
                    GlobalConfig.appVersion = context.getResources().getString(LaunchStringIds.daily_url);
                    break;
                case "pre":
                case "pre_dev":
                    GlobalConfig.appVersion = context.getResources().getString(LaunchStringIds.preview_url);
                    break;
                case "release":
                    GlobalConfig.appVersion = context.getResources().getString(LaunchStringIds.online_url);
                    break;
            }
        }

        String appVersion = GlobalConfig.appVersion;
        // The environment comes from the resolved string, not from the name: for example "pre"
        // loads preview_url, which gives PREVIEW only if that string contains "api.wapa."; a
        // string matching no fragment falls back to ONLINE.
        if (appVersion.indexOf("api.waptest.") >= 0) {
            GlobalConfig.environment = GlobalConfig.AppEnvironment.DAILY;
        } else if (appVersion.indexOf("api.wapa.") >= 0) {
            GlobalConfig.environment = GlobalConfig.AppEnvironment.PREVIEW;
        } else if (appVersion.indexOf("api.m.") >= 0) {
            GlobalConfig.environment = GlobalConfig.AppEnvironment.ONLINE;
        } else {
            GlobalConfig.environment = GlobalConfig.AppEnvironment.ONLINE;
        }

        // Runs after environment is final, so AppInfo2 receives the resolved value.
        AppInfo2.getInstance().init(context, GlobalConfig.environment.placeholder);
    }
}
