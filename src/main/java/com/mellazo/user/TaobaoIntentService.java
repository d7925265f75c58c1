/*
 * Handles push service callbacks. Incoming message intents go to PushHandler. Error, registration
 * and unregistration callbacks only write their string argument to PushLog's debug output.
 */
package com.mellazo.user;

import android.content.Context;
import android.content.Intent;

import com.briretec.client.PushLog;
import com.briretec.client.push2.PushHandler;
import com.taobao.agoo.TaobaoBaseIntentService;

public class TaobaoIntentService extends TaobaoBaseIntentService {

    @Override
    protected void onMessage(Context context, Intent intent) {
        // Passes the context and intent on unchanged.
        PushHandler.handleIntent(context, intent);
    }

    @Override
    protected void onError(Context context, String s) {
        PushLog.debug("onError->s=" + s);
    }

    @Override
    protected void onRegistered(Context context, String s) {
        PushLog.debug("onRegistered->s=" + s);
    }

    @Override
    protected void onUnregistered(Context context, String s) {
        PushLog.debug("onUnregistered->s=" + s);
    }
}
