/*
 * Abstract base for reply-card chat rows. It supplies the shared frame with the quoted sender's
 * name, the reply text and a reply-emoji slot, while subclasses supply the quoted card's body.
 * getChildView inflates the frame and nests the subclass's getItemView inside the cite container.
 * view2Holder must return a BaseCardReplyHolder, or the cast in bindContentView fails.
 * bindContentView fills the shared parts, starts an async nickname lookup, then calls
 * bindItemContentView last, so the subclass binds onto a ready frame.
 */
package com.briretec.imuikit.provider;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.ui.R;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.LinkTextUtils;

public abstract class BaseCardReplyProvider extends BaseViewProvider {

    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater layoutInflater, int position, ViewGroup parent) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.ah_im_uikit_base_reply_card_layout, null);
        // The subclass view is inflated with the cite container as its parent and added there,
        // once per inflated row.
        if (view != null) {
            RelativeLayout layout = view.findViewById(R.id.ah_consult_base_reply_cite_layout_container);
            layout.addView(getItemView(imContext, layoutInflater, position, layout));
        }
        return view;
    }

    /**
     * 卡片内部item
     */
    protected abstract void bindItemContentView(ChatContext imContext, BaseCardReplyHolder holder, BaseReplyCardVO item, int position, LayoutInflater layoutInflater);

    protected abstract View getItemView(ChatContext imContext, LayoutInflater layoutInflater, int position, ViewGroup parent);

    @Override
    protected void bindContentView(ChatContext imContext,  BaseProvider.ViewHolder baseHolder, Object obj, int position, LayoutInflater layoutInflater) {
        // Anything other than a MessageVO carrying a BaseReplyCardVO leaves the row untouched.
        if (!(obj instanceof MessageVO)) {
            return;
        }
        MessageVO messageVO = (MessageVO) obj;
        if (!(messageVO.content instanceof BaseReplyCardVO)) {
            return;
        }
        final BaseReplyCardVO item = (BaseReplyCardVO) messageVO.content;
        final BaseCardReplyHolder holder = (BaseCardReplyHolder) baseHolder;

        // Sender type 1 gets the green reply bubble; every other value gets the white one.
        if (messageVO.senderType == 1) {
            holder.cardRoot.setBackgroundResource(R.drawable.ah_consult_message_bg_green_reply);
        } else {
            holder.cardRoot.setBackgroundResource(R.drawable.ah_im_uikit_message_bg_white);
        }

        // An empty cite name leaves whatever text the recycled view last showed, until the lookup
        // below replaces it.
        if (!TextUtils.isEmpty(item.citeSenderName)) {
            holder.citeUserName.setText(item.citeSenderName);
        }
        // The lookup result arrives through a callback. The name change is posted to the main
        // thread so the view is touched there, whatever thread the callback runs on. It is applied
        // only when the group nickname is non-empty and differs from the stored cite name.
        AHIMDBUserInfoCache.getInstance().queryUserInfo(item.citeConversationId, item.citeSenderId, new com.briretec.im.db.UserInfoCallbacks.UserInfoCallback() {
            @Override
            public void onQueryUserInfo(AHIMDBUserInfo aHIMDBUserInfo) {
                if (aHIMDBUserInfo == null) {
                    return;
                }

                MainThreadExecutor2.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        String name = aHIMDBUserInfo.getRealGroupNickName();
                        if (!TextUtils.isEmpty(name) && !name.equals(item.citeSenderName)) {
                            holder.citeUserName.setText(name);
                        }
                    }
                });

            }
        });

        SpannableString spannableString = getContentSpanString(item);
        // Mention and link spans go through LinkTextUtils, with CardReplyCallback handling taps.
        // Double-tap magnify on the whole card uses the raw reply content, not the span.
        LinkTextUtils.setLinkSpannable(holder.replyText, spannableString, -1, new CardReplyCallback(this, imContext));
        textAddDoubleClickMagnify(imContext.getContext(), holder.cardRoot, item.replyContent);

        bindItemContentView(imContext, holder, item, position, layoutInflater);
    }

    @Override
    protected abstract BaseProvider.ViewHolder view2Holder(View view, ChatContext imContext);

    protected SpannableString getContentSpanString(BaseReplyCardVO messageVO) {
        SpannableString spannableString;
        // Non-empty mention elements are rendered against the current user's id; otherwise the
        // reply content is used as plain text.
        if (messageVO.replyContentAtElements != null && messageVO.replyContentAtElements.size() > 0) {
            spannableString = AtUtil.formatSpanString(messageVO.replyContentAtElements, imContext.getClient().getUserId());
        } else {
            spannableString = new SpannableString(messageVO.replyContent);
        }
        return spannableString;
    }

    @Override
    protected ViewGroup getReplyEmojiContainer(ChatContext imContext, BaseViewProvider.ViewHolder holder, MessageVO messageVO) {
        return ((BaseCardReplyProvider.BaseCardReplyHolder) holder).replyEmojiContainer;
    }

    /**
     * View ids resolve against the frame layout, so subclass holders extend this class and add
     * their own card views.
     */
    public class BaseCardReplyHolder extends BaseViewProvider.ViewHolder {
        public View      cardRoot;
        public View citeLayout;
        public TextView  citeUserName;
        public TextView replyText;
        public FrameLayout replyEmojiContainer;

        public BaseCardReplyHolder(View view) {
            super(view);
            cardRoot = view.findViewById(R.id.ah_consult_base_reply_card_root);
            citeLayout = view.findViewById(R.id.cite_layout);
            replyText = view.findViewById(R.id.ah_consult_base_reply_reply_text);
            citeUserName = view.findViewById(R.id.ah_consult_base_reply_cite_user_name);
            replyEmojiContainer = view.findViewById(R.id.consult_base_reply_reply_emoji_container);
        }
    }
}
