/*
 * Pairs one monitor log payload with the number of retries already made for it.
 */
package com.taobao.selvodor.monitor.manager;

import com.taobao.selvodor.monitor.business.MonitorInData;

public class CommitTask {
    public int retryTimes = 0;
    public MonitorInData inData;
}
