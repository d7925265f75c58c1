/*
 * Carries one integer scroll state, set by the constructor and read from the public field.
 */
package com.taobao.selvodor.event;

public class ScrollStateEvent {

    public int scrollState = 0;

    public ScrollStateEvent(int state) {
        this.scrollState = state;
    }
}
