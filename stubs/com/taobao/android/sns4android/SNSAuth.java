// Stand-in for the social sign-in SDK (sign-in through another installed app). No such app is
// present here: the platform keys are kept, and a sign-in attempt fails with an exception.
package com.taobao.android.sns4android;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

public class SNSAuth {
    private static final Map<SNSPlatform, String[]> CONFIGS = new EnumMap<>(SNSPlatform.class);

    public static void init(SNSPlatform platform, String appKey, String appSecret, String redirectUrl) {
        CONFIGS.put(platform, new String[] {appKey, appSecret, redirectUrl});
    }

    public static void signIn(SNSPlatform platform, Activity activity) {
        throw new IllegalStateException("no app for " + platform + " sign-in is installed");
    }
}
