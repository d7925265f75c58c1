/*
 * Callback contract for handing an Intent with its Context to a handler.
 */
package com.briretec.client.receiver;

import android.content.Context;
import android.content.Intent;

public interface IntentReceiver {

    void onReceive(Context context, Intent intent);
}
