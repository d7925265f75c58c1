// Stand-in for the APM SDK's switches set from remote config: needFileLog = also write the
// monitor's data to a file on external storage (off; no config server here turns it on).
package com.taobao.monitor.impl.common;

public class DynamicConstants {
    public static boolean needFileLog = false;
}
