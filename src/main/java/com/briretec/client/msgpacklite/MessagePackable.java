package com.briretec.client.msgpacklite;

/**
 * A bean packed as a map from the index of each {@link MsgPackField} to its value. When unpacked,
 * each converted field value is handed back through decode.
 */
public interface MessagePackable {
    void decode(int key, Object value);
}
