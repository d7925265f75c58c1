/*
 * Builds a small action dialog for one saved message, with delete, edit and close buttons, and
 * handles the reply to the deletion request. createView inflates the layout and creates a
 * ConsultBusiness with the builder as its request listener. It also wires the buttons and the key
 * listener to helper classes that read the builder's package-private fields. A successful delete
 * shows a toast, reports the id to OnMessageDeletedListener and dismisses; an error shows the
 * server message or a network toast. createView must run before any callback, since it sets
 * business and dialog.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.dr.consult.ConsultResources.Id;
import com.taobao.selvodor.dr.consult.ConsultResources.Layout2;
import com.taobao.selvodor.dr.consult.ConsultResources.StringRes;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class MessageEditDialog extends BaseDialog {

    public MessageEditDialog(Context context) {
        super(context);
    }

    public static class MessageEditBuilder implements RequestListener {

        /**
         * These fields are package-private so the listener classes in this package can reach them;
         * business and dialog stay null until createView.
         */
        Context context;
        MessageItem messageItem;
        ConsultBusiness business;
        MessageEditDialog dialog;
        private View closeView;
        private View deleteView;
        private View editView;
        OnMessageDeletedListener listener;

        public interface OnMessageDeletedListener {
            void onMessageDeleted(String id);
        }

        public void setOnMessageDeletedListener(OnMessageDeletedListener listener) {
            this.listener = listener;
        }

        public MessageEditBuilder(Context context, MessageItem message) {
            super();
            this.context = context;
            this.messageItem = message;
        }

        @Override
        public void onError(RemoteRequest request, Object tag, int statusCode, MtopResponse error) {
            this.showError(error.getRetMsg());
        }

        @Override
        public void onSuccess(RemoteRequest request, Object tag, int statusCode, Object object) {
            DialogHelper.showToastOrNetworkError("常用语删除成功！");
            // Both checks keep a missing listener or message from throwing, and the dialog is
            // dismissed either way.
            if (listener != null && messageItem != null) {
                listener.onMessageDeleted(messageItem.messageId);
            }
            dialog.dismiss();
        }

        public void showError(String msg) {
            // Falls back to the generic no-network string when the device is offline or msg is
            // null or blank after trimming. For example, "  " gives the network toast, and only
            // other text is shown as-is.
            if (!NetworkUtils.isNetworkAvailable(context) || msg == null || StringUtils2.isEmpty(msg.trim())) {
                DialogHelper.showToastResource(StringRes.net_no_use);
                return;
            }
            DialogHelper.showToastOrNetworkError(msg);
        }

        public MessageEditDialog createView() {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(Layout2.selvodor_dr_message_edit, null);

            deleteView = view.findViewById(Id.selvodor_delete_button);
            closeView = view.findViewById(Id.selvodor_close_button);
            editView = view.findViewById(Id.selvodor_edit_button);

            business = new ConsultBusiness();
            // Registering this builder routes the delete reply to onSuccess or onError.
            business.setRemoteBusinessRequestListener(this);

            dialog = new MessageEditDialog(context);
            dialog.setDialogView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            deleteView.setOnClickListener(new MessageEditDeleteClickListener(this));

            editView.setOnClickListener(new MessageEditSendClickListener(this));

            closeView.setOnClickListener(new MessageEditCloseClickListener(this));

            OnKeyListener keyListener = new MessageEditKeyListener(this);
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }
    }
}
