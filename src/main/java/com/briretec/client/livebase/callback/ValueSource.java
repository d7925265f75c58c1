/*
 * Supplies a single string value on request through getValue.
 */
package com.briretec.client.livebase.callback;

public interface ValueSource {
    public String getValue();
}
