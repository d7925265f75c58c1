/*
 * Single callback that delivers one result, tagged with an int code such as the 2 sent by
 * ConversationCache.
 */
package com.briretec.consult.model;

public interface ResultCallback {
    void onResult(int what, Object data);
}
