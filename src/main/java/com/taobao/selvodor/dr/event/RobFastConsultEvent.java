/*
 * Carries a fast-consult grab-order request: an action code (START_TO_ROB_ORDER or
 * REMOVE_FROM_LIST), a dispatch id and the page it came from, each left at 0 when a shorter
 * constructor is used.
 */
package com.taobao.selvodor.dr.event;

public class RobFastConsultEvent {
    public static int START_TO_ROB_ORDER = 0;
    public static int REMOVE_FROM_LIST = 1;
    // 是否是在首页抢单
    public static final int FROM_HOME_PAGE = 1;
    // 是否是在全部订单抢单
    public static final int FROM_ALL_ORDER_PAGE = 2;
    public int robOrderType = 0;
    public long dispatchId = 0;
    /**
     * 0 matches neither FROM_HOME_PAGE nor FROM_ALL_ORDER_PAGE, so the two shorter constructors
     * leave the source page unset.
     */
    public int fromPage = 0;

    public RobFastConsultEvent(int robOrderType) {
        this.robOrderType = robOrderType;
    }

    public RobFastConsultEvent(int robOrderType,long dispatchId) {
        this.robOrderType = robOrderType;
        this.dispatchId = dispatchId;
    }

    public RobFastConsultEvent(int robOrderType,long dispatchId,int fromPage) {
        this.robOrderType = robOrderType;
        this.dispatchId = dispatchId;
        this.fromPage = fromPage;
    }
}
