// Stand-in for the TLog SDK's TLogStage: names of the stages TLogMonitor reports on.
package com.taobao.tao.log.monitor;

public class TLogStage {
    public static final String MSG_SEND = "MSG_SEND";
}
