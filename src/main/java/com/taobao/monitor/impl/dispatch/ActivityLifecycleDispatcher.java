/*
 * Turns Activity lifecycle calls into Android Messages and sends them through the shared
 * MessageDispatcher. The instance registers itself as a MessageListener, and getWhats lists the
 * codes it handles. Each event has its own code, from 130 for created to 135 for destroyed. The
 * Activity goes in obj and the timestamp goes in the data Bundle under "time"; created also
 * carries its params under "params". onMessage reads these back and calls the matching method on
 * the registered listeners.
 */
package com.taobao.monitor.impl.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.taobao.monitor.common.BundleMap;
import com.taobao.monitor.impl.common.MessageDispatcher;
import com.taobao.monitor.logger.MonitorLogger;

import java.util.Map;

public class ActivityLifecycleDispatcher extends EventDispatcher<ActivityLifecycleDispatcher.ActivityLifecycleListener> implements MessageDispatcher.MessageListener {

    /**
     * Registering in the constructor adds each new instance to the shared MessageDispatcher as
     * soon as it is built.
     */
    public ActivityLifecycleDispatcher() {
        MessageDispatcher.getInstance().register(this);
    }

    /**
     * The params map is wrapped in BundleMap so that putSerializable can store it. onMessage
     * unwraps it with getData before calling onCreated.
     */
    public void dispatchCreated(Activity activity, Map<String, Object> params, long time){
        // Message.obtain takes a message from Android's global pool instead of allocating a new
        // one.
        Message message = Message.obtain();
        message.what = 130;
        message.obj = activity;
        Bundle data = MessageDispatcher.getInstance().obtainBundle();
        data.putSerializable("params",new BundleMap(params));
        data.putLong("time",time);
        message.setData(data);
        MessageDispatcher.getInstance().send(message);
    }

    /**
     * Started, resumed, paused, stopped and destroyed build the same message as created, minus the
     * params entry. They differ only in the code, 131 to 135.
     */
    public void dispatchStarted(Activity activity, long time){
        Message message = Message.obtain();
        message.what = 131;
        message.obj = activity;
        Bundle data = MessageDispatcher.getInstance().obtainBundle();
        data.putLong("time",time);
        message.setData(data);
        MessageDispatcher.getInstance().send(message);
    }

    public void dispatchResumed(Activity activity, long time){
        Message message = Message.obtain();
        message.what = 132;
        message.obj = activity;
        Bundle data = MessageDispatcher.getInstance().obtainBundle();
        data.putLong("time",time);
        message.setData(data);
        MessageDispatcher.getInstance().send(message);
    }

    public void dispatchPaused(Activity activity, long time){
        Message message = Message.obtain();
        message.what = 133;
        message.obj = activity;
        Bundle data = MessageDispatcher.getInstance().obtainBundle();
        data.putLong("time",time);
        message.setData(data);
        MessageDispatcher.getInstance().send(message);
    }

    public void dispatchStopped(Activity activity, long time){
        Message message = Message.obtain();
        message.what = 134;
        message.obj = activity;
        Bundle data = MessageDispatcher.getInstance().obtainBundle();
        data.putLong("time",time);
        message.setData(data);
        MessageDispatcher.getInstance().send(message);
    }

    public void dispatchDestroyed(Activity activity, long time){
        Message message = Message.obtain();
        message.what = 135;
        message.obj = activity;
        Bundle data = MessageDispatcher.getInstance().obtainBundle();
        data.putLong("time",time);
        message.setData(data);
        MessageDispatcher.getInstance().send(message);
    }

    @Override
    public int [] getWhats() {
        return new int[]{
                130,
                131,
                132,
                133,
                134,
                135
        };
    }

    @Override
    public void onMessage(int what, Message msg) {
        try {
            Bundle bundle = msg.getData();
            switch (what){
                case 130:
                    for (ActivityLifecycleListener listener:listeners){
                        // If the Bundle has no "params" entry, getSerializable returns null and
                        // the getData call throws.
                        listener.onCreated((Activity) msg.obj,((BundleMap)bundle.getSerializable("params")).getData(),bundle.getLong("time"));
                    }
                    break;
                case 131:
                    for (ActivityLifecycleListener listener:listeners){
                        listener.onStarted((Activity) msg.obj,bundle.getLong("time"));
                    }
                    break;
                case 132:
                    for (ActivityLifecycleListener listener:listeners){
                        listener.onResumed((Activity) msg.obj,bundle.getLong("time"));
                    }
                    break;
                case 133:
                    for (ActivityLifecycleListener listener:listeners){
                        listener.onPaused((Activity) msg.obj,bundle.getLong("time"));
                    }
                    break;
                case 134:
                    for (ActivityLifecycleListener listener:listeners){
                        listener.onStopped((Activity) msg.obj,bundle.getLong("time"));
                    }
                    break;
                case 135:
                    for (ActivityLifecycleListener listener:listeners){
                        listener.onDestroyed((Activity) msg.obj,bundle.getLong("time"));
                    }
                    break;
            }
        }catch (Exception e) {
            MonitorLogger.log("ActivityLifeCycleDispatcher",e);
        }
    }

    /**
     * Callbacks receive the Activity and the time that were given to the dispatch method.
     * onCreated also receives the params map.
     */
    public interface ActivityLifecycleListener{

        void onCreated(Activity activity, Map<String, Object> schemas, long time);

        void onStarted(Activity activity, long time);

        void onResumed(Activity activity, long time);

        void onPaused(Activity activity, long time);

        void onStopped(Activity activity, long time);

        void onDestroyed(Activity activity, long time);

    }
}
