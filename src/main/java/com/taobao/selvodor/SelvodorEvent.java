/*
 * Empty class with only a no-argument constructor; it holds no state.
 */
package com.taobao.selvodor;

public class SelvodorEvent {

    public SelvodorEvent() {
    }
}
