// Stand-in for the TLog SDK's TLogController: changes the level TLog writes from at run time.
package com.taobao.tao.log;

public class TLogController {
    private static final TLogController instance = new TLogController();

    public static TLogController getInstance() {
        return instance;
    }

    /** Takes a level name (E, W, I, D, V or ALL); any other value leaves the level as it is. */
    public void setLogLevel(String name) {
        for (LogLevel l : LogLevel.values()) {
            if (l.getName().equalsIgnoreCase(name.trim())) {
                TLog.level = l;
            }
        }
    }
}
