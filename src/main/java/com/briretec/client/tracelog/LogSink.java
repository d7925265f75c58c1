/*
 * Destination for trace log lines; MtopLogSink uses addLog to queue one line, sendNow to flush a
 * batch and sendAll to drain the backlog.
 */
package com.briretec.client.tracelog;

public interface LogSink {
    void addLog(String log);
    void sendNow();
    void sendAll();
}
