/*
 * Carries the same single mutable tag as the click type, kept as a separate class.
 */
package com.taobao.selvodor.event;

public class HomeTabDoubleClickEvent {
    public String tag;

    public HomeTabDoubleClickEvent(String tag) {
        this.tag = tag;
    }
}
