/*
 * Shows a bottom sheet of actions for one saved message template: delete, edit and cancel.
 * Builder.create inflates the layout, wires the buttons and registers the builder as the request
 * listener of a ConsultBusiness, so a delete click starts a remote request whose result comes back
 * to onSuccess or onError. On success the optional MessageEditDialogListener gets onDelete with
 * the template's messageId, and then the dialog closes. The edit button opens the editor activity
 * with the item in a Bundle. create must run before any click or request callback, since it sets
 * mDialog and mBusiness.
 */
package com.taobao.selvodor.view;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.taobao.ecoupon.view.BottomDialog;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.mobile.dipei.util.StringUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 底部弹窗 消息修改 对话框
 */
public class MessageTemplateEditDialog extends BottomDialog {

    public MessageTemplateEditDialog(Context context) {
        super(context);
    }

    /**
     * Collects the context, the item and an optional listener, then builds the dialog; it also
     * receives the result of the delete request.
     */
    public static class Builder implements RequestListener {

        /**
         * Callbacks that tell the caller which action was taken; each call is skipped when no
         * listener has been set.
         */
        public interface MessageEditDialogListener {
            public void onEdit();

            public void onCancel();

            public void onDelete(String oid);

            public void onDialogKeyBack();
        }

        private Context mContext;
        private MessageEditDialogListener mDialogActionListener;
        private View mDeleteButton, mEditButton, mCancelButton;
        private MessageTemplateEditDialog mDialog;
        private MessageItem mData;
        private ConsultBusiness mBusiness;

        public void setDialogListener(MessageEditDialogListener dialogListener) {
            mDialogActionListener = dialogListener;
        }

        public Builder(Context context, MessageItem data) {
            mContext = context;
            mData = data;
        }

        /**
         * Reached when the delete request fails; the server's return message is passed on for
         * display.
         */
        @Override
        public void onError(RemoteRequest remoteBusiness, Object request, int requestType, MtopResponse response) {
            showError(response.getRetMsg());
        }

        @Override
        public void onSuccess(RemoteRequest remoteBusiness, Object request, int requestType, Object data) {
            MessageUtils.showToast("常用语删除成功！");
            if (mDialogActionListener != null && mData != null) {
                mDialogActionListener.onDelete(mData.messageId);
            }
            mDialog.dismiss();
        }

        /**
         * Shows the given message only when the network is up and the text is not blank after
         * trimming; otherwise, for example when offline or for a text of only spaces, the generic
         * no-network string is shown.
         */
        public void showError(String error) {
            if (NetworkUtils.isNetworkAvailable(mContext)
                    && error != null && !StringUtils.isEmpty(error.trim())) {
                MessageUtils.showToast(error);
            } else {
                MessageUtils.showToast(R.string.net_no_use);
            }
        }

        public MessageTemplateEditDialog create() {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.selvodor_dr_message_edit, null);

            mDeleteButton = layout.findViewById(R.id.selvodor_delete_button);
            mCancelButton = layout.findViewById(R.id.selvodor_close_button);
            mEditButton = layout.findViewById(R.id.selvodor_edit_button);

            // Registering this builder means the delete request's outcome arrives at onSuccess or
            // onError above.
            mBusiness = new ConsultBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);

            mDialog = new MessageTemplateEditDialog(mContext);
            mDialog.initViewAutoHeight(layout);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);

            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no item there is no id to delete, so the click does nothing.
                    if (mData != null) {
                        mBusiness.deleteMessageTemplate(mData.messageId);
                    }
                }
            });


            //编辑按钮跳转到编辑页面
            mEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click is ignored entirely, including the jump to the
                    // editor.
                    if (mDialogActionListener != null) {
                        Bundle bundle = new Bundle();
                        // The editor activity reads the item back from this key.
                        bundle.putParcelable("message_info_extra", mData);
                        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(mContext,
                                "com.briretec.manager",
                                "com.taobao.selvodor.activity.MessageEditActivity",
                                bundle);
                        mDialogActionListener.onEdit();
                        mDialog.dismiss();
                    }
                }
            });

            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogActionListener != null) {
                        mDialogActionListener.onCancel();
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
                    // Returning false leaves the event unhandled, so the back key still cancels
                    // the dialog after the listener has been told.
                    return false;
                }
            };
            mDialog.setOnKeyListener(keylistener);
            return mDialog;
        }
    }
}
