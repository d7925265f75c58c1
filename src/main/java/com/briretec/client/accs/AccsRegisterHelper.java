package com.briretec.client.accs;

import android.content.Context;

import com.briretec.client.PushLog;
import com.briretec.client.accs.model.AHAccsConfig;
import com.briretec.client.receiver.MessageReceiver;

/**
 * Registers the app with the push channel. This build has no push channel to connect to, so a
 * registration with a complete config is refused as unreachable; an incomplete config is refused
 * before that.
 */
public class AccsRegisterHelper {
    public static final String ERROR_CONFIG_EMPTY = "ACCS_CONFIG_EMPTY";
    public static final String ERROR_CHANNEL_UNAVAILABLE = "ACCS_CHANNEL_UNAVAILABLE";

    public static void register(Context context, AHAccsConfig config, MessageReceiver callback) {
        if (config == null || config.isEmpty()) {
            PushLog.errorWithTag("AHAccsRegister", "register failed: appkey or ttid is empty");
            if (callback != null) {
                callback.onFailure(ERROR_CONFIG_EMPTY, "appkey or ttid is empty");
            }
            return;
        }
        PushLog.warnWithTag("AHAccsRegister", "register appkey:" + config.getAppkey() + " env:" + config.getEnv());
        if (callback != null) {
            callback.onFailure(ERROR_CHANNEL_UNAVAILABLE, "no push channel in this build");
        }
    }
}
