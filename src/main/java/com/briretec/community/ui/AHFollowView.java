/*
 * Follow button with three looks (follow, followed and mutual), chosen from a follow state that
 * covers user and content relations. Icon size and text size come from XML attributes or setters.
 * setFollowState sets the state directly. toggleFollowState sends an add or remove relation
 * request and then updates the look and the state locally, without waiting for the response.
 * Clicks on the container go to a separate top-level FollowClickListener class that is given this
 * view.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.community.business.RelationRemoteBusiness;
import com.briretec.community.comment.CommentViewConfig;
import com.taobao.diandian.util.LogFacade;

public class AHFollowView extends LinearLayout {
    private final String bizId = "6002";
    private LinearLayout container;
    private ImageView followIcon;
    private TextView followLabel;
    protected LinearLayout.LayoutParams containerParams;
    protected LinearLayout.LayoutParams imageParams;
    protected LinearLayout.LayoutParams textParams;
    private int followImageWidth;
    private int followImageHeight;
    private int followTextSize;
     CommentViewConfig mtopListener;
     /**
      * Starts as userNeitherUnfollow in the constructor; setFollowState and toggleFollowState
      * change it.
      */
     EnumUtil.AHCommunityFollowState followState;
    /**
     * Read only when showing the followed or mutual look, so setFollowViewType affects the next
     * such update, not the current display.
     */
    private EnumUtil.AHFollowViewType viewType;
     String mtopParam1;
     String mtopParam2;
     FollowClickListener clickListener;
    private Context context;
    private RelationRemoteBusiness businessRequest;
    /**
     * Static, so it is shared by every instance; sendFollowRequest sets it and uses it at once.
     */
    private static String followApiName;

    public AHFollowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AHFollowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.followState = EnumUtil.AHCommunityFollowState.userNeitherUnfollow;
        this.viewType = EnumUtil.AHFollowViewType.AHFollowViewNormalType;
        TypedArray follow = context.obtainStyledAttributes(attributeSet, R.styleable.followViewAttrs);
        // Each size defaults to 12 when its attribute is absent. Image sizes are in dp and the
        // text size is in sp; init applies them through refreshViews.
        this.followImageWidth = follow.getInt(R.styleable.followViewAttrs_followImageWidth, 12);
        this.followImageHeight = follow.getInt(R.styleable.followViewAttrs_followImageHeight, 12);
        this.followTextSize = follow.getInt(R.styleable.followViewAttrs_followTextSize, 12);
        this.init(context);
    }

    /**
     * Must run after the size fields are set, because refreshViews applies them immediately. It
     * caches the layout params that later setters modify.
     */
    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ah_follow_view, this);
        this.container = this.findViewById(R.id.follow_linearLayout);
        this.container.setBackgroundResource(R.drawable.ah_follow_view_unfollow_bg);
        this.containerParams = (LinearLayout.LayoutParams)this.container.getLayoutParams();
        this.followIcon = this.findViewById(R.id.ah_follow_view_imageView);
        this.imageParams = (LinearLayout.LayoutParams)this.followIcon.getLayoutParams();
        this.followLabel = this.findViewById(R.id.ah_follow_view_textView);
        this.textParams = (LinearLayout.LayoutParams)this.followLabel.getLayoutParams();
        this.container.setBackgroundResource(R.drawable.ah_follow_view_unfollow_bg);
        // Fully qualified because the nested FollowClickListener interface shares the simple name.
        this.container.setOnClickListener(new com.briretec.community.ui.FollowClickListener(this));
        this.refreshViews();
    }

    public void setFollowState(EnumUtil.AHCommunityFollowState state) {
        this.followState = state;
        this.updateState();
    }

    public void setFollowImageSize(int width, int height) {
        this.followImageWidth = width;
        this.followImageHeight = height;
        this.updateImageSize();
    }

    /**
     * The margin is set in raw pixels, unlike the image size, which is converted from dp.
     */
    public void setFollowTextImageMargin(int margin) {
        this.textParams.leftMargin = margin;
        this.followLabel.setLayoutParams(this.textParams);
    }

    public void setFollowViewType(EnumUtil.AHFollowViewType type) {
        this.viewType = type;
    }

    private void refreshViews() {
        this.updateImageSize();
        this.updateTextSize();
        this.updateState();
    }

    private void updateImageSize() {
        // Unit 1 is dp, so a 12 dp height on a screen with density 2.0 gives 24 pixels.
        this.imageParams.height = (int)TypedValue.applyDimension(1, (float)this.followImageHeight, this.getResources().getDisplayMetrics());
        this.imageParams.width = (int)TypedValue.applyDimension(1, (float)this.followImageWidth, this.getResources().getDisplayMetrics());
        this.followIcon.setLayoutParams(this.imageParams);
    }

    private void updateTextSize() {
        // The one-argument setTextSize treats the value as sp.
        this.followLabel.setTextSize(((float)this.followTextSize));
    }

    public void setFollowTextSize(int size) {
        this.followTextSize = size;
        this.updateTextSize();
    }

    /**
     * Neither-follow, reverse-followed and content-unfollow show the follow button.
     * Single-followed and content-followed show followed, and both-followed shows mutual. Any
     * other value leaves the look unchanged.
     */
    private void updateState() {
        if (this.followState == EnumUtil.AHCommunityFollowState.userNeitherUnfollow || this.followState == EnumUtil.AHCommunityFollowState.userReverseFollowed || this.followState == EnumUtil.AHCommunityFollowState.contentUnfollow) {
            this.showUnfollowed();
        } else if (this.followState == EnumUtil.AHCommunityFollowState.userSingleFollowed || this.followState == EnumUtil.AHCommunityFollowState.contentFollowed) {
            this.showFollowed();
        } else if (this.followState == EnumUtil.AHCommunityFollowState.userBothFollowed) {
            this.showMutualFollowed();
        }

    }

    /**
     * If viewType is neither the normal nor the video type, only the icon and the text change, and
     * the color and background stay as before.
     */
    private void showFollowed() {
        this.followIcon.setVisibility(GONE);
        this.followLabel.setText("已关注");
        if (this.viewType == EnumUtil.AHFollowViewType.AHFollowViewNormalType) {
            this.followLabel.setTextColor(Color.parseColor("#aaaaaa"));
            this.container.setBackgroundResource(R.drawable.ah_follow_view_followed_normal_bg);
        } else if (this.viewType == EnumUtil.AHFollowViewType.AHFollowViewVideoType) {
            this.followLabel.setTextColor(Color.parseColor("#80ffffff"));
            this.container.setBackgroundResource(R.drawable.ah_follow_view_followed_video_bg);
        }

    }

    private void showMutualFollowed() {
        this.followIcon.setVisibility(GONE);
        this.followLabel.setText("互相关注");
        if (this.viewType == EnumUtil.AHFollowViewType.AHFollowViewNormalType) {
            this.followLabel.setTextColor(Color.parseColor("#aaaaaa"));
            this.container.setBackgroundResource(R.drawable.ah_follow_view_followed_normal_bg);
        } else if (this.viewType == EnumUtil.AHFollowViewType.AHFollowViewVideoType) {
            this.followLabel.setTextColor(Color.parseColor("#80ffffff"));
            this.container.setBackgroundResource(R.drawable.ah_follow_view_followed_video_bg);
        }

    }

    /**
     * The same for every view type: the icon is shown, with white text on the unfollow background.
     */
    private void showUnfollowed() {
        TypedValue.applyDimension(1, this.followImageHeight / 2, this.getResources().getDisplayMetrics());
        this.followIcon.setVisibility(VISIBLE);
        this.followLabel.setText("关注");
        this.followLabel.setTextColor(Color.parseColor("#ffffff"));
        this.container.setBackgroundResource(R.drawable.ah_follow_view_unfollow_bg);
    }

    /**
     * Each branch sends the request first, while followState still holds the old value, then
     * changes the look and the state. For example, userReverseFollowed sends an add, shows the
     * mutual look and becomes userBothFollowed. userBothFollowed sends a remove and goes back to
     * userReverseFollowed.
     */
    final void toggleFollowState() {

        switch (this.followState) {
            case userNeitherUnfollow:
                this.sendFollowRequest();
                this.showFollowed();
                this.followState = EnumUtil.AHCommunityFollowState.userSingleFollowed;
                break;
            case userSingleFollowed:
                this.sendFollowRequest();
                this.showUnfollowed();
                this.followState = EnumUtil.AHCommunityFollowState.userNeitherUnfollow;
                break;
            case userReverseFollowed:
                this.sendFollowRequest();
                this.showMutualFollowed();
                this.followState = EnumUtil.AHCommunityFollowState.userBothFollowed;
                break;
            case userBothFollowed:
                this.sendFollowRequest();
                this.showUnfollowed();
                this.followState = EnumUtil.AHCommunityFollowState.userReverseFollowed;
                break;
            case contentFollowed:
                this.sendFollowRequest();
                this.showUnfollowed();
                this.followState = EnumUtil.AHCommunityFollowState.contentUnfollow;
                break;
            case contentUnfollow:
                this.sendFollowRequest();
                this.showFollowed();
                this.followState = EnumUtil.AHCommunityFollowState.contentFollowed;
                break;
            default:
                LogFacade.error("AHFollowView", "错误的关注类型");
        }

    }

    public void setMtopParams(String param1, String param2) {
        this.mtopParam1 = param1;
        this.mtopParam2 = param2;
    }

    /**
     * Only userSingleFollowed and userBothFollowed choose the remove request, and every other
     * state chooses add. Each call makes a new business object and callback, using mtopParam1 and
     * mtopParam2 as last set by setMtopParams.
     */
    private void sendFollowRequest() {
        if (this.followState == EnumUtil.AHCommunityFollowState.userBothFollowed || this.followState == EnumUtil.AHCommunityFollowState.userSingleFollowed) {
            followApiName = "mtop.briretec.alidoc.social.interaction.remove";
        } else {
            followApiName = "mtop.briretec.alidoc.social.interaction.add";
        }

        this.businessRequest = new RelationRemoteBusiness(followApiName, this.mtopParam1, this.mtopParam2, "6002");
        this.businessRequest.setRemoteBusinessRequestListener(new FollowRequestCallback(this));
        this.businessRequest.fetchRelation();
    }

    public void setFollowMtopListener(CommentViewConfig config) {
        this.mtopListener = config;
    }

    public void setFollowClickListener(FollowClickListener listener) {
        this.clickListener = listener;
    }

    public interface FollowClickListener {
    }
}
