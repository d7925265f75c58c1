/*
 * Renders a red-packet message that gathers replies: the quoted sender and text, a list of the
 * replies, a "more" icon, and an exposure event sent on each bind. It extends BaseProvider
 * directly, supplying createView, view2Holder and bindView. The listeners receive this provider,
 * and jumpToReplyRedPacketActivity throttles taps through lastClickTime, which is shared by every
 * card this instance binds. After accepting a tap, it logs a tracking event and opens the detail
 * activity with the conversation id, the quoted message id, the red packet id and the conversation
 * info as JSON.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.view.AHListView;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.DisplayUtils;
import com.briretec.imuikit.utils.LinkTextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 集体回复红包消息
 */
public class GatherReplyRedPacketProvider extends BaseProvider {
    /**
     * The value is in dp and must be converted to pixels before use as a margin.
     */
    protected final static float MARGIN = 45;// dp
    /** 上次点击时间 */
    private long lastClickTime = 0;
    private long minClickInterval = 500; // 单位毫秒

    @Override
    protected View createView(ChatContext context, LayoutInflater inflater, int position) {
        return createItemView(context, inflater);
    }

    @Override
    protected void bindView(ChatContext context, BaseProvider.ViewHolder viewHolder, Object o, int position, LayoutInflater inflater) {
        bindItemView(context, (GatherReplyRedPacketHolder)viewHolder, (MessageVO)o, position);
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext context) {
        return new GatherReplyRedPacketHolder(view);
    }

