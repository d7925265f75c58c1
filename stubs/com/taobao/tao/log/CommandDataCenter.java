// Stand-in for the TLog SDK's CommandDataCenter (remote-debug commands): only logs each command.
package com.taobao.tao.log;

/** There is no remote-debug server here, so a pushed command is only recorded in the log. */
public class CommandDataCenter {
    private static final CommandDataCenter instance = new CommandDataCenter();

    public static CommandDataCenter getInstance() {
        return instance;
    }

    public void onData(String serviceId, String userId, String dataId, byte[] data) {
        TLog.logi("TLOG.CommandDataCenter", "onData serviceId=" + serviceId + " userId=" + userId
                + " dataId=" + dataId + " bytes=" + (data == null ? 0 : data.length));
    }
}
