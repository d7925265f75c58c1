// Stand-in for the APM SDK's choice of how a page's visible time is computed. No APM collector
// runs here; the app only selects one.
package com.taobao.monitor.impl.common;

public enum PageVisibleAlgorithm {
    DEFAULT,
    SHADOW
}
