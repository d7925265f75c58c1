/*
 * Plain holder of per-tab chat counts and two feature switches, filled through the constructor.
 */
package com.taobao.ecoupon.business.out;

public class ChatStatusTabsBean {
    public int waitToReplyCount;
    public int consultingCount;
    public int consultedCount;
    public int revisitCount;

    public int recheckCount;
    public boolean revisitServiceSwitch;
    public boolean recheckSwitch;

    /**
     * Parameter order differs from field order: recheckCount comes after revisitCount but before
     * both switches, and waitCount is stored in waitToReplyCount.
     */
    public ChatStatusTabsBean(int waitCount, int consultingCount, int consultedCount, int revisitCount,int recheckCount, boolean revisitServiceSwitch, boolean recheckSwitch) {
        this.waitToReplyCount = waitCount;
        this.consultingCount = consultingCount;
        this.consultedCount = consultedCount;
        this.revisitCount = revisitCount;
        this.revisitServiceSwitch = revisitServiceSwitch;
        this.recheckSwitch = recheckSwitch;
        this.recheckCount = recheckCount;
    }
}
