package com.taobao.apm.monitor;

import com.taobao.onlinemonitor.OnLineMonitor;

/**
 * The sink TaobaoApm registers for the online monitor's statistics.
 */
public class TaobaoOnlineStatistics implements OnLineMonitor.OnlineStatistics {
}
