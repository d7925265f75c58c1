/*
 * Carries one mutable tag string, set by the constructor.
 */
package com.taobao.selvodor.event;

public class HomeTabClickEvent {
    public String tag;

    public HomeTabClickEvent(String tag) {
        this.tag = tag;
    }
}
