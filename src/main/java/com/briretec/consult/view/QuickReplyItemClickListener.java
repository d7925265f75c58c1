/*
 * Posts the tapped quick reply's content on the default EventBus inside a TextIntHolder, so any
 * subscriber for that event type receives the text.
 */
package com.briretec.consult.view;

import android.view.View;

import com.briretec.consult.business.out.QuickReplyItem;
import com.briretec.imuikit.event.TextIntHolder;

import de.greenrobot.event.EventBus;

class QuickReplyItemClickListener implements View.OnClickListener {
    final QuickReplyListFragment.QuickReplyAdapter adapter;
    final QuickReplyItem item;

    QuickReplyItemClickListener(QuickReplyListFragment.QuickReplyAdapter adapter, QuickReplyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        TextIntHolder holder = new TextIntHolder();
        holder.text = item.content;
        EventBus.getDefault().post(holder);
    }
}
