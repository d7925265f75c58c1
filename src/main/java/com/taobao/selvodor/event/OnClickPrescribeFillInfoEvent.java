/*
 * Holds one mutable consult detail item, which starts null because there is no constructor.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.ConsultDetailListItem;

public class OnClickPrescribeFillInfoEvent {
	public ConsultDetailListItem item;
}
