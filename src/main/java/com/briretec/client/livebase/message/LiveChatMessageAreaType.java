/*
 * Three display areas that a chat message can be sorted into, each tagged with an int.
 */
package com.briretec.client.livebase.message;

public enum LiveChatMessageAreaType {
    A(1),
    B(2),
    C(3);
    private final int value;

    private LiveChatMessageAreaType(int value) {
        this.value = value;
    }
}
