/*
 * Starts garbage-collection monitoring: each execute call creates a new GCSwitcher, registers it
 * as a listener on the dispatcher fetched under the application GC key, and then opens it.
 */
package com.taobao.monitor.impl.data.gc;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.data.IDataExecutor;
import com.taobao.monitor.impl.trace.DispatcherManager;
import com.taobao.monitor.impl.trace.IDispatcher;

public class GCCollector implements IDataExecutor {
    public static transient IpChange $ipChange;

    @Override
    public void execute() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("execute.()V", new Object[]{this});
            return;
        }
        // A fresh switcher is built on every call, so calling execute twice registers two
        // listeners.
        GCSwitcher mGCExecutor = new GCSwitcher();
        IDispatcher dispatcher = DispatcherManager.getDispatcher("APPLICATION_GC_DISPATCHER");
        dispatcher.addListener(mGCExecutor);
        mGCExecutor.open();
    }
}
