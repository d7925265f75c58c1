/*
 * Closes pages named in a comma-separated argument by posting one EventBus event per name. A name
 * that starts with "flutter" and is longer than the prefix becomes a CloseFlutterPageEvent
 * carrying the route name after the prefix. Every other non-empty name becomes a
 * CloseNativePageEvent with the name unchanged. No reply is sent on the result.
 */
package com.briretec.flutter.bridge.executor;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.selvodor.event.CloseFlutterPageEvent;
import com.taobao.selvodor.event.CloseNativePageEvent;
import com.taobao.selvodor.plugin.PluginExecutor;

import de.greenrobot.event.EventBus;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import mtopsdk.common.util.h;

import java.util.Map;

public class ClosePageExecutor implements PluginExecutor {

    // 路由名之前的前缀长度，含分隔符
    private static int prefixLength = 8;
    /**
     * Seven characters long, one less than prefixLength, because the cut also drops the separator
     * that follows it.
     */
    private static String flutterPrefix = "flutter";


    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        Map<String, ?> arguments = (Map<String, ?>) call.arguments();
        String closePageNames = (String) arguments.get("closePageNames");
        Log.d("PluginExecutor", "ClosePage pageNames: " + closePageNames);
        if (!h.a(closePageNames)) {
            String[] mCuttentPage = closePageNames.split(",");
            if (mCuttentPage != null && mCuttentPage.length > 0) {
                for (String pageName : mCuttentPage) {
                    // Empty segments are skipped, such as the middle one in "a,,b", so they post
                    // no event.
                    if (!TextUtils.isEmpty(pageName)) {
                        // Example: "flutter/detail" has length 14 > 8, so the route "detail" is
                        // posted; "flutter/" has length 8, fails the test and is posted as a
                        // native page name.
                        if (pageName.startsWith(ClosePageExecutor.flutterPrefix) && pageName.length() > ClosePageExecutor.prefixLength) {
                            String flutterRouteName = pageName.substring(ClosePageExecutor.prefixLength, pageName.length());
                            Log.d("PluginExecutor", "ClosePage flutterRouteName: " + flutterRouteName);
                            EventBus.getDefault().post(new CloseFlutterPageEvent(flutterRouteName));
                        } else {
                            EventBus.getDefault().post(new CloseNativePageEvent(pageName));
                        }
                    }
                }
            }
        }
        return result;
    }

}
