/*
 * Shows message templates in a RecyclerView and reports taps and long presses on a row to a
 * MessageActionListener. Each holder binds a MessageItem's text and registers itself as both click
 * and long-click handler of the row's group view.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.consult.R;
import com.briretec.consult.business.out.MessageItem;

public class MessageTemplateAdapter extends AbsRvBaseAdapter<MessageItem> {

    /**
     * Optional; with none set, taps and long presses do nothing.
     */
    private MessageActionListener listener;
    public MessageTemplateAdapter(Context context) {
        super(context);
    }

    @Override
    AbsRvBaseAdapter.RvViewHolder<MessageItem> createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return new MessageViewHolder(context, parent);
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    class MessageViewHolder extends AbsRvBaseAdapter.RvViewHolder<MessageItem> implements View.OnLongClickListener{

        public MessageViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.ah_consult_message_template_item);
        }

        @Override
        public void bind(int position, MessageItem item) {
            super.bind(position, item);
            LinearLayout group = findView(R.id.selvodor_group_a);
            TextView msgTv = findView(R.id.selvodor_message_content);
            msgTv.setText(item.message);
            group.setOnClickListener(this);
            group.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.selvodor_group_a){
                if(listener != null){
                    // getAdapterPosition() gives the row's current position at click time rather
                    // than the one stored at bind. It is RecyclerView.NO_POSITION while an update
                    // is still pending.
                    listener.onMessageClick(item, getAdapterPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(v.getId() == R.id.selvodor_group_a){
                if(listener != null){
                    listener.onMessageLongClick(item, getAdapterPosition());
                }
            }
            // Returning true consumes the long press even when no listener is set, so no click
            // follows it.
            return true;
        }
    }

    public interface MessageActionListener{
        void onMessageClick(MessageItem item, int index);
        void onMessageLongClick(MessageItem item, int index);
    }
}
