/*
 * Views a message event by its message id and event time; the read-to-sender, recall and
 * set-extension event models implement it.
 */
package com.briretec.him.msg;

public interface MsgEvent {

    String getMid();

    Long getEventTime();
}
