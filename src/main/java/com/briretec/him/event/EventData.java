/*
 * Pairs an integer event type with an arbitrary payload; toString shows only the type.
 */
package com.briretec.him.event;

public class EventData {

    public int type;

    public Object data;

    public EventData(int i, Object obj) {
        this.type = i;
        this.data = obj;
    }

    @Override
    public String toString() {
        return "EventData{" + this.type + '}';
    }
}
