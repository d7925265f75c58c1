/*
 * Relays the application's low-memory callback to listeners. The constructor registers this object
 * as ComponentCallbacks on the Application held by ApplicationHolder. onLowMemory logs the event
 * and dispatches a LowMemoryTask that calls onMemoryLow.
 */
package com.taobao.monitor.impl.dispatch;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.taobao.monitor.impl.common.ApplicationHolder;
import com.taobao.monitor.logger.MonitorLogger;

public class LowMemoryDispatcher extends EventDispatcher<LowMemoryDispatcher.LowMemoryListener> implements ComponentCallbacks {

    public LowMemoryDispatcher(){
        ApplicationHolder.getInstance().getApplication().registerComponentCallbacks(this);
    }

    public void dispatchLowMemory(){
        dispatch(new LowMemoryTask(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        MonitorLogger.log("ApplicationLowMemory","onLowMemory");
        dispatchLowMemory();
    }

    public interface LowMemoryListener{
        void onMemoryLow();
    }
}
