/*
 * Renders the shared frame of left, right or centered chat message cards, and leaves the message
 * content to subclasses. createView inflates one card shell and puts the subclass child view
 * inside its content layout. bindView first lets the subclass bind its content, then sets the send
 * status, the sender avatar, name and tags, the layout rules, the reply emoji and interaction
 * views, and the click listeners. imContext is stored by createView and read by the name, avatar,
 * tag and margin helpers, so these return empty results until createView has run. Sender name and
 * avatar are shown from the message at once, then refreshed by an asynchronous query to
 * AHIMDBUserInfoCache.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.UserTag;
import com.briretec.imuikit.utils.DisplayUtils;
import com.briretec.imuikit.view.ContentDetailDialogFragment;
import com.briretec.imuikit.view.DelayLoadingProgressBar;
import com.briretec.imuikit.view.InterceptLongClickLayout;
import com.briretec.imuikit.view.UserTagView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

/**
 * 左、右 类型的Provider基础父类
 */
public abstract class BaseViewProvider extends BaseProvider {

    /**
     * Horizontal margins in dp on the side of the bubble away from the sender. They are converted
     * with DensityUtils.dip2px in setLayout.
     */
    protected static final float MARGIN_WITHOUT_AVATAR = 45; // 无头像
    protected static final float MARGIN_WITH_AVATAR = 55.5f; // 有头像

    /**
     * Set on every createView call and shared by the helper methods below; null until the first
     * createView on this instance.
     */
    public ChatContext imContext;

    @Override
    protected View createView(ChatContext context, LayoutInflater inflater, int viewType) {
        this.imContext = context;
        int resourceId = R.layout.ah_im_uikit_base_card_view_layout;
        // Inflated with a null root, so the card is created without a parent; the cast requires
        // the layout root to be a RelativeLayout.
        RelativeLayout view = (RelativeLayout) (inflater.inflate(resourceId, null));
        if (view != null) {

            // The child goes into the same view that the ViewHolder later keeps as rlContent, so
            // subclass content sits inside the card body that gets the long-click listener.
            RelativeLayout baseLayout = view.findViewById(R.id.consult_base_view_layout);

            // The returned view is added here, so it must not already have a parent; addView
            // throws for a view that has one.
            View childView = getChildView(context, inflater, viewType, baseLayout);

            baseLayout.addView(childView);
        }

        return view;
    }

    /**
     * Subclasses build their content view here; root is the card body it will be added to.
     */
    protected abstract View getChildView(ChatContext context, LayoutInflater inflater, int viewType, ViewGroup root);

    @Override
    protected void bindView(ChatContext context, BaseProvider.ViewHolder holder, Object content,
                            int position, LayoutInflater inflater) {
        // Subclass content is bound before the casts below, so it receives the raw holder and
        // content objects.
        bindContentView(context, holder, content, position, inflater);

        // Both casts assume holders from view2Holder and MessageVO content; any other type throws
        // ClassCastException.
        BaseViewProvider.ViewHolder viewHolder = (BaseViewProvider.ViewHolder) holder;
        MessageVO msgVO = (MessageVO) content;
        showStatus(context, viewHolder, msgVO);
        showSenderInfo(context, msgVO, viewHolder);
        setLayout(context, msgVO, viewHolder);
        setReplyEmojiLayout(context, viewHolder, msgVO);
        setOnLongClickEvent(context, viewHolder, msgVO);
        setOnClickAvatarEvent(context, viewHolder, msgVO);
        setInteractionLayout(context, viewHolder, msgVO, position);
    }

    /**
     * Subclasses fill their content views for this message before the shared card parts are set.
     */
    protected abstract void bindContentView(ChatContext context, BaseProvider.ViewHolder holder, Object content,
                                            int position, LayoutInflater inflater);

