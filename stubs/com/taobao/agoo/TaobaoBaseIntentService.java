// Stand-in for the push SDK's base of the service that receives what the push channel delivers.
// No push server is reachable here; an intent sent to the service (by the app or a test) is
// handed to the callback its "command" extra names: "message" (the intent itself), "error",
// "registration" or "unregister" (the "value" extra).
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String command = intent.getStringExtra("command");
        String value = intent.getStringExtra("value");
        Context context = getApplicationContext();
        if ("error".equals(command)) {
            onError(context, value);
        } else if ("registration".equals(command)) {
            onRegistered(context, value);
        } else if ("unregister".equals(command)) {
            onUnregistered(context, value);
        } else {
            onMessage(context, intent);
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
