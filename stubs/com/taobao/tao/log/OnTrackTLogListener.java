// Stand-in for the TLog SDK's OnTrackTLogListener: told of every line TLog writes.
package com.taobao.tao.log;

public interface OnTrackTLogListener {
    void onTrackTLog(LogLevel level, String moduleName, String tag, String content);
}
