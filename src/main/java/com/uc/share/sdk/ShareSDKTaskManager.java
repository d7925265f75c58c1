/*
 * Maps task interface classes to factories, filled in the static block with Wechat, QQ, DD and
 * Alipay entries. buildShareTask looks up the factory by the exact class passed and returns a new
 * task. runShareSDKTask logs, registers an optional handler under the task's name, records a stat
 * and then runs the task.
 */
package com.uc.share.sdk;

import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.stat.ShareStatAgent;
import com.uc.share.sdk.share.handler.ShareHandler;
import com.uc.share.sdk.share.handler.ShareRegistry;
import com.uc.share.sdk.third.alipay.IAPShareTask;
import com.uc.share.sdk.third.dd.IDDShareTask;
import com.uc.share.sdk.third.qq.IQQShareTask;
import com.uc.share.sdk.third.wechat.IWechatShareTask;

import java.util.HashMap;
import java.util.Map;

public class ShareSDKTaskManager {

    /**
     * Keys are the task interfaces, and lookup is by exact class, so passing a concrete class such
     * as WechatShareTask.class finds no factory.
     */
    private static Map<Class<? extends ShareSDKTask>, ShareTaskFactory> taskFactories = new HashMap<>();

    static {
        registerFactory(IWechatShareTask.class, new WechatTaskFactory());
        registerFactory(IQQShareTask.class, new QQTaskFactory());
        registerFactory(IDDShareTask.class, new DDTaskFactory());
        registerFactory(IAPShareTask.class, new AlipayTaskFactory());
    }

    private static <T extends ShareSDKTask> ShareTaskFactory getFactory(Class<T> taskClass) {
        return taskFactories.get(taskClass);
    }

    public static <T extends ShareSDKTask> T buildShareTask(Class<T> taskClass) {
        ShareTaskFactory shareTaskFactory = getFactory(taskClass);
        // An unregistered class is logged and then raised as a RuntimeException, never returned as
        // null.
        if (shareTaskFactory == null) {
            ShareLog.error(ShareSDKTaskManager.class.getSimpleName(), String.format(
                    "buildShareTask Failed: %s", taskClass.getName()));
            throw new RuntimeException(
                    String.format("buildShareTask Failed: %s", taskClass.getName()));
        }
        // Unchecked cast: the factory registered for a class must return an instance of that type,
        // or the caller fails with a ClassCastException on assignment.
        return (T) shareTaskFactory.create();
    }

    public static void registerFactory(Class<? extends ShareSDKTask> taskClass, ShareTaskFactory shareTaskFactory) {
        // put replaces any factory already stored for the same class, so a later registration
        // overrides the defaults from the static block.
        taskFactories.put(taskClass, shareTaskFactory);
    }

    public static <T extends ShareSDKTask> void runShareSDKTask(T task, ShareHandler shareHandler) {
        ShareLog.info(ShareSDKTaskManager.class.getSimpleName(), String.format(
                "runShareSDKTask: %s", task.taskName()));
        if (shareHandler != null) {
            // The handler is registered under taskName before runTask is called, so it is in place
            // when the task starts.
            ShareRegistry.register(shareHandler, task.taskName());
        }
        ShareStatAgent.recordTaskRun(task);
        task.runTask();
    }
}
