/*
 * Opens the adapter's edit dialog for a template on long press.
 */
package com.taobao.alijk.adapter;

import android.view.View;

import com.taobao.selvodor.business.out.MessageItem;

class MessageLongClickListener implements View.OnLongClickListener {

	final MessageAdapter adapter;
	final MessageItem item;

	MessageLongClickListener(MessageAdapter adapter, MessageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showMessageDialog(item);
		// Returning true consumes the gesture, so no ordinary click fires after the long press.
		return true;
	}
	
}
