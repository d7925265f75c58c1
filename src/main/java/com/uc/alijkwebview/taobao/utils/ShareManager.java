/*
 * Routes a share to the handler set through setUserListener or, when none is set, to an
 * ACTION_SEND chooser started from the application context. The handler is read once into a local,
 * so a concurrent change cannot swap it mid-call. The handler receives params unchanged, null
 * included.
 */
package com.uc.alijkwebview.taobao.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;

import java.util.Map;

/**
 * Shares what a web page hands over (title, content, shareUrl): to the app's share handler once
 * one is set, else the text and link go to the system's share sheet.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    private static volatile ParamsHandler userListener;

    public static void setUserListener(ParamsHandler listener) {
        userListener = listener;
    }

    public void share(Map<String, Object> params) {
        ParamsHandler listener = userListener;
        if (listener != null) {
            listener.handle(params);
            return;
        }
        Context context = GlobalConfig.getApplication();
        if (context == null || params == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Non-empty values are joined with newlines in this order: title "A", empty content and
        // shareUrl "u" give "A\nu".
        for (String key : new String[]{"title", "content", "shareUrl"}) {
            Object value = params.get(key);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Object title = params.get("title");
        // The subject is set from any non-null title, even an empty one.
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title.toString());
        }
        Intent chooser = Intent.createChooser(send, null);
        // Needed because the application context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
