/*
 * Event carrying one home-page data string, fixed at construction because no setter exists.
 */
package com.taobao.selvodor.eventBus;

/**
 * 首页数据 EventBus
 */
public class HomeDataEvent {
    private String data;

    public HomeDataEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
