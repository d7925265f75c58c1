/*
 * Carries one conversation-list tab index, fixed at construction and read only through
 * getConvListTab.
 */
package com.taobao.selvodor.event;

public class ConvListTabChangeEvent {

    private int convListTab;

    public ConvListTabChangeEvent(int convListTab) {
        super();
        this.convListTab = convListTab;
    }

    public int getConvListTab() {
        return convListTab;
    }
}
