// Stand-in for the image loader compat's statistics reporter under its obfuscated name (compat.r):
// image loads the monitor (j) is told of go to the log.
package com.taobao.phenix.compat;

import com.taobao.phenix.e.c_2;

public class r {

    public void report(String url, int bytes, long costMillis) {
        c_2.b("ImageFlowMonitor", "url=%s bytes=%d cost=%dms", url, bytes, costMillis);
    }
}
