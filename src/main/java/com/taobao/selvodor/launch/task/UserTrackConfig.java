/*
 * Supplies the UserTrack SDK's app settings from GlobalConfig. The version field gets the client
 * id, the channel field gets the user agent, request signing uses the channel id, and SDK logging
 * follows test mode.
 */
package com.taobao.selvodor.launch.task;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.launch.task.UserTrackLaunchTask;
import com.ut.mini.IUTApplication;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public class UserTrackConfig implements IUTApplication {
    final UserTrackLaunchTask task;

    public UserTrackConfig(UserTrackLaunchTask userTrackLaunchTask) {
        this.task = userTrackLaunchTask;
    }

    @Override
    public String getUTAppVersion() {
        return GlobalConfig.getClientId();
    }

    @Override
    public String getUTChannel() {
        return GlobalConfig.getUserAgent();
    }

    @Override
    public IUTCrashCaughtListner getUTCrashCraughtListener() {
        // No crash listener is supplied, and isUTCrashHandlerDisable below returns true.
        return null;
    }

    @Override
    public IUTRequestAuthentication getUTRequestAuthInstance() {
        // A new authentication object is built on every call, keyed by the current channel id.
        return new UTSecuritySDKRequestAuthentication(GlobalConfig.getChannelId());
    }

    @Override
    public boolean isAliyunOsSystem() {
        return false;
    }

    @Override
    public boolean isUTCrashHandlerDisable() {
        return true;
    }

    @Override
    public boolean isUTLogEnable() {
        // Logging is on only while GlobalConfig.testMode is true.
        return GlobalConfig.testMode;
    }
}
