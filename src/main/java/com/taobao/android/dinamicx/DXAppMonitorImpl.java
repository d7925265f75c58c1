/*
 * Implements IDXAppMonitor and keeps the monitor service that AliMonitorServiceFetcher returns
 * when each instance is created.
 */
package com.taobao.android.dinamicx;

import com.taobao.android.AliMonitorInterface;
import com.taobao.android.AliMonitorServiceFetcher;
import com.taobao.android.dinamicx.monitor.IDXAppMonitor;

public class DXAppMonitorImpl implements IDXAppMonitor {

    private AliMonitorInterface monitorInterface = AliMonitorServiceFetcher.getMonitorService();

}
