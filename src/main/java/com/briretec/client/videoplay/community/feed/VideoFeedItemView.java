/*
 * Drives the overlay drawn on top of one video in the community feed: its title and text, author,
 * topic chips, audit banner, group-join card, and the like, favourite and comment bar. getView
 * inflates the layout once and caches every child view. bind then hands the model's null-guarded
 * pieces to one private bind method per area. currentItem keeps the bound item so that later click
 * handlers, comment events and focus changes act on the same content. Tracking values are read
 * from the TrackParamsProvider at click time. getView must run before bind or onCommentEvent can
 * touch any child view, and bindTrackParams must run before clicks if events are to carry real
 * tracking values.
 */
package com.briretec.client.videoplay.community.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.ServiceInvoker;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.client.videoplay.community.TopicAdapter;
import com.briretec.client.videoplay.community.VideoFeedBusiness;
import com.briretec.client.videoplay.community.VideoFeedViewModel;
import com.briretec.client.videoplay.community.VideoListScene;
import com.briretec.client.videoplay.community.factory.ViewFactory;
import com.briretec.client.videoplay.community.event.ICommentEvent;
import com.briretec.client.videoplay.community.event.OnJumpToGroupEvent;
import com.briretec.client.view.recyclerview.itemdecoration.AHLinearSpaceDecoration;
import com.briretec.community.dialog.InputCommentDialog;
import com.briretec.community.ui.AlphaRelativeLayout;
import com.briretec.community.ui.CommunityInteractiveView;
import com.briretec.community.ui.EnumUtil;
import com.briretec.community.ui.ExpandableLinearLayout;
import com.briretec.community.ui.ExpandableTextView;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPreferencesUtils;
import com.uc.havana.AccountSDKAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFeedItemView implements FeedModule<VideoFeedModel.VideoFeedItem> {

    /**
     * Used for inflation, preferences, login checks and page jumps; onAuthorClick only finishes
     * the screen when this is an Activity.
     */
    Context context;

    /**
     * Set on every bind, including to null. Click handlers, the comment-count events and
     * onFocusChanged all read the item through this field rather than through their own captured
     * copy.
     */
    VideoFeedModel.VideoFeedItem currentItem;

    private View itemView;

    private ExpandableLinearLayout expandLayout;
    private ExpandableTextView contentText;
    private CommunityInteractiveView interactiveView;
    private AlphaRelativeLayout collapseView;
    private JKUrlImageView coverImage;
    private TextView authorName;
    private RecyclerView topicList;
    private ScrollView scrollView;
    private View auditView;
    private TextView auditStatus;
    private TextView auditDesc;
    private ImageView auditIcon;
    private View moreView;
    private TextView complaintView;
    private JKUrlImageView nbTagImage;
    private TextView timeView;
    private View bottomContent;
    private ViewGroup groupGuideContainer;
    private JKUrlImageView groupIcon;
    private TextView groupGuideText;
    private TextView jumpGroupView;
    private ImageView closeGroupGuide;

    /**
     * Stays null unless the constructor got a FragmentActivity. While null, isBackToSourceHome
     * always answers false.
     */
    private VideoFeedViewModel viewModel;

    private TrackParamsProvider trackParamsProvider;

    /**
     * Only onFocusChanged calls this listener, and only when it has been set.
     */
    VideoFeedActionListener listener;

    /**
     * Created lazily by loadSocialReport and reused until focus is lost; onFocusChanged then
     * destroys it and clears this field, so the next report request builds a fresh one.
     */
    private VideoFeedBusiness feedBusiness;

    /**
     * Maps follow-state names as strings to the community enum. NAME_BY_FOLLOW_STATE below holds
     * the exact inverse, so a new state must be added to both maps or a round trip through them
     * will lose it.
     */
    private static final Map<String, EnumUtil.AHCommunityFollowState> FOLLOW_STATE_BY_NAME = new HashMap<>();

    static {
        FOLLOW_STATE_BY_NAME.put("neitherUnfollow", EnumUtil.AHCommunityFollowState.userNeitherUnfollow);
        FOLLOW_STATE_BY_NAME.put("singleFollow", EnumUtil.AHCommunityFollowState.userSingleFollowed);
        FOLLOW_STATE_BY_NAME.put("reverseFollow", EnumUtil.AHCommunityFollowState.userReverseFollowed);
        FOLLOW_STATE_BY_NAME.put("bothFollowed", EnumUtil.AHCommunityFollowState.userBothFollowed);
        FOLLOW_STATE_BY_NAME.put("follow", EnumUtil.AHCommunityFollowState.contentFollowed);
        FOLLOW_STATE_BY_NAME.put("unfollow", EnumUtil.AHCommunityFollowState.contentUnfollow);
    }

    private static final Map<EnumUtil.AHCommunityFollowState, String> NAME_BY_FOLLOW_STATE = new HashMap<>();

    static {
        NAME_BY_FOLLOW_STATE.put(EnumUtil.AHCommunityFollowState.userNeitherUnfollow, "neitherUnfollow");
        NAME_BY_FOLLOW_STATE.put(EnumUtil.AHCommunityFollowState.userSingleFollowed, "singleFollow");
        NAME_BY_FOLLOW_STATE.put(EnumUtil.AHCommunityFollowState.userReverseFollowed, "reverseFollow");
        NAME_BY_FOLLOW_STATE.put(EnumUtil.AHCommunityFollowState.userBothFollowed, "bothFollowed");
        NAME_BY_FOLLOW_STATE.put(EnumUtil.AHCommunityFollowState.contentFollowed, "follow");
        NAME_BY_FOLLOW_STATE.put(EnumUtil.AHCommunityFollowState.contentUnfollow, "unfollow");
    }

    /**
     * When the context is a FragmentActivity, the view model is scoped to that activity, so every
     * item view in the same screen shares one instance and reads the same page-source fields.
     */
    public VideoFeedItemView(Context context) {
        this.context = context;
        if (context instanceof FragmentActivity) {
            viewModel = ViewModelProviders.of((FragmentActivity)context).get(VideoFeedViewModel.class);
        }
    }

    public void setActionListener(VideoFeedActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        // The view is inflated and its children looked up only on the first call; later calls
        // return the cached view. No parent is passed to the inflater, so the caller is the one
        // that attaches the returned view.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_video_community_content, null);

            expandLayout = itemView.findViewById(R.id.expand_container);
            contentText = itemView.findViewById(R.id.tv_content);
            collapseView = itemView.findViewById(R.id.view_collapse);
            interactiveView = itemView.findViewById(R.id.view_interactive);
            coverImage = itemView.findViewById(R.id.iv_cover);
            authorName = itemView.findViewById(R.id.tv_author_name);
            topicList = itemView.findViewById(R.id.rv_topic);
            scrollView = itemView.findViewById(R.id.scroll_view);
            auditView = itemView.findViewById(R.id.view_audit);
            auditStatus = itemView.findViewById(R.id.tv_audit_status);
            auditDesc = itemView.findViewById(R.id.tv_audit_desc);
            auditIcon = itemView.findViewById(R.id.img_audit_status);
            moreView = itemView.findViewById(R.id.img_more);
            nbTagImage = itemView.findViewById(R.id.img_user_nb_tag);
            complaintView = itemView.findViewById(R.id.tv_complaint);
            bottomContent = itemView.findViewById(R.id.container_bottom_content);
            timeView = itemView.findViewById(R.id.tv_time);
            groupGuideContainer = itemView.findViewById(R.id.cl_group_guide_container);
            groupIcon = itemView.findViewById(R.id.iv_group_icon);
            groupGuideText = itemView.findViewById(R.id.tv_group_guide);
            jumpGroupView = itemView.findViewById(R.id.tv_jump_group);
            closeGroupGuide = itemView.findViewById(R.id.iv_close_group_guide);
        }
        return itemView;
    }

    @Override
    public boolean isAttachedTo(ConstraintLayout wrapper) {
        // Always reports not attached, whatever wrapper is passed.
        return false;
    }

    @Override
    public void bind(VideoFeedModel.VideoFeedItem model) {
        currentItem = model;
        // A null model hides the whole overlay and skips every bind step. The earlier listeners
        // and texts stay on the hidden views.
        if (model == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Each argument falls back to null when the item has no VideoItemVO, so every bind method
        // below has to accept null and hide or zero its own area.
        bindGroupGuide(model.getVideoItemVO() == null ? null : model.getVideoItemVO().getGroup());
        bindDescription(model.getVideoItemVO() == null ? null : model.getVideoItemVO().getTitle(), (model.getVideo() == null ? null : model.getVideo().getText()));
        bindAuthor(model);
        bindTopics((model.getVideoItemVO() == null ? null : model.getVideoItemVO().getContentId()), (model.getVideoItemVO() == null ? null : model.getVideoItemVO().getTopics()));
        bindAuditState((model.getVideoItemVO()));
        bindMore((model.getVideoItemVO()));
        // The trailing string goes to setMtopParams as the interface version that interactiveView
        // receives with the content ID.
        bindInteractive(model.getItemType(),model.getVideoItemVO(), (model.getVideoItemVO() == null ? null : model.getVideoItemVO().getInteraction()),
                (model.getVideoItemVO() == null ? null : model.getVideoItemVO().getFollowed()),
                (model.getVideoItemVO() == null ? null : model.getVideoItemVO().getContentId()), "52002");
        if (model.getVideoItemVO() != null && !TextUtils.isEmpty(model.getVideoItemVO().getShowTime())) {
            timeView.setText(model.getVideoItemVO().getShowTime());
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
        // The report listener is rebuilt on every bind so that it holds the item that is bound
        // now.
        complaintView.setOnClickListener(new ReportClickListener(this, model));
    }

    private void bindGroupGuide(final VideoFeedModel.GroupGuide group) {
        // Content that is the viewer's own never shows the group card, even when a group is
        // attached and the scene is active.
        if (group != null && VideoListScene.isActive && currentItem != null && currentItem.getVideoItemVO() != null && currentItem.getVideoItemVO().isSelf()) {
            groupGuideContainer.setVisibility(View.GONE);
            return;
        }
        // The card needs both a group and an active VideoListScene; hideGroupGuide depends on a
        // null group landing here.
        if (group == null || !VideoListScene.isActive) {
            groupGuideContainer.setVisibility(View.GONE);
            return;
        }
        try {
            // After being closed, the guide stays hidden for the configured number of days (7 by default)
            long saveTime = (long)SharedPreferencesUtils.getParam(context, "CACHE_CLOSE_GROUP_GUIDE_TIME" + AppInfoHelper.getAppKey(), 0L);
            long currentTime = System.currentTimeMillis();
            String closeTimeStr = ServiceInvoker.invokeStringService("cms_community_video_close_config", "close_date");
            long time = 7;
            if (!TextUtils.isEmpty(closeTimeStr)) {
                // A config value that is not a whole number throws here, and the catch block below
                // hides the card instead of failing the bind.
                time = Integer.parseInt(closeTimeStr);
            }
            // The arithmetic is in long because time is long. With the default of 7 days the
            // window is 7*24*60*60*1000 = 604,800,000 ms, counted from the stored closing time.
            if (currentTime - saveTime < time * 24 * 60 * 60 * 1000) {
                groupGuideContainer.setVisibility(View.GONE);
                return;
            }
            groupGuideContainer.setVisibility(View.VISIBLE);
            groupIcon.setImageUrl(group.getPicUrl());
            groupGuideText.setText(group.getName());
            // The listener captures this exact group, so a rebind is what moves the button to a
            // new item's group.
            jumpGroupView.setOnClickListener(v -> onGroupGuideJoin(group, v));
            closeGroupGuide.setOnClickListener(this::onGroupGuideClose);
        } catch (Exception e) {
            groupGuideContainer.setVisibility(View.GONE);
            return;
        }
    }

    private void onGroupGuideJoin(VideoFeedModel.GroupGuide group, View v) {
        // A logged-out user is only sent to login. The join tracking and the jump happen on a
        // later tap, after login.
        if (!AccountSDKAPI.isLogin(context)) {
            AccountSDKAPI.login(true, null);
        } else {
            Map<String, String> clickMap = new HashMap<>();
            clickMap.put("groupname", group.getBuriedPointGroupName());
            clickMap.put("groupid", group.getId());
            UserTrack.trackEvent("alihospital_app.videodetail.chatgroupcard.addgroupbutton", "socialtab", clickMap);
            // Only the literal string "true" counts; any other value, null included, skips the
            // event and the page jump.
            if ("true".equals(group.getHasBabyArchive())) {
                EventBus.getDefault().post(new OnJumpToGroupEvent());
                PageJumpUtil.jumpToActivity(context, group.getUrl());
            } else {
                new HashMap<>(JSON.parseObject(JSON.toJSONString(group)));
                ServiceRegistry.getInstance().get(ViewFactory.class);
            }
        }
    }

    private void onGroupGuideClose(View v) {
        groupGuideContainer.setVisibility(View.GONE);
        // The closing time stored below is cut back to the start of today's local day, down to the
        // second. With a 7-day window, a close at 23:00 brings the card back about 6 days and 1
        // hour later, not 7 full days later.
        Calendar ca=Calendar.getInstance();
        ca.setTime(new Date());
        ca.set(Calendar.HOUR_OF_DAY,0);
        ca.set(Calendar.MINUTE,0);
        ca.set(Calendar.SECOND,0);
        long time = ca.getTimeInMillis();
        SharedPreferencesUtils.setParam(context, "CACHE_CLOSE_GROUP_GUIDE_TIME" + AppInfoHelper.getAppKey(), time);
        // The same event goes out here as for a successful join, so listeners for it fire on both
        // a close and a join.
        EventBus.getDefault().post(new OnJumpToGroupEvent());
    }

    /**
     * The ReportCallback gets this view, so the result of the request comes back to this object.
     */
    void loadSocialReport(String contentId) {
        if (feedBusiness == null) {
            feedBusiness = new VideoFeedBusiness();
        }
        feedBusiness.requestSocialReport(contentId, new ReportCallback(this));
    }

    private void bindAuthor(final VideoFeedModel.VideoFeedItem item) {
        // The flag that gives a round avatar is applied again on every bind, before the image URL
        // is set.
        coverImage.setFastCircleViewFeature();
        final String url = (item.getVideoItemVO() == null || item.getVideoItemVO().getAuthor() == null ? null : item.getVideoItemVO().getAuthor().getPicUrl());
        final String name = (item.getVideoItemVO() == null || item.getVideoItemVO().getAuthor() == null ? null : item.getVideoItemVO().getAuthor().getUserNick());
        boolean isNiupi = item.getVideoItemVO() != null && item.getVideoItemVO().getAuthor() != null && item.getVideoItemVO().getAuthor().isNiubi();
        // The identity-label image shows only when the author is flagged; otherwise it is hidden
        // so a recycled view does not keep the previous author's label.
        if (isNiupi) {
            nbTagImage.setVisibility(View.VISIBLE);
            nbTagImage.setImageUrl(item.getVideoItemVO().getAuthor().getUserIdentityLabelUrl());
        } else {
            nbTagImage.setVisibility(View.GONE);
        }
        coverImage.setImageUrl(url);
        authorName.setText(name);
        final View.OnClickListener jumpClick = v -> onAuthorClick(item, v);
        coverImage.setOnClickListener(jumpClick);
        // A tap on the name records a headshot event and then runs the same jump as a tap on the
        // avatar. A tap on the avatar jumps without recording that event.
        authorName.setOnClickListener(v -> onHeadshotClick(jumpClick, v));
    }

    private void onAuthorClick(VideoFeedModel.VideoFeedItem item, View v) {
        if (item.getVideoItemVO() == null) {
            return;
        }
        // With no author, memberId is "". isBackToSourceHome then returns false and the profile
        // URL carries an empty memberId.
        String memberId = item.getVideoItemVO().getAuthor() != null ? item.getVideoItemVO().getAuthor().getMemberId() : "";
        // When the user reached this feed from the same author's profile, the screen is closed to
        // return there instead of opening a second copy of that profile. A non-Activity context
        // falls through to the normal jump.
        if (isBackToSourceHome(memberId)) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return;
            }
        }
        // isSelf is sent as "1" or "0", and entryChannel is always "community".
        String url = String.format("/native/personal/home?isSelf=%s&memberId=%s&entryChannel=%s", item.getVideoItemVO().isSelf() ? "1" : "0", memberId, "community");
        PageJumpUtil.jumpToActivity(context, url);
    }

    private void onHeadshotClick(View.OnClickListener listener, View v) {
        Map<String, String> clickMap = new HashMap<>();
        // Each getTrackParams call asks the provider again, and a key the provider lacks is stored
        // as null.
        clickMap.put("contentid", getTrackParams().get("contentid"));
        clickMap.put("userid", getTrackParams().get("userid"));
        clickMap.put("usertype", getTrackParams().get("usertype"));
        UserTrack.trackEvent("alihospital_app.videodetail.headshot.headshot", "socialtab", clickMap);
        listener.onClick(v);
    }

    private boolean isBackToSourceHome(String memberId) {
        if (viewModel == null) {
            return false;
        }
        if (TextUtils.isEmpty(memberId)) {
            return false;
        }
        // All three conditions must hold: the page source is "profile", the back-jump flag is the
        // string "true", and the author is the source user. For example, pageSource "profile",
        // flag "true", sourceHomeUserId "42" and memberId "42" return true; the same values with
        // flag "false" return false.
        return "profile".equals(viewModel.pageSource)
                && "true".equals(viewModel.backAtSameUserHomeJump)
                && memberId.equals(viewModel.sourceHomeUserId);
    }

    private void bindInteractive(final String itemType,
                                 VideoFeedModel.VideoItemVO vo,
                                 VideoFeedModel.Interaction interaction,
                                 VideoFeedModel.Followed followed,
                                 String contentId,
                                 String interfaceVersion) {
        // The comment listener holds the VO and item type given here, not currentItem.
        interactiveView.setICommentClickListener(new CommentClickListener(this, vo, itemType));
        boolean isLiked = false;
        boolean isCollected = false;
        int likeCount = 0;
        int collectionCount = 0;
        int commentCount = 0;
        // With no VO, the bar is set up unliked and not collected with all counts at zero.
        if (vo != null) {
            likeCount = vo.getLikeCount();
            collectionCount = vo.getCollectionCount();
            commentCount = vo.getCommentCount();
            isLiked = vo.isLiked();
            isCollected = vo.isCollected();
        }
        // 首次渲染 interactive view
        interactiveView.setup(isLiked, likeCount, isCollected, collectionCount, commentCount);

        // The like listener gets the Interaction object, which may be null.
        interactiveView.setOnLikeClickListener(new LikeChangeListener(this, interaction));

        // The first lambda argument is the new favourite count, passed on as count.
        interactiveView.setOnFavoriteClickListener((ok, isFavor, url, userId) -> onFavoriteClick(interaction, ok, isFavor, url, userId));

        interactiveView.setMtopParams(contentId, interfaceVersion);
    }

    /**
     * Besides tracking, this copies the new count and state into the Interaction as strings, so
     * data read from that object later sees the change. A null interaction is only tracked.
     */
    private void onFavoriteClick(VideoFeedModel.Interaction interaction, int count, boolean isFavor, String url, String userId) {
        Map<String, String> clickMap = buildCommentTrackParams();
        // "1" means the item was favourited and "2" means it was unfavourited.
        clickMap.put("iscollect", isFavor ? "1" : "2");
        clickMap.put("domain", "AHMEDIA");
        clickMap.put("bizDomain", "briretec_alidoc_mix_online");
        clickMap.put("action", "add_collection");
        // currentItem is non-null here because the bar only gets this listener during a bind with
        // a non-null model.
        clickMap.put("url", currentItem.getCleanVideoUrl());
        UserTrack.trackEvent("alihospital_app.videodetail.fav.fav", "socialtab", clickMap);
        if (interaction != null) {
            interaction.setCollectCount(String.valueOf(count));
            interaction.setCollected(String.valueOf(isFavor));
        }
    }

    private void bindAuditState(final VideoFeedModel.VideoItemVO vo) {
        // The banner is for the author only: it needs followed.self to be exactly "true", and
        // everyone else sees nothing.
        if (vo == null || vo.getFollowed() == null || !TextUtils.equals("true", vo.getFollowed().getSelf())) {
            auditView.setVisibility(View.GONE);
            return;
        }
        // State 2 hides the banner, 3 and 4 show the failure look, and any other value, 1
        // included, falls to the in-review look at the end.
        if (vo.getAuditStatesInt() == 2) {
            auditView.setVisibility(View.GONE);
        } else if (vo.getAuditStatesInt() == 3 || vo.getAuditStatesInt() == 4) {
            auditView.setVisibility(View.VISIBLE);
            auditView.setBackgroundResource(R.drawable.ah_audit_failed_bg);
            auditIcon.setImageResource(R.drawable.ah_audit_failed);
            // State 4 gets the removed-content text and state 3 the failed-review text; both share
            // the failure background and icon.
            if (vo.getAuditStatesInt() == 4) {
                auditStatus.setText("内容已下架");
            } else {
                auditStatus.setText("您发布的内容审核不通过");
            }
            auditStatus.setTextColor(Color.parseColor("#B3716B"));
            // The reason line shows only when a non-empty reason is present, so a failure with no
            // reason shows the status text alone.
            if (vo.getAuditInfo() != null && !TextUtils.isEmpty(vo.getAuditInfo().getAuditReson())) {
                auditDesc.setVisibility(View.VISIBLE);
                auditDesc.setText(vo.getAuditInfo().getAuditReson());
            } else {
                auditDesc.setVisibility(View.GONE);
            }
        } else {
            auditView.setVisibility(View.VISIBLE);
            auditView.setBackgroundResource(R.drawable.ah_auditing_bg);
            auditIcon.setImageResource(R.drawable.ah_auditing);
            auditStatus.setTextColor(Color.parseColor("#86B3A8"));
            auditStatus.setText("您发布的内容正在审核中");
            auditDesc.setVisibility(View.GONE);
        }
    }

    private void bindMore(VideoFeedModel.VideoItemVO vo) {
        if (vo == null) {
            moreView.setVisibility(View.GONE);
            return;
        }
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(v -> showShareDialog(vo, v));
    }

    /**
     * Collects the share sheet settings in a map. The share entry always comes first, and delete
     * and edit entries are added only for the viewer's own content.
     */
    private static void showShareDialog(VideoFeedModel.VideoItemVO vo, View v) {
        Map<String, Object> shareParams = new HashMap<>();
        List<Object> customItems = new ArrayList<>();
        customItems.add(CommunityActionParams.buildSharePayload(vo));

        if (vo.isSelf()) {
            customItems.add(CommunityActionParams.buildDeletePayload(vo));
            customItems.add(CommunityActionParams.buildEditPayload(vo));
        }

        shareParams.put("shareUrl", "");
        // An empty title is replaced by the fixed promotional line.
        shareParams.put("title", TextUtils.isEmpty(vo.getTitle()) ? "90%的人都看了这个，你也来看下吧！" : vo.getTitle());
        // With no text and no author, the content repeats the title logic. Otherwise non-empty
        // text is used, or, when text is empty and an author exists, a "from" line followed by the
        // author's nickname.
        if (TextUtils.isEmpty(vo.getText()) && vo.getAuthor() == null) {
            shareParams.put("content", TextUtils.isEmpty(vo.getTitle()) ? "90%的人都看了这个，你也来看下吧！" : vo.getTitle());
        } else {
            shareParams.put("content", TextUtils.isEmpty(vo.getText()) ? "来自" + vo.getAuthor().getUserNick() : vo.getText());
        }
        // A missing cover or an empty cover URL falls back to the fixed default image.
        if (vo.getCover() == null || TextUtils.isEmpty(vo.getCover().getUrl())) {
            shareParams.put("imageUrl", "https://img.cdn.example/share/default-cover-320-320.png");
        } else {
            shareParams.put("imageUrl", vo.getCover().getUrl());
        }
        shareParams.put("source", "communityPage");
        shareParams.put("templateId", "videoShareCode");
        Map<String, String> templateParams = new HashMap<>();
        templateParams.put("videoId", vo.getContentId());
        templateParams.put("setNaviBarRightItem", "ellipsis");
        templateParams.put("draft", "true");
        shareParams.put("templateParams", templateParams);
        shareParams.put("customItems", customItems);
        // Status 2 sends an audit status of "4" whatever the real audit state is. Otherwise the
        // numeric audit state is sent as a string, for example 3 becomes "3".
        if (vo.getStatus() != null && vo.getStatus() == 2) {
            shareParams.put("auditStatus", "4");
        } else {
            shareParams.put("auditStatus", String.valueOf(vo.getAuditStatesInt()));
        }
        ServiceRegistry.getInstance().get(ViewFactory.class);
    }

    private void bindTopics(String contentId, List<VideoFeedModel.Topics> topics) {
        // An empty or null topic list hides the row.
        if (topics == null || topics.size() <= 0) {
            topicList.setVisibility(View.GONE);
            return;
        }
        topicList.setVisibility(View.VISIBLE);
        // The 10 dp gap is converted to pixels for the current screen density before it goes to
        // the horizontal spacing decoration.
        topicList.addItemDecoration(new AHLinearSpaceDecoration(0, DensityUtil.dip2px(context, 10.0F)));
        topicList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        topicList.setAdapter(new TopicAdapter(contentId, topics));
        topicList.setVisibility(View.VISIBLE);
    }

    private void bindDescription(final String title, final String content) {
        // The block hides only when both parts are empty; one non-empty part is enough to show it.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            expandLayout.setVisibility(View.GONE);
        } else {
            expandLayout.setVisibility(View.VISIBLE);
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }
        // The newline goes in only when both parts exist. For example, title "A" and content "B"
        // give "A\nB", while title "A" alone gives "A".
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            builder.append("\n");
        }
        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
        }
        contentText.setOriginText(builder.toString());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Each bind puts the block back to wrap-content
        // height with the text collapsed, whatever state the last item left it in.
        expandLayout.getLayoutParams().height = -2;
        contentText.setExpanded(false);

        View.OnClickListener expandClickListener = this::onExpandClick;
        View.OnClickListener collapseClickListener = this::onCollapseClick;

        contentText.setExpandClickListener(expandClickListener);
        // A tap on the text toggles it: the collapse button's visibility picks the direction and
        // its enabled flag stops taps while a change is in progress.
        contentText.setOnClickListener(v -> dispatchContentClick(expandClickListener, collapseClickListener, v));
        expandLayout.setOnExpandStateChangeListener(this::onExpandStateChanged);
        collapseView.setOnClickListener(collapseClickListener);
    }

    private void onExpandClick(View v) {
        // Disabling the collapse view marks a change as in progress. dispatchContentClick ignores
        // taps until onExpandStateChanged enables it again.
        collapseView.setEnabled(false);
        expandLayout.setExpand(true);
        contentText.setExpanded(true);
        collapseView.setVisibility(View.VISIBLE);
    }

    private void onCollapseClick(View v) {
        collapseView.setEnabled(false);
        expandLayout.setExpand(false);
        collapseView.setVisibility(View.GONE);
        // The bottom content is hidden as soon as a collapse starts, and onExpandStateChanged
        // shows it again when the flag it gets is true.
        setBottomContentVisible(false);
    }

    private void dispatchContentClick(View.OnClickListener expandListener, View.OnClickListener collapseListener, View v) {
        if (!collapseView.isEnabled()) {
            return;
        }
        // A hidden collapse button means the text is collapsed, so the tap expands it; a visible
        // button means the tap collapses it.
        if (collapseView.getVisibility() == View.GONE) {
            expandListener.onClick(v);
        } else {
            collapseListener.onClick(v);
        }
    }

    /**
     * Re-enables taps whatever the outcome. A false flag only puts the text back to collapsed, and
     * a true flag shows the bottom content.
     */
    private void onExpandStateChanged(boolean notScroll) {
        collapseView.setEnabled(true);
        if (!notScroll) {
            contentText.setExpanded(false);
            return;
        }
        setBottomContentVisible(true);
    }

    private void setBottomContentVisible(boolean visible) {
        if (visible) {
            bottomContent.setVisibility(View.VISIBLE);
        } else {
            bottomContent.setVisibility(View.GONE);
        }
    }

    void showCommentDialog(VideoFeedModel.VideoItemVO vo, String itemType) {
        // With a null context no dialog is built.
        if (context != null) {
            // The dialog is keyed by the VO's content ID and carries the click-tracking map as
            // extras.
            new InputCommentDialog.InputCommentDialogBuilder(vo.getContentId())
                    .setExtras(buildCommentClickParams())
                    .create(context)
                    .show();
        }
    }

    /**
     * Tracking values come from the provider, and each missing key becomes a null value. topicid
     * is the first topic's ID, or "" when there is no bound item, VO or topic.
     */
    final HashMap<String, String> buildCommentTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("extra", getTrackParams().get("extra"));
        params.put("contentid", getTrackParams().get("contentid"));
        params.put("session", getTrackParams().get("session"));
        params.put("reco_id", getTrackParams().get("reco_id"));
        params.put("userid", getTrackParams().get("userid"));
        params.put("usertype", getTrackParams().get("usertype"));
        params.put("topicid", (currentItem == null || currentItem.getVideoItemVO() == null || currentItem.getVideoItemVO().getTopics() == null || currentItem.getVideoItemVO().getTopics().size() <= 0) ? "" : currentItem.getVideoItemVO().getTopics().get(0).getId());
        return params;
    }

    /**
     * Unlike the map above, this one carries fixed domain and action fields plus the content type
     * and the clean video URL. The URL key is left out when nothing is bound.
     */
    final HashMap<String, String> buildCommentClickParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("extra", getTrackParams().get("extra"));
        params.put("contentid", getTrackParams().get("contentid"));
        params.put("session", getTrackParams().get("session"));
        params.put("reco_id", getTrackParams().get("reco_id"));
        params.put("contentype", currentItem == null ? "" : currentItem.getItemType());
        params.put("domain", "AHMEDIA");
        params.put("bizDomain", "briretec_alidoc_mix_online");
        params.put("action", "click_comments");
        if (currentItem != null) params.put("url", currentItem.getCleanVideoUrl());
        return params;
    }

    /**
     * Implemented by the host. onFocusChanged calls onLoadComments when this item gains focus.
     */
    public interface VideoFeedActionListener {

        void onShowComments(VideoFeedModel.VideoItemVO item, String type, HashMap<String, String> args);

        void onLoadComments(VideoFeedModel.VideoItemVO item, String type);
    }

    /**
     * Returns null when the action is allowed, which happens only when status is 1; otherwise it
     * returns a message to show. Audit state 1 gives the in-review message, 3 gives the
     * failed-review message, and anything else gives the generic one. For example, status 2 with
     * audit state 1 returns the in-review message.
     */
    String getActionBlockedMessage(@NonNull VideoFeedModel.VideoItemVO vo) {
        if (vo.getStatus() != null && vo.getStatus() == 1) {
            return null;
        } else if (vo.getAuditStatesInt() == 1) {
            return "内容审核中，请稍后再试";
        } else if (vo.getAuditStatesInt() == 3) {
            return "内容审核失败，请修改后再试";
        } else {
            return "当前内容状态下，无法操作";
        }
    }

    @Override
    public void bindTrackParams(TrackParamsProvider provider) {
        trackParamsProvider = provider;
    }

    /**
     * Never returns null: with no provider, or with a provider that returns null, it gives a new
     * empty map.
     */
    @NonNull
    HashMap<String, String> getTrackParams() {
        if (trackParamsProvider == null || trackParamsProvider.getTrackParams() == null) {
            return new HashMap<>();
        }
        //noinspection ConstantConditions
        return (HashMap<String, String>) trackParamsProvider.getTrackParams();
    }

    /**
     * Each event is applied only when its target matches the bound content ID and the views exist.
     * The count is stored in the model first and then pushed to the bar.
     */
    void onCommentEvent(ICommentEvent event) {
        if (event instanceof ICommentEvent.OnCommentAdd) {
            ICommentEvent.OnCommentAdd event2 = (ICommentEvent.OnCommentAdd)event;
            if (currentItem != null && currentItem.getVideoItemVO() != null) {
                if (TextUtils.equals(currentItem.getVideoItemVO().getContentId(), event2.target)) {
                    if (interactiveView != null) {
                        currentItem.getVideoItemVO().setCommentCount(currentItem.getVideoItemVO().getCommentCount() + 1);
                        interactiveView.setCommentCount(currentItem.getVideoItemVO().getCommentCount());
                    }
                }
            }
        } else if (event instanceof ICommentEvent.OnCommentDel) {
            ICommentEvent.OnCommentDel event2 = (ICommentEvent.OnCommentDel)event;
            if (currentItem != null && currentItem.getVideoItemVO() != null) {
                if (TextUtils.equals(currentItem.getVideoItemVO().getContentId(), event2.target)) {
                    if (interactiveView != null) {
                        // The count drops by the event's removeCount, not by one. For example, 5
                        // comments with a removeCount of 3 leave 2.
                        currentItem.getVideoItemVO().setCommentCount(currentItem.getVideoItemVO().getCommentCount() - event2.removeCount);
                        interactiveView.setCommentCount(currentItem.getVideoItemVO().getCommentCount());
                    }
                }
            }
        } else if (event instanceof ICommentEvent.OnCommentRefresh) {
            ICommentEvent.OnCommentRefresh event2 = (ICommentEvent.OnCommentRefresh)event;
            if (currentItem != null && currentItem.getVideoItemVO() != null) {
                if (TextUtils.equals(currentItem.getVideoItemVO().getContentId(), event2.target)) {
                    if (interactiveView != null) {
                        // A refresh replaces the count with the event's value instead of adjusting
                        // it.
                        currentItem.getVideoItemVO().setCommentCount(event2.count);
                        interactiveView.setCommentCount(currentItem.getVideoItemVO().getCommentCount());
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChanged(boolean isFocus) {
        LogFacade.info("VideoCommunitySceneComponent", "onFocusChange, isFocus = " + isFocus);
        // On focus, the host is asked to load comments for this item, and the group card's
        // exposure is recorded only when the card is showing and a group exists.
        if (isFocus) {
            if (listener != null && currentItem != null) {
                listener.onLoadComments(currentItem.getVideoItemVO(), currentItem.getItemType());
            }
            if (groupGuideContainer != null && groupGuideContainer.getVisibility() == View.VISIBLE && currentItem != null && currentItem.getVideoItemVO() != null && currentItem.getVideoItemVO().getGroup() != null) {
                VideoFeedModel.GroupGuide group = currentItem.getVideoItemVO().getGroup();
                HashMap<String, String> showMap = new HashMap<>();
                showMap.put("groupname", group.getBuriedPointGroupName());
                showMap.put("groupid", group.getId());
                UserTrack.trackExposure("alihospital_app.videodetail.chatgroupcard.0", groupGuideContainer, "socialtab", showMap);
            }
        } else {
            // Losing focus releases the report request object; loadSocialReport creates a new one
            // when it is next needed.
            if (feedBusiness != null) {
                feedBusiness.destroy();
                feedBusiness = null;
            }
        }
    }

    /**
     * Passing null takes bindGroupGuide's no-group branch, which hides the card.
     */
    public void hideGroupGuide() {
        bindGroupGuide(null);
    }

    /**
     * The answer depends only on whether the collapse button is showing; the x and y values are
     * not used. Before getView has run, it returns false.
     */
    public boolean isCollapseVisible(float x, float y) {
        if (collapseView == null) {
            return false;
        }
        return collapseView.getVisibility() == View.VISIBLE;
    }
}
