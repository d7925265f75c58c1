/*
 * List adapter that shows message templates and wires each row to two actions. getView inflates or
 * reuses a row, keeps the row's views in a holder stored in its tag, and bindView sets the text
 * plus a click and a long-click listener tied to that row's item. A click ends in
 * MessageClickListener, which reads popup; a long click comes back through showMessageDialog,
 * which opens an edit dialog carrying callback. Both fields are read at click time, so they may be
 * set at any point before a click.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.alijk.dr.consult.R;
import com.taobao.alijk.view.MessageEditDialog;
import com.taobao.alijk.view.MessageTemplateDialog;

import java.util.ArrayList;
import java.util.List;

public class  MessageAdapter extends BaseAdapter {
	private List<MessageItem> messages = new ArrayList<MessageItem>();
	private Context context;
	/**
	 * Package-visible so MessageClickListener can dismiss it after a pick; when null, nothing is
	 * dismissed.
	 */
	MessageTemplateDialog popup;
	
	private MessageEditDialog.MessageEditBuilder.OnMessageDeletedListener callback;

	public MessageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Accepts null, which makes getCount return 0; it notifies so the list redraws at once.
	 */
	public void setMessages(List<MessageItem> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	public void setCallback(MessageEditDialog.MessageEditBuilder.OnMessageDeletedListener callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMessageItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null instead of throwing when position is at or past the end, for example position 2
	 * in a list of 2.
	 */
	public MessageItem getMessageItem(int position) {
		MessageItem temp = null;
		if (messages != null && messages.size() > position) {
			temp = messages.get(position);
		}
		return temp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.selvodor_message_template_item, parent, false);
			holder = new MessageViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// A row whose item is null skips binding and keeps whatever a recycled view last showed.
		MessageItem currentItem = null;
		if (messages != null && messages.size() > position
				&& messages.get(position) != null) {
			currentItem = getMessageItem(position);
			if (currentItem == null) {
				return convertView;
			}
			if (currentItem != null && holder != null) {
				bindView(context, holder, currentItem);
			}
		}

		return convertView;
	}

	public void setPopup(MessageTemplateDialog popup) {
		this.popup = popup;
	}

	private void bindView(Context context, MessageViewHolder holder,
			MessageItem currentItem) {
		holder.content.setText(currentItem.message);
		// New listeners are built on every bind, so a recycled row always acts on the item it now
		// shows.
		holder.container.setOnClickListener(new MessageClickListener(this,
				currentItem));
		holder.container.setOnLongClickListener(new MessageLongClickListener(
				this, currentItem));

	}

	/**
	 * Reached from MessageLongClickListener; callback stays null if setCallback was never called.
	 */
	void showMessageDialog(MessageItem item) {
		MessageEditDialog.MessageEditBuilder builder = new MessageEditDialog.MessageEditBuilder(context, item);
		MessageEditDialog dialog = builder.createView();
		builder.setOnMessageDeletedListener(callback);
		dialog.show();
	}

	private class MessageViewHolder {
		public LinearLayout container;
		public TextView content;

		public MessageViewHolder(View view) {
			container = (LinearLayout) view.findViewById(R.id.selvodor_group_a);
			content = (TextView) view.findViewById(R.id.selvodor_message_content);
		}
	}

}