    private View createItemView(ChatContext context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.ah_im_uikit_gather_reply_red_packet_message_layout, null);
    }

    private void bindItemView(ChatContext context, GatherReplyRedPacketHolder holder, MessageVO msg, int pos) {
        Context ctx = context.getContext();
        if(null != msg && null != msg.content) {
            CommonTextReplyRedPacketCardVO cardVO = (CommonTextReplyRedPacketCardVO) msg.content;

            // The width is the screen width minus 90dp. For example, if dpToPx gives 270px for
            // 90dp, a 1080px-wide screen yields 810px; the height wraps the content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(
                    context.getContext()) - DisplayUtils.dpToPx(context.getContext(), 90), LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 45dp left, 15dp top, 9dp right and 0 bottom, converted per context.
            params.setMargins(DensityUtils.dpToPx(ctx, 45), DensityUtils.dpToPx(ctx, 15), DensityUtils.dpToPx(ctx, 9), 0);
            holder.container.setLayoutParams(params);

            holder.container.setBackgroundResource(R.drawable.ah_im_uikit_gather_reply_red_packet_message_bg);

            // An empty name leaves whatever text the view already had.
            if (!TextUtils.isEmpty(cardVO.citeSenderName)) {
                holder.citeUserName.setText(cardVO.citeSenderName);
            }

            // Content that is neither a String nor a SpannableString leaves citeContent unchanged.
            if(cardVO.citeTextContent instanceof String) {
                LinkTextUtils.setEmojiText((String)cardVO.citeTextContent, holder.citeContent);
            }
            else if(cardVO.citeTextContent instanceof SpannableString) {
                LinkTextUtils.setEmojiSpannable((SpannableString)cardVO.citeTextContent, holder.citeContent);
            }

            // Two separate targets: the quoted area uses one listener and the whole container uses
            // another, each given the card.
            holder.citeLayout.setOnClickListener(new RedPacketDetailClickListener(this, context, cardVO));

            holder.container.setOnClickListener(new ReplyRedPacketClickListener(this, context, cardVO));

            // A new adapter is built on every bind from gatherData, which must be non-null because
            // the next lines read its size.
            holder.replyList.setAdapter(new GatherReplyAdapter(context, cardVO.gatherData));
            holder.replyList.setOnItemClickListener(new GatherItemClickListener(this, context, cardVO));

            // The "more" icon appears only with 3 or more gathered replies; for example, 2 hides
            // it and 3 shows it.
            holder.moreIcon.setVisibility(cardVO.gatherData.size() < 3 ? View.GONE: View.VISIBLE);

            // Exposure is reported on every bind, not only the first.
            doViewExposureBind(context, holder, cardVO);
        }
    }

    /**
     * 埋点
     */
    private void doViewExposureBind(ChatContext context, GatherReplyRedPacketHolder inflatedStubHolder, CommonTextReplyRedPacketCardVO resultVO) {
        // The params are the conversation id, name and category id, the app key as userid, and the
        // red packet id.
        Map<String, String> params = new HashMap();
        params.put("groupid", context.getConversationInfo().conversationId.cid);
        params.put("groupname", context.getConversationInfo().getConversationName());
        params.put("categoryid", context.getConversationInfo().getConversationCategoryId());
        params.put("userid", SessionInfo.getInstance().getAppKey());
        params.put("redpacketid", resultVO.redPacketId);

        //曝光
        UserTrack.trackExposure("alihospital_app.chatflow.redpacketreplygroup.0", inflatedStubHolder.rootView, "nativechatgroup", params);
    }

    /**
     *  更多
     */
    final void jumpToReplyRedPacketActivity(ChatContext context, CommonTextReplyRedPacketCardVO cardVO) {
        // Taps within 500 ms of the last accepted tap are dropped. For example, with an accepted
        // tap at 1000, a tap at 1300 is dropped and one at 1500 passes, since 500 is not below
        // 500.
        if(System.currentTimeMillis() - lastClickTime < minClickInterval) {
            // 快速点击过滤掉
            return;
        }
        // The timestamp is recorded before tracking and navigation, so it stands even if those
        // steps fail.
        lastClickTime = System.currentTimeMillis();
        // 埋点
        Map<String, String> params = new HashMap();
        params.put("groupid", context.getConversationInfo().conversationId.cid);
        params.put("groupname", context.getConversationInfo().getConversationName());
        params.put("categoryid", context.getConversationInfo().getConversationCategoryId());
        params.put("userid", SessionInfo.getInstance().getAppKey());
        params.put("redpacketid", cardVO.redPacketId);
        UserTrack.trackEvent("alihospital_app.chatflow.redpacketreplygroup.more", "nativechatgroup", params);

        Context ctx = context.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("conversationId", context.getConversationInfo().conversationId.cid);
        bundle.putString("redPacketMessageId", cardVO.citeMsgId);
        bundle.putString("redPacketId", cardVO.redPacketId);
        // Conversation info is serialized with fastjson, so the target activity receives it as a
        // string.
        bundle.putString("lightsConversationInfo", JSON.toJSONString(context.getConversationInfo()));
        // The target activity is named by a class-name string, not a class reference.
        PageJumpUtil.jumpToActivity(ctx, "com.briretec.lights.activity.ReplyRedPacketDetailActivity", bundle);
    }

    public class GatherReplyRedPacketHolder extends BaseProvider.ViewHolder {
        private View rootView;

        private ViewGroup container;
        private ViewGroup citeLayout; // 原始消息内容
        private TextView citeUserName; // 原始消息用户名称
        private TextView citeContent; //原始消息内容

        private AHListView replyList;// 列表

        private ImageView moreIcon;

        public GatherReplyRedPacketHolder(View view) {
            // rootView is the whole inflated view and is the view passed to the exposure tracker.
            this.rootView = view;
            this.container = (ViewGroup)view.findViewById(R.id.container);
            this.citeLayout = (ViewGroup)view.findViewById(R.id.cite_layout);
            this.citeUserName = (TextView)view.findViewById(R.id.cite_user_name);
            this.citeContent = (TextView)view.findViewById(R.id.cite_content);
            this.replyList = (AHListView) view.findViewById(R.id.reply_text_listview);
            this.moreIcon = (ImageView) view.findViewById(R.id.more);
        }
    }
}
