/*
 * Listens for the notification-click broadcast action and hands matching intents to the shared
 * click router; intents with any other action are only logged and otherwise ignored.
 */
package com.briretec.im.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briretec.client.push2.PushClickRouter;

@Deprecated
public class PushBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String broadctasType = intent.getAction();
		Log.d("PushBroadcastReceiver", "onReceive action:" + broadctasType);

		if ("action.selvodor.push.notification.click".equals(broadctasType)) {
			PushClickRouter.getInstance().handleNotifyClick(context, intent);
		}
	}

}
