/*
 * Adds a string setter to ValueSource, for values that can change.
 */
package com.briretec.client.livebase.callback;

public interface MutableValueSource extends ValueSource {
    public void setValue(String value);
}
