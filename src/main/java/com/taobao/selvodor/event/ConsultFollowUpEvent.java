/*
 * Item and action are set after creation. Action starts at 0, which matches neither ON_CLICK nor
 * LONG_CLICK.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.ConsultFollowUpListItem;

public class ConsultFollowUpEvent {
    public static final int ON_CLICK = 1;
    public static final int LONG_CLICK = 2;
    public ConsultFollowUpListItem item;
    public int action;
}
