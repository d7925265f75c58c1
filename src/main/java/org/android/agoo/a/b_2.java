package org.android.agoo.a;

import android.content.Context;

import org.android.agoo.assist.ChatController;

/**
 * Entry of the push assist: a(context, callback) registers the app with the device's vendor push
 * service, a(token) reports the token that service issued.
 */
public class b_2 {

    public static void a(Context context, a_2 callback) {
        ChatController.register(context, callback);
    }

    public static void a(String token) {
        ChatController.onToken(token);
    }
}
