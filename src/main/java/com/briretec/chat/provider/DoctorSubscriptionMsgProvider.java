/*
 * Renders subscription message cards in a chat list and records their views and clicks. The
 * BaseViewProvider hooks work together: getChildView inflates the card, view2Holder wraps it in a
 * SubscriptionViewHolder, and bindContentView casts the item to a MessageVO and fills the holder.
 * Binding sizes the card, shows or hides the title and unread dot, attaches a throttled click
 * listener and records an exposure. utClick and readMsg are package-visible so the click listener
 * built here can be given this provider. Both tracking methods build the same parameter map from
 * the message and its DoctorSubscriptionMsgVO content.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.model.DoctorSubscriptionConvInfo;
import com.briretec.im.dc.DCIMManager;
import com.briretec.imkit.message.vo.DoctorSubscriptionMsgVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.briretec.imuikit.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DoctorSubscriptionMsgProvider extends BaseViewProvider {
    /**
     * Base margin in dp; the card's side, top and right margins are all derived from it in
     * bindItemView.
     */
    protected static final float MARGIN = 12;

    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater inflater,
                                int position, ViewGroup parent) {
        return createItemView(imContext, inflater, parent);
    }

    @Override
    protected void bindContentView(ChatContext imContext, BaseProvider.ViewHolder holder, final Object item,
                                   final int position, LayoutInflater layoutInflater) {
        bindItemView(imContext, (SubscriptionViewHolder) holder, (MessageVO) item, position,
                layoutInflater);
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext chatContext) {
        return new SubscriptionViewHolder(view);
    }

    /**
     * 创建视图
     */
    private View createItemView(ChatContext context, LayoutInflater inflater, ViewGroup parent) {
        // Inflating against the parent without attaching lets the layout's own parameters resolve
        // before the list adds the view.
        return inflater.inflate(R.layout.ah_consult_doctor_subscription_msg_card_layout, parent, false);
    }

    /**
     * 绑定数据
     */
    private void bindItemView(ChatContext imContext, SubscriptionViewHolder holder, MessageVO message, int position,
                              LayoutInflater inflater) {
        final Context context = imContext.getContext();
        // The width is the screen width minus twice MARGIN, converted to pixels. For example, if
        // 24dp converts to 72px on a 1080px-wide screen, the card is 1008px wide, and its height
        // wraps its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DisplayUtils.getScreenWidth(imContext.getContext()) - DisplayUtils.dpToPx(imContext.getContext(), MARGIN * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        // With MARGIN at 12 this gives margins of 12dp left, 15dp top, 3dp right and 0 bottom.
        params.setMargins(DensityUtils.dpToPx(context, MARGIN),
                DensityUtils.dpToPx(context, MARGIN + 3),
                DensityUtils.dpToPx(context, MARGIN - 9),
                0);
        // Sizing is applied before the null checks, so even an item with no content keeps the
        // card's width and margins.
        holder.container.setLayoutParams(params);
        if (message == null || message.content == null || context == null) {
            return;
        }

        // The cast assumes every message routed to this provider carries a DoctorSubscriptionMsgVO
        // as content.
        final DoctorSubscriptionMsgVO vo = (DoctorSubscriptionMsgVO) message.content;

        // notShowTitle is a string flag; only the exact value "true" hides the title and divider,
        // and a null or any other value shows them.
        if (TextUtils.equals("true", vo.notShowTitle)) {
            holder.titleView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(vo.title);
        // The unread dot follows message.isRead each time, so a recycled holder never keeps the
        // previous item's dot state.
        holder.unreadIcon.setVisibility(message.isRead ? View.GONE : View.VISIBLE);
        holder.contentView.setText(vo.text);
        // ClickThrottle wraps the listener so rapid repeat taps are filtered before they reach the
        // card's click handling.
        holder.rlContent.setOnClickListener(ClickThrottle.throttle(new DoctorSubscriptionMsgClickListener(this, message, holder, vo, context)));

        // The arrow drawable depends only on whether the chat client is a DCIMManager.
        if (imContext.getClient() instanceof DCIMManager) {
            holder.arrowView.setImageResource(R.drawable.ah_consult_doctor_subscription_arrow_right_aaaaaa);
        } else {
            holder.arrowView.setImageResource(R.drawable.ah_consult_doctor_subscription_arrow_right_cccccc);
        }
        // An exposure is registered on every bind, with the card container as the tracked view.
        viewExposureBind(message, vo, holder);
    }

    /**
     * 点击埋点
     */
    final void utClick(MessageVO message, DoctorSubscriptionMsgVO vo) {
        // doctorId stays null unless the conversation info is a DoctorSubscriptionConvInfo.
        String doctorId = null;
        if (imContext.getConversationInfo() instanceof DoctorSubscriptionConvInfo) {
            DoctorSubscriptionConvInfo convInfo = (DoctorSubscriptionConvInfo) imContext.getConversationInfo();
            doctorId = convInfo.doctorId;
        }
        HashMap params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("title", vo.title);
        params.put("content", vo.text);
        params.put("url", vo.url);
        params.put("mid", message.mId);
        // The push id is added only when the message has an extension map, so clicks on cards
        // without one carry no "pushid" entry.
        if (vo.extension != null) {
            params.put("pushid", vo.extension.get("pushId"));
        }
        UserTrack.trackEvent("a2ox2.msgcenter.msgcard.cardclk", "alhdoctor_app", params);
    }

    /**
     * 曝光埋点
     */
    private void viewExposureBind(MessageVO message, DoctorSubscriptionMsgVO vo, SubscriptionViewHolder holder) {
        // Builds the same parameters as utClick, so exposure and click records for one card can be
        // matched by mid and content.
        String doctorId = null;
        if (imContext.getConversationInfo() instanceof DoctorSubscriptionConvInfo) {
            DoctorSubscriptionConvInfo convInfo = (DoctorSubscriptionConvInfo) imContext.getConversationInfo();
            doctorId = convInfo.doctorId;
        }
        HashMap params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("title", vo.title);
        params.put("content", vo.text);
        params.put("url", vo.url);
        params.put("mid", message.mId);
        if (vo.extension != null) {
            params.put("pushid", vo.extension.get("pushId"));
        }
        UserTrack.trackExposure("a2ox2.msgcenter.msgcard.0", holder.container, "alhdoctor_app", params);
    }

    /**
     * 标记已读消息
     */
    final void readMsg(SubscriptionViewHolder holder, MessageVO message) {
        // The flag and the icon change immediately, before and regardless of the message API call
        // below.
        message.isRead = true;
        holder.unreadIcon.setVisibility(View.GONE);
        // When a client and its message API exist, a one-element list holding this message's id is
        // passed with the conversation id to deleteMessages.
        if (imContext != null && imContext.getClient() != null && imContext.getClient().getMessageApi() != null) {
            final ArrayList<String> mids = new ArrayList<>();
            mids.add(message.mId);
            imContext.getClient().getMessageApi().deleteMessages(imContext.getConversationInfo().conversationId, mids);
        }
    }

    /**
     * Caches the card's views once per inflated item so binding avoids repeated lookups.
     */
    class SubscriptionViewHolder extends BaseViewProvider.ViewHolder {

        View container;
        ImageView unreadIcon;
        TextView titleView;
        TextView contentView;
        ImageView arrowView;
        View divider;

        SubscriptionViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            unreadIcon = (ImageView) itemView.findViewById(R.id.unread);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            arrowView = (ImageView) itemView.findViewById(R.id.arrow);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
