/*
 * Launches a configured activity for an authentication step and receives its outcome by broadcast.
 * The constructor builds an action string from the class name and the current time in
 * milliseconds. doProcess registers a receiver for that action once, stores the context in a
 * static map under activityClassName and starts the activity with the action in its extras. The
 * activity removes that context and broadcasts its result to the action, and the receiver
 * dispatches on K_CALLBACK_TYPE to the auth callback. activityClassName must be set before
 * doProcess runs.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.AuthProcessorBase;
import com.alibaba.security.biometrics.broadcast.BroadcastManager;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * AuthActivity的Processor基类，负责启动Activity，处理callback回调等，android端实现
 */
public class AuthActivityProcessor extends AuthProcessorBase {

    /**
     * Shared by all processors and created on first put. It is keyed by activity class name, so a
     * second launch of the same activity class before the first onCreate replaces the stored
     * context.
     */
    static private ConcurrentHashMap<String, AuthContext> authContextMap = null;

    public String receiverAction;

    public String activityClassName;

    public AuthBroadCastReceiver receiver;

    public AuthActivityProcessor() {
        // Produces an action of the form class name, a dot, then the current millisecond count,
        // which the launched activity uses as its broadcast action.
        receiverAction = getClass().getName() + "." + System.currentTimeMillis();
    }

    @Override
    public boolean doProcess(AuthContext ctx) {
        LogUtil.debug("AuthActivityProcessor", "[doProcess] start ...");

        boolean result = true;

        // 注册广播，用来接收actaivity的返回结果
        if (receiver == null) {
            // Registered only on the first doProcess for this instance, against the application
            // context's manager; later calls reuse it.
            receiver = new AuthBroadCastReceiver();
            IntentFilter filter = new IntentFilter(receiverAction);
            BroadcastManager.getInstance(ctx.getContext().getApplicationContext()).registerReceiver(receiver, filter);
        }

        /* 设置当前调用的处理器 */
        ctx.setActualProcessor(this);

        /* 调用验证Activity */
        Intent intent = new Intent();
        intent.setClassName(ctx.getContext(), activityClassName);
        // NEW_TASK lets startActivity work when the starting context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("K_PROCESSOR_NAME", receiverAction);

        /* 将验证上下文信息保存在缓存中，供活体Activity使用 */
        AuthActivityProcessor.putAuthContext(activityClassName, ctx);
        // The context is stored before the activity starts so its onCreate can remove it under the
        // same class name.
        getContext().startActivity(intent);

        LogUtil.debug("AuthActivityProcessor", "[doProcess] ... end");

        return result;
    }

    /**
     * 广播获取验证结果信息,根据回调类型来区别处理
     *
     */
    public class AuthBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // The result is dropped when the processor's authContext or callback is null, or
                // when the intent lacks K_CALLBACK_RESULTDATA.
                if (authContext != null && authContext.getAuthCallback() != null) {
                    if (intent.hasExtra("K_CALLBACK_RESULTDATA")) {

                        /* 解析结果信息 */
                        Bundle bundle = intent.getBundleExtra("K_CALLBACK_RESULTDATA");

                        /* 获取返回类型，默认为成功 */
                        int callbackType = bundle.getInt("K_CALLBACK_TYPE", 1);

                        // A bundle without a type counts as success (default 1). A null bundle
                        // throws on getInt, and the catch below logs it.
                        if (callbackType == 1) {

                            /* 成功 */
                            authContext.getAuthCallback().onSuccess(getContext(), bundle);

                        } else if (callbackType == 2) {

                            /* 错误 */
                            int code = -1;
                            if (bundle != null) {
                                // An error without a code reaches onError as -1.
                                code = bundle.getInt("K_CALLBACK_ERRORCODE", -1);
                            }

                            authContext.getAuthCallback().onError(getContext(), code, bundle);

                        } else if (callbackType == 3) {

                            /* 信息反馈 */
                            String message = null;
                            if (bundle != null) {
                                message = bundle.getString("K_CALLBACK_MESSAGE", null);
                            }
                            authContext.getAuthCallback().onMessage(getContext(), message, bundle);

                        } else if (callbackType == 4) {

                            /* 采集质量信息反馈 */

                        } else if (callbackType == 5) {

                            // Type 5 passes a recorded video's path and success flag; type 4 above
                            // is received but ignored.
                            if (bundle != null) {
                                String filepath = bundle.getString("filepath");
                                boolean isSuccessful = bundle.getBoolean("isSuccessful");
                                authContext.getAuthCallback().onRecordVideo(getContext(), filepath, isSuccessful);
                            }

                        }
                    }
                }
            } catch (Throwable e) {
                LogUtil.error("AuthActivityProcessor", e);
            }

        }

        @Override
        public void finalize() throws Throwable {
            if (authContext != null && authContext.getContext() != null) {
                BroadcastManager.getInstance(authContext.getContext().getApplicationContext()).unregisterReceiver(this);
            }
            super.finalize();
        }

    }

    /**
     * 将验证相关的上下文信息放入缓存中
     *
     */
    public static void putAuthContext(String clzname, AuthContext ctx) {

        LogUtil.debug("AuthActivityProcessor", "[putAuthContext] start ... --key: " + clzname);

        if (authContextMap == null) {
            authContextMap = new ConcurrentHashMap<String, AuthContext>();
        }

        // A second put for the same class name replaces the earlier context.
        authContextMap.put(clzname, ctx);

        LogUtil.debug("AuthActivityProcessor", "[putAuthContext] ... end");
    }

    /**
     * 从缓存中取出并移除验证相关的上下文信息
     *
     */
    public static AuthContext removeAuthContext(String clzname) {

        AuthContext ctx = null;

        LogUtil.debug("AuthActivityProcessor", "[removeAuthContext] start ...");

        if (authContextMap != null) {
            // Removal makes each stored context single-use: a second call for the same name
            // returns null.
            ctx = authContextMap.remove(clzname);
            LogUtil.debug("AuthActivityProcessor", "[removeAuthContext] ... end --ctx: " + ctx);
        } else {
            LogUtil.debug("AuthActivityProcessor", "[removeAuthContext] ... end");
        }

        return ctx;

    }

}
