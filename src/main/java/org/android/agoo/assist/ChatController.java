package org.android.agoo.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import org.android.agoo.a.a_2;
import org.android.agoo.assist.channel.VendorChecker;
import org.android.agoo.assist.channel.vendor.HonorChecker;
import org.android.agoo.assist.channel.vendor.HuaweiChecker;
import org.android.agoo.assist.channel.vendor.OppoChecker;
import org.android.agoo.assist.channel.vendor.VivoChecker;
import org.android.agoo.assist.channel.vendor.XiaomiChecker;
import org.android.agoo.assist.model.PushChannelInfo;

/**
 * The push assist: finds which vendor push service the device has (the checker chain), then
 * registers the app with it through the app's register callback, and keeps the token the vendor
 * service hands back under the channel's token key.
 */
public class ChatController {
    private static final String PREFS = "agoo_assist";

    public static Context appContext;
    private static a_2 registerCallback;
    private static PushChannelInfo channelInfo;

    public static synchronized void register(Context context, a_2 callback) {
        appContext = context.getApplicationContext();
        registerCallback = callback;
        VendorChecker chain = new XiaomiChecker();
        chain.setNext(new HuaweiChecker()).setNext(new HonorChecker()).setNext(new OppoChecker())
                .setNext(new VivoChecker());
        Pair<Boolean, PushChannelInfo> found = chain.resolve(appContext);
        channelInfo = found.first ? found.second : null;
        if (channelInfo == null) {
            return;
        }
        channelInfo.initialize(appContext);
        if ("honor".equals(channelInfo.getName())) {
            // the register task knows no Honor registrar; Honor is asked for its token directly
            callback.b(appContext);
        } else {
            new Thread(new AssistRegisterTask(new BaseMeetingComponent(appContext)), "agoo-assist").start();
        }
    }

    /**
     * The app's register callback when the device's channel is the named one, else null.
     */
    public static synchronized a_2 callbackFor(String channelName) {
        if (channelInfo != null && channelInfo.getName().equals(channelName)) {
            return registerCallback;
        }
        return null;
    }

    /** The name of the device's vendor channel, or null when it has none. */
    public static synchronized String getChannelName() {
        return channelInfo == null ? null : channelInfo.getName();
    }

    /**
     * A token from the vendor service: kept under the channel's token key and handed to the
     * channel. Empty tokens (a failed registration) are dropped.
     */
    public static synchronized void onToken(String token) {
        if (TextUtils.isEmpty(token) || channelInfo == null || appContext == null) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(channelInfo.getTokenKey(), token).apply();
        channelInfo.getChannel().onToken(token);
    }

    /** The token last kept for the device's channel, or null. */
    public static synchronized String getToken() {
        if (channelInfo == null || appContext == null) {
            return null;
        }
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(channelInfo.getTokenKey(), null);
    }
}
