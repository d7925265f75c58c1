/*
 * Builds a chat message card by placing a subclass's child view inside the content area of a
 * shared base card layout. Each bind then runs three steps: the subclass's content, the
 * send-status indicator, and position and margins by sender. Cards with senderType 1 sit on the
 * right and can show a sending or failed state; tapping the failed icon resends the message
 * through the consult IM client unless the conversation has stopped. The hosting context is
 * expected to be the chat activity, because resending reads its intent extras and the stop check
 * casts it. Each of the provider's concrete methods first defers to ipc$dispatch when the static
 * $ipChange is set.
 */
package com.briretec.chat.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.message.MessageSender;
import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collections;

public abstract class BaseViewProvider extends BaseProvider {
    public static transient IpChange $ipChange;
    @Override
    public View createView(Context context, LayoutInflater inflater, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("createView.(Landroid/content/Context;Landroid/view/LayoutInflater;I)Landroid/view/View;",
                    new Object[]{this, context, inflater, new Integer(position)});
        }

        // Inflated with a null parent, so the root layout params declared in XML are not applied.
        // getChildView runs once per created card, never on rebinds, and its view goes into the
        // content layout.
        RelativeLayout rlView = (RelativeLayout) inflater.inflate(R.layout.ah_consult_base_card_view_layout, null);
        if (rlView != null) {
            RelativeLayout rlContent = (RelativeLayout) rlView.findViewById(R.id.consult_base_view_layout);
            rlContent.addView(getChildView(context, inflater, position));
        }
        return rlView;

    }

    public abstract View getChildView(Context context, LayoutInflater inflater, int position);

    @Override
    public void bindView(Context context, BaseViewHolder holder, Object data, int position, LayoutInflater inflater) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindView.(Landroid/content/Context;Lcom/briretec/chat/provider/BaseProvider$BaseViewHolder;Ljava/lang/Object;ILandroid/view/LayoutInflater;)V",
                    new Object[]{this, context, holder, data, new Integer(position), inflater});
            return;
        }

        // Subclass content is bound first; the status and layout steps then run for every message
        // type.
        bindContentView(context, holder, data, position, inflater);
        // Both casts require view2Holder to return a BaseViewViewHolder (or a subclass) and the
        // data item to be a MessageVO.
        showStatus(context, (BaseViewViewHolder) holder, (MessageVO) data);
        setTimeAndLayout(context, (MessageVO) data, (BaseViewViewHolder) holder);
    }

    @Override
    public abstract BaseViewHolder view2Holder(View view, Context context);

    public abstract void bindContentView(Context context, BaseViewHolder holder, Object data, int position, LayoutInflater inflater);

    public void setTimeAndLayout(Context context, MessageVO data, final BaseViewViewHolder baseViewViewHolder) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTimeAndLayout.(Landroid/content/Context;Lcom/briretec/imkit/message/vo/MessageVO;Lcom/briretec/chat/provider/BaseViewProvider$BaseViewViewHolder;)V",
                    new Object[]{this, context, data, baseViewViewHolder});
            return;
        }

        // 按发送方调整卡片的位置和边距
        RelativeLayout.LayoutParams viewCardLayoutParams = new RelativeLayout.LayoutParams(baseViewViewHolder.rlContent.getLayoutParams());
        // getLayoutParams() is typed as ViewGroup.LayoutParams, so the copy above keeps only width
        // and height, and rules and margins left by an earlier bind of a recycled card are
        // dropped. Margins are left, top, right, bottom in dp: senderType 1 gets 45/15/12/0 and
        // aligns right, 2 mirrors this as 12/15/45/0 and aligns left, and any other value gets
        // 12/15/12/0 with no alignment rule.
        if (data.senderType == 1) {
            viewCardLayoutParams.setMargins(DensityUtils.dip2px(context, 45),
                    DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 12), 0);
            viewCardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (data.senderType == 2) {
            viewCardLayoutParams.setMargins(DensityUtils.dip2px(context, 12),
                    DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 45), 0);
            viewCardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            viewCardLayoutParams.setMargins(DensityUtils.dip2px(context, 12),
                    DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 12), 0);
        }
        baseViewViewHolder.rlContent.setLayoutParams(viewCardLayoutParams);
    }

    private void showStatus(final Context context, BaseViewViewHolder holder, final MessageVO data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showStatus.(Landroid/content/Context;Lcom/briretec/chat/provider/BaseViewProvider$BaseViewViewHolder;Lcom/briretec/imkit/message/vo/MessageVO;)V",
                    new Object[]{this, context, holder, data});
            return;
        }

        // 只有用户发送的消息才能有发送状态
        if (data.senderType != 1){
            // Hiding the whole status area here also clears state left by a recycled card that
            // last showed a user message.
            holder.status.setVisibility(View.GONE);
            return;
        }
        //状态
        if (data.sendStatus == 1) {
            // Status 1 shows the sending spinner only; 2 shows the fail icon and makes it
            // tappable; any other value hides the status area.
            holder.status.setVisibility(View.VISIBLE);
            holder.sending.setVisibility(View.VISIBLE);
            holder.fail.setVisibility(View.GONE);
        } else if (data.sendStatus == 2) {
            holder.status.setVisibility(View.VISIBLE);
            holder.sending.setVisibility(View.GONE);
            holder.fail.setVisibility(View.VISIBLE);
            // A new listener is set on every status-2 bind and captures this bind's context and
            // data, so a recycled icon always resends the message it currently shows. For other
            // statuses the listener stays, but the icon or its container is hidden.
            holder.fail.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;
                @Override
                public void onClick(View v) {
                    IpChange change1 = $ipChange;
                    if (change1 != null) {
                        change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    // A stopped conversation only gets a toast and nothing is resent; getConvInfo
                    // casts the context to the chat activity.
                    if (getConvInfo(context).isStopped()){
                        MessageUtils.showToast(context.getString(R.string.ah_consult_over_resend_message_toast));
                        return;
                    }
                    // Only the message's localId is passed; the receiver, session and category are
                    // read again from the activity intent.
                    resendMessage(context, data.localId);
                }
            });
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    public void resendMessage(Context context, String localId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("resendMessage.(Landroid/content/Context;Ljava/lang/String;)V",
                    new Object[]{this, context, localId});
            return;
        }

        // Does nothing unless context is an Activity, because the receiverId, sessionId and
        // categoryCode extras come from its launch intent.
        if (context instanceof Activity) {
            Activity parentActivity = (Activity) context;
            Intent dataExtras = parentActivity.getIntent();
            String reviverId =  dataExtras.getStringExtra("receiverId");
            String cid =  dataExtras.getStringExtra("sessionId");
            AHIMUserId user = new AHIMUserId();
            // When isDoctorRole() is true the receiver's role is "patient", otherwise "doctor".
            user.role = ConsultSdk.isDoctorRole()?"patient":"doctor";
            user.uid = reviverId;
            // The conversation id pairs the constant ALIDOC with the intent's sessionId, and the
            // localId becomes the id of the message to resend.
            AHIMMsgReSendMessage message = new AHIMMsgReSendMessage(new AHIMCid("ALIDOC", cid), String.valueOf(localId));
            message.bizType = dataExtras.getStringExtra("categoryCode");
            message.receivers = Collections.singletonList(user);
            // Sent through the consult user's IM client; before login there is none and nothing
            // is sent.
            IMManagerWrapper imClient = ConsultIMManager.getInstance().getImClient();
            if (imClient != null) {
                // A new MessageSender is built for each resend over the client's manager and this
                // message's cid.
                new MessageSender(imClient.getAhimManager(), message.cid, 1).resendMessage(message);
            }
        }
    }

    /**
     * context must be a BaseConsultChatActivity, or the cast throws ClassCastException.
     */
    public ConversationInfoVO getConvInfo(Context context){
        IpChange change = $ipChange;
        if (change != null) {
            return (ConversationInfoVO) change.ipc$dispatch("getConvInfo.(Landroid/content/Context;)Lcom/briretec/consult/data/ConversationInfoVO;",
                    new Object[]{this, context});
        }

        BaseConsultChatActivity consultChatActivity = (BaseConsultChatActivity) context;
        return consultChatActivity.getCurrentConversationInfo();
    }

    /**
     * Inner, non-static holder, so each instance belongs to a provider. Subclasses' view2Holder
     * must produce this type, because bindView casts to it.
     */
    public class BaseViewViewHolder extends BaseViewHolder {
        public View vCardLayout;
        /**
         * Package-private fields: setTimeAndLayout reads rlContent and replaces its params, and
         * showStatus toggles status, sending and fail.
         */
        RelativeLayout rlContent;
        View status;
        ProgressBar sending;
        ImageView fail;
        public BaseViewViewHolder(View convertView) {
            rlContent = (RelativeLayout) convertView.findViewById(R.id.consult_base_view_layout);
            sending = (ProgressBar) convertView.findViewById(R.id.consult_base_content_status_sending);
            fail = (ImageView) convertView.findViewById(R.id.consult_base_content_status_fail);
            // All four lookups use ids from the base card layout, so the view passed in must be,
            // or contain, that layout.
            status = convertView.findViewById(R.id.consult_base_content_status);
        }
    }
}
