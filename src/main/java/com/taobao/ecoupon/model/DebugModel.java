package com.taobao.ecoupon.model;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.selvodor.GlobalConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The debug query of the hidden settings panel (ten taps on the settings page). No server API for
 * it is known, so it answers with the app's own debug state: environment, app version and the
 * signed-in user. The settings page only writes the answer to the log.
 */
public class DebugModel {

    public void requestDebug(RequestListener listener) {
        if (listener == null) {
            return;
        }
        Map<String, String> state = new LinkedHashMap<>();
        state.put("environment", String.valueOf(GlobalConfig.environment));
        state.put("appVersion", GlobalConfig.appVersion);
        state.put("userId", GlobalConfig.userId);
        state.put("userNick", GlobalConfig.userNick);
        listener.onSuccess(null, null, 0, state);
    }
}
