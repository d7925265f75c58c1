/*
 * Click handler for one follow-up row. It posts a ConsultFollowUpEvent carrying the row's item
 * with action 1 on the default EventBus, so the reaction is up to its subscribers. The long-click
 * handler sends action 2 instead.
 */
package com.taobao.selvodor.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultFollowUpListItem;
import com.taobao.selvodor.event.ConsultFollowUpEvent;
import de.greenrobot.event.EventBus;

class FollowUpClickListener implements View.OnClickListener {
	final FollowUpItemAdapter adapter;
	final ConsultFollowUpListItem item;

	FollowUpClickListener(FollowUpItemAdapter adapter, ConsultFollowUpListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		ConsultFollowUpEvent event = new ConsultFollowUpEvent();
		event.item = item;
		event.action = 1;
		EventBus.getDefault().post(event);
	}
}
