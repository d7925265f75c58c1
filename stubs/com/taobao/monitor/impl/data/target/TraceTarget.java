// Stand-in for the APM SDK's traced target: a page or object the monitor follows, whose lifecycle
// and timing events the Target* dispatchers hand to their listeners (no members are read here).
package com.taobao.monitor.impl.data.target;

public interface TraceTarget {
}
