/*
 * Tracks nesting as a fixed stack of up to 128 levels. Level 0 is the base. Each push records a
 * kind (1 for element, 2 for container) and a remaining count that decrementTop lowers.
 */
package com.briretec.client.msgpacklite;

public class StateStack {
    private int depth = 0;
    private byte[] types = new byte[128];
    private int[] values = new int[128];

    public StateStack() {
        types[depth] = 0;
    }

    public void pushElement(int count) {
        ++depth;
        types[depth] = 1;
        values[depth] = count;
    }

    public void pushContainer(int count) {
        ++depth;
        types[depth] = 2;
        // Stores twice the count, so pushContainer(3) starts the top at 6.
        values[depth] = count << 1;
    }

    public void decrementTop() {
        --values[depth];
    }

    public void pop() {
        --depth;
    }

    public int peek() {
        return values[depth];
    }

    public boolean isElement() {
        return types[depth] == 1;
    }

    public boolean isContainer() {
        return types[depth] == 2;
    }
}
