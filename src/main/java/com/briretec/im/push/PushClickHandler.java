/*
 * Opens the right screen when a push notification is clicked. handleClick copies the push id, tag,
 * URL and message id from the click intent onto the wrapped target intent, then reports the click.
 * It starts that target when a navigation service exists and the app is running and in front, or
 * the package is one fixed name. Otherwise it starts the app's launch activity with the click
 * intent's extras. The same work runs when the class receives an intent as an IntentReceiver.
 */
package com.briretec.im.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.client.receiver.IntentReceiver;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.NavigationService;
import com.taobao.selvodor.GlobalConfig;

import java.util.List;

public class PushClickHandler implements IntentReceiver{

	public static void handleClick(Context context, Intent intent) {
		String agooMsgId = intent.getStringExtra("bundle_message_id");
		String packageName = GlobalConfig.getApplication().getPackageName();
		// The target travels as a parcelable extra; when absent, the launch activity is started
		// instead.
		Intent targetIntent = intent.getParcelableExtra("bundle_intent");

		if (targetIntent != null) {
			targetIntent.putExtra("bundle_message_push_id", intent.getStringExtra("bundle_message_push_id"));
			targetIntent.putExtra("bundle_message_tag", intent.getStringExtra("bundle_message_tag"));
			targetIntent.putExtra("bundle_message_url", intent.getStringExtra("bundle_message_url"));

			if (!TextUtils.isEmpty(agooMsgId)) {
				targetIntent.putExtra("AliAgooMsgID", agooMsgId);
			}
		}

		// The click is reported before any navigation, so it is counted even if starting an
		// activity fails.
		PushStatsReporter.reportPushClick(intent);

		boolean isAppAlive = isAppAlive(context, packageName);
		Log.d("PushBroadcastReceiver", "onReceive isAppAlive:" + isAppAlive);

		NavigationService ns = ServiceRegistry.getInstance().get(NavigationService.class);
		if (ns != null && (isAppAlive || "com.mellazo.user".equals(packageName))) {
			try {
				Log.d("PushBroadcastReceiver", "onReceive targetIntent:" + targetIntent);

				//没有目标的Intent，拉起主界面
				if (targetIntent == null) {
					Log.d("PushBroadcastReceiver", "onReceive start main Activity");
					launchMainActivity(context, intent.getExtras());
					return;
				}

				// Replaces any flags on the target with NEW_TASK, which starting an activity from
				// a non-activity context requires.
				targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Unlike the guarded copy above, this sets the id even when it is null or empty.
				targetIntent.putExtra("AliAgooMsgID", agooMsgId);

				context.startActivity(targetIntent);
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.d("PushBroadcastReceiver", "onReceive exception\uff1a" + ex.toString());
			}
		} else {
			launchMainActivity(context, intent.getExtras());
		}
	}

	private static void launchMainActivity(Context context, Bundle extras) {
		// Uses the app's own launcher intent, with the click's extras copied onto it when present.
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Log.d("PushBroadcastReceiver", "onReceive launchIntent\uff1a" + launchIntent.getComponent());
		// The flag pair a launcher uses, so an existing task is brought forward rather than a
		// second one created.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Log.d("PushBroadcastReceiver", "onReceive intent.getExtras()\uff1a" + extras);
		if (extras != null) {
			launchIntent.putExtras(extras);
		}

		context.startActivity(launchIntent);
	}

	/**
	 * True only when a running process has exactly the package's name and isAppOnTop also holds;
	 * otherwise false.
	 */
	private static boolean isAppAlive(Context context, String packageName) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
		for (int i = 0; i < processInfos.size(); i++) {
			if (processInfos.get(i).processName.equals(packageName)) {
				return isAppOnTop(context);
			}
		}

		return false;
	}

	private static boolean isAppOnTop(Context context) {
		ActivityManager mManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// True if the top activity of any of up to 100 running tasks belongs to this app.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = mManager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
			if (taskInfo.topActivity.getPackageName().equals(context.getPackageName()))
				return true;
		}

		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		handleClick(context, intent);
	}
}
