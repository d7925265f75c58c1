/*
 * Dialog with edit, delete and close buttons for one message template. MessageEditDialogBuilder
 * copies the item, its list position and an EditActionListener into a new dialog. onCreate
 * inflates the layout and routes all three buttons to the dialog's own onClick. Edit or delete
 * reports the stored item and position to the listener, then dismisses; close only dismisses. The
 * dialog never changes the item itself, and all handling is left to the listener.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.client.resource.R;
import com.briretec.consult.business.out.MessageItem;
import com.taobao.alijk.view.BaseDialog;

public class MessageEditDialog extends BaseDialog implements View.OnClickListener {

    private MessageItem messageItem;
    /**
     * Returned unchanged to the listener so it can find the row in its own list. It stays 0 if
     * never set.
     */
    private int position;
    private EditActionListener listener;

    public interface EditActionListener {
        public void onEditTemplate(MessageItem item, int position);
        public void onDeleteTemplate(MessageItem item, int position);
    }

    public void setMessageItem(MessageItem messageItem) {
        this.messageItem = messageItem;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(EditActionListener listener) {
        this.listener = listener;
    }

    /**
     * The only way to create the dialog from outside, since the constructor is private. Unset
     * builder fields carry through as null or 0.
     */
    public static class MessageEditDialogBuilder {

        private MessageItem messageItem;
        private int position;
        private EditActionListener listener;
        private Context context;

        public MessageEditDialogBuilder setMessageItem(MessageItem messageItem) {
            this.messageItem = messageItem;
            return this;
        }

        public MessageEditDialogBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public MessageEditDialogBuilder setListener(EditActionListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageEditDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageEditDialog build() {
            MessageEditDialog editDialog = new MessageEditDialog(context);
            editDialog.setMessageItem(messageItem);
            editDialog.setPosition(position);
            editDialog.setListener(listener);
            return editDialog;
        }
    }

    private MessageEditDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs when the dialog is first shown or created, so buttons exist and are
        // wired only from then on.
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_message_edit, null);
        setDialogView(contentView);
        // Tapping outside or pressing back closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        View deleteButton = contentView.findViewById(R.id.selvodor_delete_button);
        View closeButton = contentView.findViewById(R.id.ah_consult_close_button);
        View editButton = contentView.findViewById(R.id.selvodor_edit_button);
        deleteButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        if (buttonId == R.id.selvodor_delete_button) {
            // With no listener, the button still closes the dialog.
            if (listener != null) {
                listener.onDeleteTemplate(messageItem, position);
            }
            dismiss();
        } else if (buttonId == R.id.selvodor_edit_button) {
            if (listener != null) {
                listener.onEditTemplate(messageItem, position);
            }
            dismiss();
        } else if (buttonId == R.id.ah_consult_close_button) {
            dismiss();
        }
    }
}
