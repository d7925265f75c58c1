/*
 * Shows the saved message templates in a dialog's list and keeps that list in step with deletions.
 * createView inflates the layout, builds the adapter and fills the list through updateData. It
 * then creates the dialog and hands both the dialog and this builder to the adapter.
 * onMessageDeleted removes a deleted item by id and refreshes through updateData, which also posts
 * a scroll to the end of the list.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.alijk.adapter.MessageAdapter;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.business.out.MessageTemplateOutData;
import com.taobao.selvodor.dr.consult.ConsultResources.Id;
import com.taobao.selvodor.dr.consult.ConsultResources.Layout2;

import java.util.Iterator;

public class MessageTemplateDialog extends BaseDialog {

    public MessageTemplateDialog(Context context) {
        super(context);
    }

    public static class MessageTemplateBuilder
            implements MessageEditDialog.MessageEditBuilder.OnMessageDeletedListener {

        Context context;
        MessageTemplateDialog dialog;
        /**
         * Source of the list; when it is null, updateData leaves the list view untouched.
         */
        MessageTemplateOutData messageData;
        MessageAdapter adapter;
        OnTemplateChangedListener listener;
        public ListView listView;
        private View closeView;
        private TextView addView;

        public interface OnTemplateChangedListener {
        }

        public MessageTemplateBuilder(Context context, MessageTemplateOutData outData) {
            super();
            this.context = context;
            this.messageData = outData;
        }

        /**
         * Requires createView to have made adapter and listView first, since non-null data
         * dereferences both. Setting the adapter again redraws the list from the new messages.
         */
        public void updateData(MessageTemplateOutData outData) {
            this.messageData = outData;
            if (outData != null) {
                adapter.setMessages(outData.messageList);
                listView.setAdapter(adapter);
                if (outData.messageList != null) {
                    listView.post(new MessageTemplateScrollRunnable(this, outData));
                }
            }
        }

        @Override
        public void onMessageDeleted(String id) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            // Iterator.remove keeps the loop free of ConcurrentModificationException, and break
            // stops at the first match. For example, ids [a, b, a] with id a leave [b, a].
            if (messageData != null && messageData.messageList != null && messageData.messageList.size() > 0) {
                Iterator<MessageItem> iterator = messageData.messageList.iterator();
                while (iterator.hasNext()) {
                    if (id.equals(iterator.next().messageId)) {
                        iterator.remove();
                        updateData(messageData);
                        break;
                    }
                }
            }
        }

        public MessageTemplateDialog createView() {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(Layout2.selvodor_dr_message_template, null);

            closeView = view.findViewById(Id.selvodor_close_button);

            listView = (ListView) view.findViewById(Id.message_list);

            addView = (TextView) view.findViewById(Id.selvodor_add_new_button);

            adapter = new MessageAdapter(context);
            // updateData runs before the dialog exists, which works because it only touches the
            // adapter and the list view.
            updateData(messageData);

            dialog = new MessageTemplateDialog(context);
            dialog.setDialogView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            // The adapter gets the dialog and this builder, which is an OnMessageDeletedListener.
            adapter.setPopup(dialog);
            adapter.setCallback(this);

            addView.setOnClickListener(new MessageTemplateAddClickListener(this));

            closeView.setOnClickListener(new MessageTemplateCloseClickListener(this));

            OnKeyListener keyListener = new DialogKeyListener(this);
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }
    }
}
