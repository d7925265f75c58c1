/*
 * Long-click handler for one follow-up row. It posts a ConsultFollowUpEvent with the row's item
 * and action 2 on the default EventBus.
 */
package com.taobao.selvodor.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultFollowUpListItem;
import com.taobao.selvodor.event.ConsultFollowUpEvent;
import de.greenrobot.event.EventBus;

class FollowUpLongClickListener implements View.OnLongClickListener {
	final FollowUpItemAdapter adapter;
	final ConsultFollowUpListItem item;

	FollowUpLongClickListener(FollowUpItemAdapter adapter, ConsultFollowUpListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View view) {
		ConsultFollowUpEvent event = new ConsultFollowUpEvent();
		event.item = item;
		event.action = 2;
		EventBus.getDefault().post(event);
		// Returning true marks the long press as consumed, so Android does not also fire the row's
		// click listener when the finger lifts.
		return true;
	}
}
