// Stand-in for the privacy-permission SDK's core. The authorization state is the platform's
// permission state; a request does not show the system prompt here, it answers with the current
// state. Opening the settings starts the app's details page in the system settings.
package com.alibaba.wireless.aliprivacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.wireless.aliprivacy.adapter.ConfigSource;
import com.alibaba.wireless.aliprivacy.adapter.Tracker;
import com.alibaba.wireless.aliprivacy.core.context.AppContext;
import com.alibaba.wireless.aliprivacy.core.settings.DialogActions;

import java.util.HashMap;
import java.util.Map;

public class AuthCore {
    private static volatile Tracker tracker;
    private static volatile Map<String, String> config = new HashMap<>();

    public static void init(Context context, ConfigSource configSource, Tracker analytics) {
        AppContext.set(context);
        tracker = analytics;
        if (configSource != null) {
            configSource.register();
        }
    }

    public static void updateConfig(Map<String, String> configs) {
        config = configs == null ? new HashMap<>() : new HashMap<>(configs);
    }

    public static AuthStatus checkAuthStatus(Activity activity, AuthType authType) {
        if (authType == AuthType.UNKNOWN || authType.permissions.length == 0) {
            return AuthStatus.UNKNOWN;
        }
        for (String permission : authType.permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return activity.shouldShowRequestPermissionRationale(permission)
                        ? AuthStatus.SHOULD_SHOW_RATIONALE : AuthStatus.FIRST_TIME_OR_NEVER_AGAIN;
            }
        }
        return AuthStatus.GRANTED;
    }

    public static void requestAuth(Context context, AuthType authType, AuthCallback callback) {
        AuthStatus status = context instanceof Activity ? checkAuthStatus((Activity) context, authType) : AuthStatus.UNKNOWN;
        track("requestAuth", authType, status);
        if (callback != null) {
            callback.onResult(0, authType, status);
        }
    }

    public static void requestAuth(Context context, AuthType authType, DialogActions actions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (actions != null) {
                actions.onSuccess(intent);
            }
        } catch (Exception e) {
            if (actions != null) {
                actions.onError(e, intent);
            }
        }
    }

    private static void track(String action, AuthType authType, AuthStatus status) {
        Tracker t = tracker;
        if (t != null) {
            HashMap<String, String> args = new HashMap<>();
            args.put("type", authType.name());
            args.put("status", status.name());
            t.track("AliPrivacy", 19999, action, args);
        }
    }
}
