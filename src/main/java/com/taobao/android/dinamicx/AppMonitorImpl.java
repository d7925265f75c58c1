/*
 * Implements DinamicAppMonitor and keeps the monitor service that AliMonitorServiceFetcher returns
 * when each instance is created.
 */
package com.taobao.android.dinamicx;

import com.taobao.android.AliMonitorInterface;
import com.taobao.android.AliMonitorServiceFetcher;
import com.taobao.android.dinamic.dinamic.DinamicAppMonitor;

public class AppMonitorImpl implements DinamicAppMonitor {
    private AliMonitorInterface monitorInterface = AliMonitorServiceFetcher.getMonitorService();

}
