/*
 * Shows a small bottom menu for one quick-reply item, with delete, edit and close buttons. Its
 * Builder stores the item, its list position and a callback, and create hands them to a new dialog
 * through setters. Delete and edit forward the stored item and position to the callback and then
 * dismiss; close only dismisses.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.consult.business.out.MessageItem;
import com.briretec.manager.R;
import com.taobao.ecoupon.view.BottomDialog;

public class QuickReplyMenuDialog extends BottomDialog implements View.OnClickListener {
    private MessageItem mData;
    private int listPosition;
    private MessageTemplateEditCallback callback;

    public void setmData(MessageItem mData) {
        this.mData = mData;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setCallback(MessageTemplateEditCallback callback) {
        this.callback = callback;
    }

    /**
     * listPostion is the position given to the Builder; the list dialog uses it on delete to
     * remove the matching local row.
     */
    public interface MessageTemplateEditCallback{
        public void onEdit(MessageItem itemData,int listPostion);
        public void onDelete(MessageItem itemData, int listPostion);
    }
    /**
     * Private, so instances come from Builder.create, which sets the item, position and callback
     * before the dialog is shown.
     */
    private QuickReplyMenuDialog(Context context) {
        super(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.ah_consult_message_edit, null);
        // The close button and the edit and delete buttons are looked up in this same inflated
        // view, so the layout must contain all three ids.
        initViewAutoHeight(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        View mDeleteButton = view.findViewById(R.id.selvodor_delete_button);
        View mCancelButton = view.findViewById(R.id.ah_consult_close_button);
        View mEditButton = view.findViewById(R.id.selvodor_edit_button);
        mDeleteButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mEditButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.selvodor_delete_button) {
             // The callback runs before dismiss; without a callback, delete and edit just close
             // the menu.
             if(callback != null) {
                 callback.onDelete(mData,listPosition);
             }
             this.dismiss();
        } else if (viewId == R.id.selvodor_edit_button) {
            if(callback != null) {
                callback.onEdit(mData,listPosition);
            }
            this.dismiss();
        }else if(viewId == R.id.ah_consult_close_button) {
            this.dismiss();
        }
    }

    public static class Builder {
        private MessageItem mData;
        private MessageTemplateEditCallback mDialogListener;
        private Context mContext;
        private int listPostion;


        public Builder setDialogListener(MessageTemplateEditCallback listener) {
            this.mDialogListener = listener;
            return this;
        }

        public Builder setData(MessageItem data) {
            this.mData = data;
            return this;
        }

        public Builder setListPostion(int postion) {
            this.listPostion = postion;
            return this;
        }

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * A position never set through setListPostion stays at the int default 0, so actions would
         * target the first row.
         */
        public QuickReplyMenuDialog create() {
            QuickReplyMenuDialog mDialog = new QuickReplyMenuDialog(mContext);
            mDialog.setmData(this.mData);
            mDialog.setListPosition(this.listPostion);
            mDialog.setCallback(this.mDialogListener);
            return mDialog;
        }
    }
}