    protected void setLayout(ChatContext context, MessageVO vo, BaseViewProvider.ViewHolder viewHolder) {
        Context cxt = context.getContext();

        // getLayoutParams() is typed as ViewGroup.LayoutParams, so this constructor copies only
        // width and height. Rules and margins left by an earlier bind of a recycled view are
        // dropped and rebuilt below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                viewHolder.rlContent.getLayoutParams());

        RelativeLayout.LayoutParams avatarlayoutParams = new RelativeLayout.LayoutParams(
                viewHolder.ivAvatar.getLayoutParams());

        RelativeLayout.LayoutParams baseInfoLayoutParams = new RelativeLayout.LayoutParams(
                viewHolder.rlInfoLayout.getLayoutParams());

        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(
                viewHolder.llTagsLayout.getLayoutParams());

        RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(
                viewHolder.tvName.getLayoutParams());

        boolean showSenderInfo = isShowSenderInfoLayout(vo);
        boolean isTopMarginEmpty = !isShowTags(vo);
        boolean isShowAvatar = isShowAvatar(context, vo);

        // Forced centering takes priority over sender type; only the content params change, and
        // the other views keep just their copied size.
        if (vo.isForceLayoutCenter) {
            //居中展示
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            layoutParams.setMargins(0, 0, 0, 0);
        } else if (vo.senderType == 1) { // 我发的消息

            // info layout
            int baseInfoTopMargin = DensityUtils.dip2px(cxt, 15);
            if (showSenderInfo) {
                baseInfoLayoutParams.setMargins(DensityUtils.dip2px(cxt, MARGIN_WITH_AVATAR),
                        DensityUtils.dip2px(cxt, 15),
                        DensityUtils.dip2px(cxt, 9), 0);
                baseInfoTopMargin = DensityUtils.dip2px(cxt, 5);
                // With tags, the name is pinned to the right edge and the tags are placed to its
                // left, nearer the bubble.
                if (isShowTags(vo)) {
                    // name
                    nameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    nameLayoutParams.setMargins(DensityUtils.dip2px(cxt, 6), 0, 0, 0);
                    // tags
                    tagLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.consult_base_view_name);
                }
            }

            // card content
            if (isShowAvatar) {
                // avatar
                avatarlayoutParams.setMargins(0, DensityUtils.dip2px(cxt, 15), DensityUtils.dip2px(cxt, 12), 0);
                avatarlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // Content spans from 55.5dp off the left edge to 9dp from the avatar.
                layoutParams.setMargins(DensityUtils.dip2px(cxt, MARGIN_WITH_AVATAR),
                        baseInfoTopMargin,
                        DensityUtils.dip2px(cxt, 9), 0);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.consult_base_view_avatar);

                baseInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.consult_base_view_avatar);
                baseInfoLayoutParams.setMargins(DensityUtils.dip2px(cxt, MARGIN_WITH_AVATAR),
                        DensityUtils.dip2px(cxt, 15),
                        DensityUtils.dip2px(cxt, 9), 0);
            } else {

                // Without an avatar the content is pinned right with a 12dp edge gap and 45dp on
                // the far side.
                layoutParams.setMargins(DensityUtils.dip2px(cxt, MARGIN_WITHOUT_AVATAR),
                        baseInfoTopMargin,
                        DensityUtils.dip2px(cxt, 12), 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                baseInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                baseInfoLayoutParams.setMargins(DensityUtils.dip2px(cxt, MARGIN_WITHOUT_AVATAR),
                        DensityUtils.dip2px(cxt, 15),
                        DensityUtils.dip2px(cxt, 12), 0);
            }
            // Content always sits below the info layout; the top gap chosen above sets the
            // spacing.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.consult_base_view_info_layout);
        } else if (vo.senderType == 2) { // 对方发的消息
            // Mirror of the own-message branch, with the left and right sides swapped.
            int baseInfoTopMargin = DensityUtils.dip2px(cxt, 15);
            if (showSenderInfo) {
                baseInfoLayoutParams.setMargins(DensityUtils.dip2px(cxt, 9), DensityUtils.dip2px(cxt, 15),
                        DensityUtils.dip2px(cxt, MARGIN_WITH_AVATAR), 0);
                baseInfoTopMargin = DensityUtils.dip2px(cxt, 5);
                if (isShowTags(vo)) {
                    // name
                    nameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    nameLayoutParams.setMargins(0, 0, DensityUtils.dip2px(cxt, 6), 0);
                    // tags
                    tagLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.consult_base_view_name);
                }
            }

            // card content
            if (isShowAvatar) {
                // avatar
                avatarlayoutParams.setMargins(DensityUtils.dip2px(cxt, 12), DensityUtils.dip2px(cxt, 15), 0, 0);
                avatarlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                layoutParams.setMargins(DensityUtils.dip2px(cxt, 9),
                        baseInfoTopMargin,
                        DensityUtils.dip2px(cxt, MARGIN_WITH_AVATAR), 0);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.consult_base_view_avatar);

                baseInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.consult_base_view_avatar);
                baseInfoLayoutParams.setMargins(DensityUtils.dip2px(cxt, 9), DensityUtils.dip2px(cxt, 15),
                        DensityUtils.dip2px(cxt, MARGIN_WITH_AVATAR), 0);
            } else {

                layoutParams.setMargins(DensityUtils.dip2px(cxt, 12), baseInfoTopMargin, DensityUtils.dip2px(cxt,
                        MARGIN_WITHOUT_AVATAR), 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                baseInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                baseInfoLayoutParams.setMargins(DensityUtils.dip2px(cxt, 12), DensityUtils.dip2px(cxt, 15),
                        DensityUtils.dip2px(cxt, MARGIN_WITHOUT_AVATAR), 0);
            }
            layoutParams.addRule(RelativeLayout.BELOW, R.id.consult_base_view_info_layout);
        } else { // 系统消息
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            layoutParams.setMargins(DensityUtils.dip2px(cxt, 12), DensityUtils.dip2px(cxt, 15),
                    DensityUtils.dip2px(cxt, 12), 0);
        }
        viewHolder.rlContent.setLayoutParams(layoutParams);
        viewHolder.ivAvatar.setLayoutParams(avatarlayoutParams);
        // Default avatar images are set again on every bind, for placeholder, error and load
        // failure.
        viewHolder.ivAvatar.setPlaceHoldImageResId(R.drawable.ah_im_uikit_default_avatar);
        viewHolder.ivAvatar.setErrorImageResId(R.drawable.ah_im_uikit_default_avatar);
        viewHolder.ivAvatar.setLoadFailImageResource(R.drawable.ah_im_uikit_default_avatar);
        viewHolder.rlInfoLayout.setLayoutParams(baseInfoLayoutParams);
        viewHolder.llTagsLayout.setLayoutParams(tagLayoutParams);
        viewHolder.tvName.setLayoutParams(nameLayoutParams);
    }

    /**
     * 是否显示头像
     */
    protected boolean isShowAvatar(ChatContext context, MessageVO vo) {
        // Both the per-message avatar flag and a senderType other than 3 are needed; for example
        // senderType 1 with avatarStatus true shows an avatar.
        return vo.showStatus.avatarStatus && vo.senderType != 3;
    }

    /**
     * Views are looked up by id in the card shell; replyEmojiView is filled later by
     * setReplyEmojiLayout. As an inner class it keeps a reference to its provider.
     */
    public class ViewHolder extends BaseProvider.ViewHolder {
        public InterceptLongClickLayout rlContent; // 卡片主体布局
        public View vCardLayout;
        public JKUrlImageView ivAvatar;
        public RelativeLayout rlInfoLayout;
        LinearLayout llTagsLayout;
        TextView tvName;
        DelayLoadingProgressBar sending;
        ImageView fail;
        public View status;
        public ViewGroup flInteractionContainer;

        public View replyEmojiView;

        public ViewHolder(View view) {
            rlContent = view.findViewById(R.id.consult_base_view_layout);
            flInteractionContainer = view.findViewById(R.id.fl_interaction_container);
            ivAvatar = view.findViewById(R.id.consult_base_view_avatar);
            rlInfoLayout = view.findViewById(R.id.consult_base_view_info_layout);
            llTagsLayout = view.findViewById(R.id.consult_base_view_tags_layout);
            tvName = view.findViewById(R.id.consult_base_view_name);
            sending = view.findViewById(R.id.consult_base_content_status_sending);
            fail = view.findViewById(R.id.consult_base_content_status_fail);
            status = view.findViewById(R.id.consult_base_content_status);

            // Rounds the avatar with a 6dp corner radius, converted with the application context.
            ivAvatar.setRoundCornerViewFeature(DensityUtils.dip2px(GlobalConfig.getApplication(),6));
        }
    }

    /**
     * 消息状态展示
     */
    protected void showStatus(ChatContext context, BaseViewProvider.ViewHolder viewHolder, MessageVO vo) {
        // sendStatus 1 shows the spinner, 2 shows the fail icon, and any other value hides the
        // whole status view.
        if (vo.senderType != 1) { // 只有用户自己的消息才会显示状态
            viewHolder.status.setVisibility(View.GONE);
        } else {
            if (vo.sendStatus == 1) {
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.sending.show();
                viewHolder.fail.setVisibility(View.GONE);
            } else if (vo.sendStatus == 2) {
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.sending.hide();
                viewHolder.fail.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, so a resend always targets the message
                // currently bound.
                viewHolder.fail.setOnClickListener(new BaseResendClickListener(this, context, vo));
            } else {
                viewHolder.sending.hide();
                viewHolder.status.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示我的信息 包括头像、昵称、标签
     */
    protected void showSenderInfo(ChatContext context, MessageVO vo, BaseViewProvider.ViewHolder holder) {
        // avatar
        if (isShowAvatar(context, vo)) {
            // The same isShowAvatar check as setLayout, so the avatar's visibility and its layout
            // rules agree.
            holder.ivAvatar.setVisibility(View.VISIBLE);
            setAvatar(vo, holder.ivAvatar);
        } else {
            holder.ivAvatar.setVisibility(View.GONE);
        }

        if (!isShowSenderInfoLayout(vo)) { // nick name && tags
            holder.rlInfoLayout.setVisibility(View.GONE);
        } else {
            holder.rlInfoLayout.setVisibility(View.VISIBLE);

            // name
            if (isShowName(vo)) {
                holder.tvName.setVisibility(View.VISIBLE);
                setNickName(vo, holder.tvName);
            } else {
                holder.tvName.setVisibility(View.GONE);
            }

            // tags
            if (isShowTags(vo)) {
                holder.llTagsLayout.setVisibility(View.VISIBLE);
                // The tag container is cleared first because recycled holders still contain tag
                // views from their previous message.
                holder.llTagsLayout.removeAllViews();
                List<UserTag> tags = getUserTags(vo);
                if (tags != null){
                    for (UserTag d : tags) {
                        UserTagView tagView = new UserTagView(context.getContext(), d);
                        holder.llTagsLayout.addView(tagView);
                    }
                    // 重新测量tagsLayout 防止nametextview根据layout width 调整最大值出问题
                    holder.llTagsLayout.measure(0,0);
                }

                // Name width is capped at screen width minus the horizontal margin, 6dp, and the
                // measured tag width. Example with avatar, density 3, screen 1080px, tags 150px:
                // 1080 - 117*3 - 150 = 579px.
                holder.tvName.setMaxWidth(DisplayUtils.getScreenWidth(context.getContext()) - DisplayUtils
                        .dpToPx(context.getContext(), getMsgHorizontalMargin(vo) + 6) - holder.llTagsLayout.getMeasuredWidth());
            } else {
                holder.llTagsLayout.setVisibility(View.GONE);
                // Without tags only the margin is taken off, e.g. 1080 - 111*3 = 747px.
                holder.tvName.setMaxWidth(DisplayUtils.getScreenWidth(context.getContext()) - DisplayUtils
                        .dpToPx(context.getContext(), getMsgHorizontalMargin(vo)));
            }
        }
    }

    /**
     * 获取消息水平 margin 头像宽度、间距以及 margin 统一计算
     */
    protected float getMsgHorizontalMargin(MessageVO vo) {
        if (isShowAvatar(imContext, vo)) {
            return 111;
        } else {
            return 45 + 12 + 9 + 12 * 2;

        }
    }

    /**
     * Returns null when there is no context or no tag provider; isShowTags treats null the same as
     * an empty list.
     */
    private List<UserTag> getUserTags(MessageVO vo){
        if (imContext != null && imContext.getUserTagProvider() != null){
            return imContext.getUserTagProvider().getUserTags(vo, vo.userInfo);
        }
        return null;
    }

    /**
     * Shows the message's avatar, or the default image, straight away. It then asks the user cache
     * for the sender, and the callback swaps in the cached avatar only when the cache record is
     * newer or no message avatar exists, and the cached avatar is non-empty and different. The new
     * avatar is written into messageUserInfo, which is vo.userInfo itself when that already had an
     * avatar, so later binds read the updated value.
     */
    public void setAvatar(MessageVO vo, JKUrlImageView jkUrlImageView) {
        if (vo != null && jkUrlImageView != null && imContext != null) {
            MessageUserInfo messageUserInfo = getUserInfoFromBiz(vo);
            final String bizAvatar = getUserAvatar(vo);

            // 先显示业务头像
            if (!TextUtils.isEmpty(bizAvatar)) {
                jkUrlImageView.setImageUrl(bizAvatar);
            } else {
                jkUrlImageView.setImageResource(R.drawable.ah_im_uikit_default_avatar);
            }

            // 从缓存读取头像
            if (imContext != null && imContext.getConversationInfo() != null) {
                AHIMDBUserInfoCache.getInstance().queryUserInfo(imContext.getConversationInfo().conversationId.cid,
                        vo.uid.uid, userInfo -> {
                            if (userInfo == null) {
                                return;
                            }
                            if (userInfo.updateTime > messageUserInfo.updateTime
                                    || TextUtils.isEmpty(bizAvatar)) {
                                if (!TextUtils.equals(userInfo.avatar, bizAvatar) && !TextUtils.isEmpty(userInfo.avatar)) {
                                    // 更新用户信息
                                    messageUserInfo.avatar = userInfo.avatar;
                                    jkUrlImageView.setImageUrl(userInfo.avatar);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Three cases: the message's own user info when it has an avatar, the custom manager's result
     * when it has none, and a fresh empty MessageUserInfo when the message has no user info.
     */
    private MessageUserInfo getUserInfoFromBiz(MessageVO vo) {
        if (vo.userInfo != null){
            if (!TextUtils.isEmpty(vo.userInfo.avatar)){
                return vo.userInfo;
            }
            // 从业务获取的头像和昵称
            return imContext.getCustomMgr().getUserInfo(vo.userInfo, null, vo, imContext);
        } else {
            return new MessageUserInfo();
        }

    }

    /**
     * Shows the name from getUserName at once, then compares the cached nick and group nick with
     * vo.userInfo. It rewrites both and redisplays getRealNickName only when one of them differs
     * and the cache is newer or no name was found. It returns early without a context.
     */
    public void setNickName(MessageVO vo, TextView textView) {
        if (vo != null && textView != null) {
            MessageUserInfo messageUserInfo = vo.userInfo;
            final String bizUserName = getUserName(vo);
            textView.setText(bizUserName);

            if (imContext == null) {
                return;
            }

            AHIMDBUserInfoCache.getInstance().queryUserInfo(imContext.getConversationInfo().conversationId.cid,
                    vo.uid.uid, userInfo -> {
                        if (userInfo == null) {
                            return;
                        }
                        boolean updateUserNickName = false;
                        if (!TextUtils.equals(userInfo.nickName, messageUserInfo.nickName)
                                || !TextUtils.equals(userInfo.groupNickName, messageUserInfo.groupNickName)) {
                            updateUserNickName = true;
                        }

                        if ((userInfo.updateTime > messageUserInfo.updateTime || TextUtils.isEmpty(bizUserName))
                                && updateUserNickName) {
                            // 更新用户信息
                            messageUserInfo.nickName = userInfo.nickName;
                            messageUserInfo.groupNickName = userInfo.groupNickName;
                            textView.setText(messageUserInfo.getRealNickName());
                        }
                    });
        }
    }

    /**
     * Needs the name flag, a non-empty resolved name and a senderType other than 3.
     */
    protected boolean isShowName(MessageVO vo) {
        return vo.showStatus.nameStatus && !TextUtils.isEmpty(getUserName(vo)) && vo.senderType != 3;
    }

    /**
     * Lookup order: the message's real nick name, then the cached group nickname read
     * synchronously from AHIMDBUserInfoCache, else an empty string.
     */
    protected String getUserName(MessageVO vo) {
        if (vo.userInfo != null && !TextUtils.isEmpty(vo.userInfo.getRealNickName())) {
            return vo.userInfo.getRealNickName();
        }
        // 从缓存获取 nick name
        if (imContext == null || imContext.getConversationInfo() == null) {
            return "";
        }
        if (vo.uid != null) {
            AHIMDBUserInfo dbUserInfo = AHIMDBUserInfoCache.getInstance().getCachedUserInfo(imContext.getConversationInfo().conversationId.cid,
                    vo.uid.uid);
            if (dbUserInfo == null) {
                return "";
            } else {
                return dbUserInfo.getRealGroupNickName();
            }
        }

        return "";
    }

    /**
     * Same order as getUserName: the message avatar, then the cached record's avatar, else an
     * empty string.
     */
    protected String getUserAvatar(MessageVO vo) {
        if (vo.userInfo != null && !TextUtils.isEmpty(vo.userInfo.avatar)) {
            return vo.userInfo.avatar;
        }
        // 从缓存获取头像
        if (imContext == null || imContext.getConversationInfo() == null) {
            return "";
        }
        if (vo.uid != null) {
            AHIMDBUserInfo dbUserInfo = AHIMDBUserInfoCache.getInstance().getCachedUserInfo(imContext.getConversationInfo().conversationId.cid,
                    vo.uid.uid);
            if (dbUserInfo == null) {
                return "";
            } else {
                return dbUserInfo.avatar;
            }
        }
        return "";
    }

    /**
     * Calls the tag provider on each check, and one bind checks several times, through
     * showSenderInfo, setLayout and isShowSenderInfoLayout.
     */
    protected boolean isShowTags(MessageVO vo) {
        List<UserTag> tags = getUserTags(vo);
        return vo.showStatus.tagsStatus && tags != null && tags.size() != 0 && vo.senderType != 3;
    }

    /**
     * The info row is shown when either the name or the tags are shown, and hidden only when both
     * are hidden.
     */
    private boolean isShowSenderInfoLayout(MessageVO vo) {
        return isShowName(vo) || isShowTags(vo);
    }

    /**
     * Builds a resend request from the conversation id and the message hash; String.valueOf turns
     * a null hash into the text "null".
     */
    protected void resendMessage(ChatContext context, String messageHash) {
        AHIMMsgReSendMessage resendMessage = new AHIMMsgReSendMessage(context.getConversationInfo().conversationId,
                String.valueOf(messageHash));
        context.getMessageSender().resendMessage(resendMessage);
    }

    /**
     * The default getReplyEmojiContainer returns null, so this does nothing unless a subclass
     * supplies a container. The container is always cleared, and then shown only when the custom
     * manager provides a view.
     */
    protected void setReplyEmojiLayout(ChatContext context, BaseViewProvider.ViewHolder viewHolder, MessageVO vo) {
        ViewGroup emojiContainer = getReplyEmojiContainer(context, viewHolder, vo);
        if (emojiContainer != null) {

            if (context.getCustomMgr() != null) {
                viewHolder.replyEmojiView = context.getCustomMgr().getMessageCardReplyEmojiView(context, vo);
            }

            boolean needUpdateLayout = viewHolder.replyEmojiView != null;

            emojiContainer.removeAllViews();

            if (viewHolder.replyEmojiView != null) {
                emojiContainer.setVisibility(View.VISIBLE);
                emojiContainer.addView(viewHolder.replyEmojiView);
            } else {
                emojiContainer.setVisibility(View.GONE);
            }

            // The hook learns whether an emoji view was added, so subclasses can adjust their
            // layout.
            notifyReplyEmojiLayoutUpdate(needUpdateLayout, context, viewHolder, vo);
        }

    }

    /**
     * Interaction views are shown only on messages from the other party (senderType 2) with a
     * non-null view from the custom manager. The container from the holder is cleared first in
     * every case.
     */
    protected void setInteractionLayout(ChatContext context, BaseViewProvider.ViewHolder viewHolder, MessageVO vo, int itemPosition) {
        ViewGroup interactionContainer = viewHolder.flInteractionContainer;
        if (interactionContainer != null) {

            View interactionView = null;
            if (context.getCustomMgr() != null) {
                interactionView = context.getCustomMgr().getMessageCardInteractionView(context, vo, itemPosition);
            }

            boolean enanleInteraction = (vo.senderType == 2 && interactionView != null);

            interactionContainer.removeAllViews();

            if (enanleInteraction) {
                interactionContainer.setVisibility(View.VISIBLE);
                interactionContainer.addView(interactionView);
            } else {
                interactionContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void setOnLongClickEvent(ChatContext context, BaseViewProvider.ViewHolder viewHolder, MessageVO vo) {
        // The long-click listener sits on the card body, so it covers the whole bubble.
        viewHolder.rlContent.setOnLongClickListener(new BaseLongClickListener(this, context, vo, viewHolder));
    }

    /**
     * 设置头像的单击、长按事件
     */
    protected void setOnClickAvatarEvent(ChatContext context, BaseViewProvider.ViewHolder viewHolder, MessageVO vo) {

        // Long press and tap on the avatar get separate listeners, both holding this provider, the
        // message and the context.
        viewHolder.ivAvatar.setOnLongClickListener(new AitLongClickListener(this, vo, context));
        viewHolder.ivAvatar.setOnClickListener(new ReplyClickListener(this, vo, context));
    }

    /**
     * 是否可以@
     */
    final boolean canAit(MessageVO vo) {
        if (vo == null) {
            return false;
        }
        if (vo.receiverCount <= 1) {
            return false;
        }
        if (vo.uid == null || TextUtils.isEmpty(vo.uid.uid)) {
            return false;
        }
        return true;
    }

    @Override
    protected abstract BaseProvider.ViewHolder view2Holder(View convertView, ChatContext context);

    /**
     * Hook with an empty default, called after the reply emoji container is updated.
     */
    protected void notifyReplyEmojiLayoutUpdate(boolean hasUpdateLayout, ChatContext context, BaseViewProvider.ViewHolder viewHolder,
                                                MessageVO vo) {

    }

    /**
     * The default null turns off reply emoji handling in setReplyEmojiLayout.
     */
    protected ViewGroup getReplyEmojiContainer(ChatContext context, BaseViewProvider.ViewHolder viewHolder, MessageVO vo) {
        return null;
    }

    protected ViewGroup getInteractionContainer(ChatContext context, BaseViewProvider.ViewHolder viewHolder, MessageVO vo) {
        return null;
    }

    /**
     * The view is made clickable so it receives the whole touch sequence, and the touch listener
     * feeds it to the gesture detector, whose double-tap listener holds the text.
     */
    protected void textAddDoubleClickMagnify(Context context, View contentView, final String msgContent) {

        if (contentView == null || context == null) {
            return;
        }
        GestureDetector gestureDetector = new GestureDetector(context, new BaseDoubleTapListener(this, context, msgContent));
        contentView.setClickable(true);
        contentView.setOnTouchListener(new BaseTouchListener(this, gestureDetector));
    }

    /**
     * Opens only from an AppCompatActivity, which supplies the fragment manager; the text goes to
     * the dialog under the key "content".
     */
    void showMessageDetail(Context context, String msgContent) {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        ContentDetailDialogFragment contentDetailDialogFragment = new ContentDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", msgContent);
        contentDetailDialogFragment.setArguments(bundle);
        contentDetailDialogFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), "ContentDetailDialogFragment");
    }

    protected void imgAddClickMagnify(ChatContext context, View targetView, final String originalUrl[]) {
        // A renderer is required; without it, or without a target view, no click listener is set.
        if (context != null && context.getRenderer() != null && targetView != null) {
            targetView.setOnClickListener(new PhotoViewClickListener(this, originalUrl, context));
        }
    }
}
