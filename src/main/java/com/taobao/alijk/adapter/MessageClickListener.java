/*
 * Handles a tap on a message template. It posts a SELECT_MESSAGE_TO_SEND event carrying the item
 * on the default EventBus, then closes the adapter's popup when one is set and showing.
 */
package com.taobao.alijk.adapter;

import android.view.View;

import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.event.MessageTemplateChangeEvent;

import de.greenrobot.event.EventBus;

class MessageClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	final MessageItem item;

	MessageClickListener(MessageAdapter adapter, MessageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(new MessageTemplateChangeEvent(MessageTemplateChangeEvent.SELECT_MESSAGE_TO_SEND, item));
		if (adapter.popup != null && adapter.popup.isShowing()) {
			adapter.popup.dismiss();
		}
	}
	
}
