/*
 * Routes a tap on a notification: if any click handler is registered, each gets the intent in the
 * order it was added and nothing else happens. Otherwise the Intent stored under bundle_intent is
 * started, or the app's launch intent when that is absent. handleClick is the same as
 * handleNotifyClick, and a dismissal is only logged.
 */
package com.briretec.client.push2;

import android.content.Context;
import android.content.Intent;

import com.briretec.client.PushLog;
import com.briretec.client.receiver.IntentReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where a tap on a push notification goes: the registered click handlers get the click intent;
 * with none registered, the page the push carries (extra bundle_intent) is opened, or the app.
 */
public class PushClickRouter {
    private static final PushClickRouter INSTANCE = new PushClickRouter();
    /**
     * Copy-on-write, so a handler added while a click is being delivered causes no
     * ConcurrentModificationException and gets only later clicks.
     */
    private final List<IntentReceiver> handlers = new CopyOnWriteArrayList<>();

    public static PushClickRouter getInstance() {
        return INSTANCE;
    }

    public void addHandler(IntentReceiver handler) {
        // Null and a handler already present, compared by equals, are ignored, so each handler
        // gets a click once.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void handleNotifyClick(Context context, Intent intent) {
        // One registered handler is enough to skip the default navigation below, even if the
        // handlers do nothing.
        if (!handlers.isEmpty()) {
            for (IntentReceiver handler : handlers) {
                handler.onReceive(context, intent);
            }
            return;
        }
        Intent target = intent == null ? null : (Intent) intent.getParcelableExtra("bundle_intent");
        if (target == null) {
            // A package without a launcher activity yields null here, and then nothing is started.
            target = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (target != null) {
            // Required because the context may not be an activity, and starting an activity from
            // such a context without a new task fails.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(target);
        }
    }

    public void handleClick(Context context, Intent intent) {
        handleNotifyClick(context, intent);
    }

    public void handleDismiss(String messageId) {
        PushLog.warn("notification dismissed, msgId=" + messageId);
    }
}
