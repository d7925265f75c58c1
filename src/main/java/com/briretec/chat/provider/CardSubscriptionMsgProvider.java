/*
 * Renders subscription message cards with a title, divider and text. In the patient role it
 * reports an exposure event on each bind, and card taps go to a listener that receives this
 * provider. utClick reports click events only inside SubscriptionActivity, with one payload for
 * the patient role and another otherwise. setAvatar falls back from the sender's avatar to the
 * conversation icon to a built-in default.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.SubscriptionActivity;
import com.briretec.imkit.message.vo.CardSubscriptionMsgVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class CardSubscriptionMsgProvider extends BaseViewProvider {

    @Override
    protected BaseProvider.ViewHolder view2Holder(View v, ChatContext imContext) {
        return new SubscriptionMsgHolder(v);
    }

    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater inflater, int messageViewType, ViewGroup parentView) {
        return createItemView(imContext, inflater, parentView);
    }

    @Override
    protected void bindContentView(
            ChatContext imContext,
            BaseProvider.ViewHolder holder,
            Object item,
            int position,
            LayoutInflater inflater
    ) {
        this.bindItemView(imContext, (SubscriptionMsgHolder) holder, (MessageVO) item, position, inflater);
    }

    private View createItemView(ChatContext imContext, LayoutInflater inflater, ViewGroup parentView) {
        // Inflated against the parent without attaching it, so the root's layout_ attributes
        // become layout params while the list still adds the view itself.
        return inflater.inflate(R.layout.ah_consult_subscription_msg_card_layout, parentView, false);
    }

    private void bindItemView(ChatContext imContext, final SubscriptionMsgHolder holder, MessageVO messageVO, final int position, LayoutInflater inflater) {

        //埋点曝光
        if(ConsultSdk.isPatientRole() && messageVO != null){
            // Exposure runs before the content null check, so a non-null message with null content
            // is still reported. serviceNumberId is added only when the content is a
            // CardSubscriptionMsgVO with an extension, and the account id only when userInfo is
            // set.
            HashMap<String, String> args = new HashMap<>();
            if (messageVO.content instanceof CardSubscriptionMsgVO && ((CardSubscriptionMsgVO)messageVO.content).extension != null){
                args.put("sysmessageid", (String)((CardSubscriptionMsgVO)messageVO.content).extension.get("serviceNumberId"));
            }
            args.put("sysmessagetype", messageVO.msgType);
            args.put("sysaccountname", getUserName(messageVO));
            if (messageVO.userInfo != null) {
                args.put("sysaccountid", messageVO.userInfo.uid);
            }
            UserTrack.trackExposureWithPosition("alihospital_app.im_news.sysmessage.0", holder.text, "appbasic", messageVO.mId, args);
        }
        
        final Context context = imContext.getContext();
        // Returns before binding when the message, content or Context is null, leaving this
        // holder's previous text.
        if (messageVO == null || messageVO.content == null) {
            return;
        }
        if (context == null) {
            return;
        }

        final CardSubscriptionMsgVO cardSubscriptionMsgVO = (CardSubscriptionMsgVO) messageVO.content;

        // Only the exact string "true" hides the title and divider. A null or any other value
        // shows both, and both states are set on every bind.
        if (TextUtils.equals("true", cardSubscriptionMsgVO.notShowTitle)) {
            holder.title.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.title.setText(cardSubscriptionMsgVO.title);
        holder.text.setText(cardSubscriptionMsgVO.text);
        // rlContent comes from the base holder, so the whole content area takes the tap.
        holder.rlContent.setOnClickListener(new CardSubscriptionMsgClickListener(this, cardSubscriptionMsgVO, context, messageVO));
    }

    /**
     * Does nothing outside SubscriptionActivity. In the patient role with a message, it sends a
     * click event with the same fields as the exposure. Otherwise it gets an order id from
     * hideNotLoginView and, only when that id is non-empty, sends a news click event with the id
     * as name and the given title.
     */
    final void utClick(Context context, MessageVO messageVO, String title) {
        if (context instanceof SubscriptionActivity) {
            if (ConsultSdk.isPatientRole() && messageVO != null) {
                HashMap<String, String> args = new HashMap<>();
                if (messageVO.content instanceof CardSubscriptionMsgVO && ((CardSubscriptionMsgVO) messageVO.content).extension != null) {
                    args.put("sysmessageid", (String) ((CardSubscriptionMsgVO) messageVO.content).extension.get("serviceNumberId"));
                }
                args.put("sysmessagetype", messageVO.msgType);
                args.put("sysaccountname", getUserName(messageVO));
                if (messageVO.userInfo != null) {
                    args.put("sysaccountid", messageVO.userInfo.uid);
                }
                UserTrack.trackEvent("alihospital_app.im_news.sysmessage.sysmessageclk", "appbasic", args);
            } else {
                String orderId = ((SubscriptionActivity) context).hideNotLoginView();
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("name", orderId);
                map.put("title", title);
                map.put("ev_ct", "news");
                map.put("logkey", "clk");
                UserTrack.trackEvent(UserTrack.appTag + ".im_news.item.clk", "news", map);
            }
        }
    }

    /**
     * The text view here is also the view handed to the exposure tracker.
     */
    private class SubscriptionMsgHolder extends BaseViewProvider.ViewHolder {
        TextView title;
        TextView text;
        View divider;

        SubscriptionMsgHolder(View v) {
            super(v);
            title = v.findViewById(R.id.subscription_msg_title);
            text = v.findViewById(R.id.subscription_msg_text);
            divider = v.findViewById(R.id.divider);
        }
    }

    /**
     * Uses the message's own avatar through the base class when it is non-empty. Otherwise it uses
     * the conversation's base icon when imContext, the conversation info, baseInfo and the icon
     * are all present, and else the default drawable.
     */
    @Override
    public void setAvatar(MessageVO messageVO, JKUrlImageView avatar) {
        if (!TextUtils.isEmpty(getUserAvatar(messageVO))) {
            super.setAvatar(messageVO, avatar);
            return;
        }

        if (imContext != null && imContext.getConversationInfo() != null && imContext.getConversationInfo().baseInfo != null &&
                !TextUtils.isEmpty(imContext.getConversationInfo().baseInfo.icon)) {
            avatar.setImageUrl(imContext.getConversationInfo().baseInfo.icon);
        } else {
            avatar.setImageResource(R.drawable.ah_im_uikit_default_avatar);
        }
    }
}
