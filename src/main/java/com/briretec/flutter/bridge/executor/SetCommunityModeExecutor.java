/*
 * Posts a FlagHolder carrying the "isCommunity" argument on the default EventBus. When that flag
 * is true, it registers an OpenCommunityOnIdleHandler, so the community page opens once the
 * current thread's queue is idle.
 */
package com.briretec.flutter.bridge.executor;

import android.os.Looper;

import java.util.Map;

import com.briretec.flutter.b.FlagHolder;
import com.taobao.selvodor.plugin.PluginExecutor;

import de.greenrobot.event.EventBus;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: SetCommunityModeExecutor
 */
public class SetCommunityModeExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Object object = methodCall.arguments();
        Map<String, Object> data = (Map<String, Object>) object;
        Boolean isCommunity = (Boolean) data.get("isCommunity");
        EventBus.getDefault().post(new FlagHolder(isCommunity));
        // Unboxing throws NullPointerException here if isCommunity is missing, after the event has
        // already been posted.
        if (isCommunity) {
            //延迟打开
            Looper.getMainLooper();
            // Looper.myQueue() is the calling thread's queue, so the page opens only after the
            // messages already pending there have run.
            Looper.myQueue().addIdleHandler(new OpenCommunityOnIdleHandler(this));
        }
        return result;
    }
}
