// Stand-in for the sign-in SDK's service lookup; the navigator opens the stand-in sign-in page.
package com.ali.user.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ali.user.mobile.login.ui.UserLoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(NavigatorService.class, new NavigatorService() {
            @Override
            public void openLoginPage(Context context, String account, Bundle extras) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
