/*
 * Shows a bottom sheet that lists the saved message templates, with a close button and an add
 * button. Builder.create inflates the layout, builds the adapter, loads the current
 * MessageTemplateOutData through setData and then creates the dialog. The builder implements the
 * edit dialog's listener interface and is handed to the adapter. Its onDelete removes the matching
 * item from the shared data and redraws the list. The add button checks the data's limitSize
 * before it opens the editor activity.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.ecoupon.view.BottomDialog;
import com.taobao.selvodor.adapter.MessageTemplateAdapter;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.business.out.MessageTemplateOutData;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.Iterator;

/**
 * 底部弹窗 消息列表 对话框
 */
public class MessageTemplateListDialog extends BottomDialog {

    public MessageTemplateListDialog(Context context) {
        super(context);
    }

    /**
     * Holds the template data and the views of one list dialog; create must be called before
     * setData or onDelete can refresh anything, since the adapter and the list view are made
     * there.
     */
    public static class Builder implements MessageTemplateEditDialog.Builder.MessageEditDialogListener {

        public interface MessageTemplateDialogListener {
            public void onConfirm();

            public void onClose();

            public void onDialogKeyBack();
        }

        private Context mContext;
        private MessageTemplateDialogListener mDialogActionListener;
        private MessageTemplateListDialog mDialog;
        private MessageTemplateOutData mData;
        /**
         * Both are public and are set only in create; setData uses them without null checks.
         */
        public MessageTemplateAdapter mAdapter;
        public ListView mMessageList;
        private View mCloseButton;
        private TextView mAddMessageView;

        public void setDialogListener(MessageTemplateDialogListener dialogListener) {
            mDialogActionListener = dialogListener;
        }

        @SuppressWarnings("deprecation")
        public Builder(Context context, MessageTemplateOutData data) {
            mContext = context;
            mData = data;
        }

        /**
         * Replaces the data, rebinds the adapter and, when there are items, scrolls to the end
         * once the list has run its posted work; for example, 4 items give setSelection(4), one
         * past the last index 3. A null newData leaves the list as it was.
         */
        public void setData(final MessageTemplateOutData newData) {
            mData = newData;
            if (mData != null) {
                mAdapter.setDataList(mData.messageList);
                mMessageList.setAdapter(mAdapter);

                if (mData.messageList != null) {
                    mMessageList.post(new Runnable() {
                        @Override
                        public void run() {
                            mMessageList.setSelection(newData.messageList.size());
                        }
                    });
                }
            }
        }

        /**
         * No action is taken on edit, cancel or back from the edit dialog; only deletions change
         * this list.
         */
        @Override
        public void onEdit() {

        }

        @Override
        public void onCancel() {

        }

        //删除列表里面的item并刷新adapter
        @Override
        public void onDelete(String oid) {
            // Only the first item whose messageId equals oid is removed; for example, ids a, b, c
            // with oid b leave a, c, and setData then rebinds the list. An empty oid, null data or
            // an empty list does nothing, and the break stops the loop right after the removal and
            // the refresh.
            if (!TextUtils.isEmpty(oid) && mData != null) {
                if (mData.messageList != null && mData.messageList.size() > 0) {
                    Iterator<MessageItem> iterator = mData.messageList.iterator();
                    while (iterator.hasNext()) {
                        MessageItem item = iterator.next();
                        if (oid.equals(item.messageId)) {
                            iterator.remove();
                            setData(mData);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onDialogKeyBack() {

        }

        public MessageTemplateListDialog create() {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.selvodor_dr_message_template, null);
            mCloseButton = layout.findViewById(R.id.selvodor_close_button);
            mMessageList = (ListView) layout.findViewById(R.id.message_list);
            mAddMessageView = (TextView) layout.findViewById(R.id.selvodor_add_new_button);
            mAdapter = new MessageTemplateAdapter(mContext);

            // Called before the dialog exists so the list is filled from the constructor's data;
            // it needs mAdapter and mMessageList, which are set just above.
            setData(mData);

            mDialog = new MessageTemplateListDialog(mContext);
            mDialog.initViewAutoHeight(layout);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);

            // Gives the adapter this dialog and this builder, which implements the edit dialog's
            // listener interface.
            mAdapter.setMessageListDialog(mDialog);
            mAdapter.setMessageEditChangeListener(this);

            //点击新增跳转到编辑页面
            mAddMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At or over the limit, for example 10 items with limitSize 10, only a toast
                    // is shown; with null data or a null list the editor opens without any check.
                    if (mData != null && mData.messageList != null
                            && mData.messageList.size() >= mData.limitSize) {
                        MessageUtils.showToast("最多创建 " + mData.limitSize + " 条常用语！");
                    } else {
                        // Opens the editor with no bundle, unlike the edit dialog, which passes
                        // the existing item.
                        ActivityJumpUtil.getInstance().openActivityInPackage(mContext,
                                "com.briretec.manager",
                                "com.taobao.selvodor.activity.MessageEditActivity");
                    }
                }
            });


            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogActionListener != null) {
                        mDialogActionListener.onClose();
                    }
                    mDialog.dismiss();
                }
            });

            DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                        if (mDialogActionListener != null) {
                            mDialogActionListener.onDialogKeyBack();
                        }
                    }
                    // Returning false lets the back key go on to cancel the dialog.
                    return false;
                }
            };
            mDialog.setOnKeyListener(keylistener);
            return mDialog;
        }
    }
}
