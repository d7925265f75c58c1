/*
 * Routes a tap on a push notification to a screen. It reports the message click when an id is
 * present, then asks isAppAlive whether this package has a running process and a task whose top
 * activity is ours. If so, it opens the nested target intent when that intent names one of this
 * app's components, and otherwise the portal screen. If not, it cold-starts the launch activity
 * and hands it all incoming extras. Both branches log the same click event.
 */
package com.briretec.im.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.briretec.client.config.AHProviderContainer;
import com.briretec.client.config.provider.IRouterProvider;
import com.briretec.client.config.provider.UTHelper;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push intent handler
 */

public class PushIntentHandler {

    /**
     * Extra keys read from the incoming intent; BUNDLE_INTENT holds the nested Intent to open.
     */
    public static final String BUNDLE_MESSAGE_ID = "bundle_message_id";
    public static final String BUNDLE_TASK_ID = "bundle_task_id";
    public static final String BUNDLE_FROM_THIRD_CHANNEL_PUSH = "is_third_channel";
    public static final String BUNDLE_INTENT = "bundle_intent";


    public static void handlePushNotificationClick(Context context, Intent intent) {
        String action = intent.getAction();

        final String msgId = intent.getStringExtra(BUNDLE_MESSAGE_ID);
        final String taskId = intent.getStringExtra(BUNDLE_TASK_ID);

        if (!TextUtils.isEmpty(msgId)) {
            TaobaoRegister.clickMessage(context, msgId, taskId);
        }

        // Alive needs both a process with the package name and a task topped by our activity; a
        // live process with no such task counts as not alive, so the cold-start branch runs.
        boolean isAppAlive = isAppAlive(context, GlobalConfig.getApplication().getPackageName());
        Log.d("PushBroadcastReceiver", "onReceive isAppAlive:" + isAppAlive);
        if (isAppAlive) {
            Intent portalIntent = AHProviderContainer.getInstance().get(IRouterProvider.class).getPortalIntent(context);
            // NEW_TASK is set because the context need not be an Activity; setFlags replaces any
            // flags the intent already had.
            portalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                Intent targetIntent = intent.getParcelableExtra(BUNDLE_INTENT);
                Log.d("PushBroadcastReceiver", "onReceive targetIntent:" + targetIntent);
                // instanceof also rejects a null extra, and isOwnComponent rejects implicit
                // intents and other packages' components; both cases fall back to the portal
                // screen.
                if (targetIntent instanceof Intent && isOwnComponent(context, targetIntent)) {
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    boolean thirdChannel = intent.getBooleanExtra(BUNDLE_FROM_THIRD_CHANNEL_PUSH, false);
                    Log.d("PushBroadcastReceiver", "onReceive getClassName:" + targetIntent.getComponent().getClassName());
                    // For third-channel pushes the portal screen is started first, then the
                    // target, so both are launched in that order.
                    if (thirdChannel) {
                        context.startActivity(portalIntent);
                    }
                    // Click event 19999 carries ARG1 PUSH, ARG2 PUSH_CLICK and ARG3 as JSON, e.g.
                    // {"pushId":"p1"} when the target holds pushId p1.
                    Map<String, String> args = new HashMap<>();
                    args.put("ARG1", "PUSH");
                    args.put("ARG2", "PUSH_CLICK");
                    Map<String, String> bizArgs = new HashMap<>();
                    bizArgs.put("pushId", targetIntent.getStringExtra("pushId"));
                    args.put("ARG3", JSON.toJSONString(bizArgs));
                    UTHelper.custom(null, "19999", args);
                    context.startActivity(targetIntent);
                } else {
                    Log.d("PushBroadcastReceiver", "onReceive start main Activity");
                    context.startActivity(portalIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("PushBroadcastReceiver", "onReceive exception：" + e.toString());
            }

        } else {
            //获取该应用的启动类
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(GlobalConfig.getApplication().getPackageName());
            Log.d("PushBroadcastReceiver", "onReceive launchIntent：" + launchIntent.getComponent());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Log.d("PushBroadcastReceiver", "onReceive intent.getExtras()：" + intent.getExtras());
            if (intent.getExtras() != null) {
                // Copies every incoming extra, including the nested target and message ids, so the
                // launch activity can read them; this branch does not start the target itself.
                launchIntent.putExtras(intent.getExtras());
                Intent targetIntent = intent.getParcelableExtra(BUNDLE_INTENT);
                if (targetIntent != null){
                    Map<String, String> args = new HashMap<>();
                    args.put("ARG1", "PUSH");
                    args.put("ARG2", "PUSH_CLICK");
                    Map<String, String> bizArgs = new HashMap<>();
                    bizArgs.put("pushId", targetIntent.getStringExtra("pushId"));
                    args.put("ARG3", JSON.toJSONString(bizArgs));
                    UTHelper.custom(null, "19999", args);
                }
            }
            Log.d("PushBroadcastReceiver", "onReceive launchIntent.getExtras()：" + launchIntent.getExtras());
            context.startActivity(launchIntent);
        }
    }

    private static boolean isOwnComponent(Context context, Intent target) {
        android.content.ComponentName component = target.getComponent();
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

    /**
     * 判断应用是否已经启动
     *
     * @param context:   上下文环境
     * @param className: 要判断的应用的包名
     * @return boolean
     */
    private static boolean isAppAlive(Context context, String className) {
        // Looks for a process whose name equals the given string; a match still defers to the task
        // check, so a process without one of our tasks yields false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(className)) {
                return isTaskHaveActivity(context);
            }
        }
        return false;
    }

    /*
     * 循环判断app包名下是否有任务栈，即activity是否存在，如果有则认为app没被划掉了
     *
     * @param context :上下文环境
     * return boolean
     */
    private static boolean isTaskHaveActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 100 running tasks; any task whose top activity is in this package makes the
        // result true.
        List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : appTask) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
