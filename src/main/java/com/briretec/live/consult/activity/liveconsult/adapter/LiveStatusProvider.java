/*
 * Lets click handling ask whether the session is live.
 */
package com.briretec.live.consult.activity.liveconsult.adapter;

public interface LiveStatusProvider {
    boolean isLive();
}
