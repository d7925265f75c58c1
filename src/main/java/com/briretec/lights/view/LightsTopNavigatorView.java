/*
 * Top bar for a lights group chat with a back button, a title, a more button that opens the group
 * detail page, and a tappable group notice row. setConversationInfo takes a LightsConversationInfo
 * and drives the notice row. A live item that is LIVING, or PUBLISHED and unread, shows a green
 * live notice; otherwise, when the data is useful, the count of unread dynamic items shows in
 * gray. Tapping the row asks the GroupNoticeComponent, which receives this view at construction,
 * to toggle its spread state; taps closer than 200 ms are ignored. The typing and destroy hooks do
 * no work, and onLongClick returns true.
 */
package com.briretec.lights.view;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.res.R;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.lights.business.out.group.LiveItem;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.notice.GroupDynamicItem;
import com.briretec.lights.view.component.GroupNoticeComponent;

public class LightsTopNavigatorView extends LinearLayout implements View.OnClickListener, TypingIndicatorView,
        View.OnLongClickListener {

    protected ImageView backButton;

    protected TextView titleView;

    protected Activity activity;

    protected TextView groupNoticeView;

    protected ImageView moreButton;

    /**
     * Static, so every instance of this bar shares the 200 ms tap throttle.
     */
    private static long lastClickTime;

    private LinearLayout groupNoticeLayout;

    private ImageView spreadIcon;

    private LightsConversationInfo conversationInfo;

    private Integer statusFlag = 0;

    private GroupNoticeComponent groupNoticeComponent;

    /**
     * The number of unread dynamic items, as counted by countUnread.
     */
    private int unreadCount;

    private boolean pendingUpdate = false;
    /**
     * The inverse of isUsefulData. When true, the spread icon is hidden and unread counting is
     * skipped.
     */
    private boolean noUsefulData = false;

    /**
     * Visible only while a live item is LIVING.
     */
    private LottieAnimationView livingLottie;

    private View bottomLine;

    public LightsTopNavigatorView(Activity activity, GroupNoticeComponent groupNoticeComponent) {
        super(activity);
        this.activity = activity;
        this.groupNoticeComponent = groupNoticeComponent;
        // The component gets a back reference to this bar before initViews inflates the children.
        this.groupNoticeComponent.setTopNavigatorView(this);
        initViews();
    }

    /**
     * Inflates the layout into this view and routes the back button, more button and notice row to
     * onClick. The notice text, spread icon, bottom line and live animation are only looked up.
     */
    protected void initViews() {
        inflate(activity, R.layout.ah_lights_top_navigator_layout, this);
        backButton = (ImageView) findViewById(R.id.iv_left_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_mid_title);
        groupNoticeView = findViewById(R.id.tv_group_notice);
        //更多跳群详情
        moreButton = findViewById(R.id.ah_lights_top_navigator_right_more);
        moreButton.setOnClickListener(this);

        groupNoticeLayout = findViewById(R.id.ll_show_group_notice);
        groupNoticeLayout.setOnClickListener(this);
        spreadIcon = findViewById(R.id.ah_lights_top_navigator_spread);
        bottomLine = findViewById(R.id.header_bottom_line);
        livingLottie = findViewById(R.id.living_tag_lottie);
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        // Any other ConversationInfo type is ignored, and the bar stays unchanged.
        if (conversationInfo instanceof LightsConversationInfo) {
            this.conversationInfo = (LightsConversationInfo) conversationInfo;
            this.noUsefulData = !this.conversationInfo.isUsefulData;
            groupNoticeLayout.setVisibility(VISIBLE);
            titleView.setText(this.conversationInfo.conversationTitle);
            // liveInfoList and contentList must be non-null, because updateLiveStatus and
            // countUnread iterate them.
            updateLiveStatus();

            if (noUsefulData) {
                spreadIcon.setVisibility(GONE);
            } else {
                spreadIcon.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A LIVING item wins and stops the scan. An unread PUBLISHED item is kept, but the scan
     * continues in case a later item is LIVING. For example, [PUBLISHED unread, LIVING] gives
     * LIVING, while [PUBLISHED read] gives null, which hides the animation and falls back to the
     * unread count.
     */
    private void updateLiveStatus() {
        String liveStatus = null;
        if (!conversationInfo.liveInfoList.isEmpty()) {
            for (LiveItem liveItem : conversationInfo.liveInfoList) {
                if ("LIVING".equals(liveItem.liveStatus)) {
                    liveStatus = liveItem.liveStatus;
                    break;
                } else if ("PUBLISHED".equals(liveItem.liveStatus) && !liveItem.getIsRead()) {
                    liveStatus = liveItem.liveStatus;
                }
            }
        }
        if (liveStatus != null) {
            showLiveStatus(liveStatus);
        } else {
            livingLottie.setVisibility(GONE);
            countUnread();
        }
    }

    /**
     * Only LIVING shows the animation, but both states color the text and spread icon green. The
     * drawable is mutated before tinting so the filter does not alter other drawables sharing its
     * state.
     */
    private void showLiveStatus(String status) {
        if ("LIVING".equals(status)) {
            livingLottie.setVisibility(VISIBLE);
        } else {
            livingLottie.setVisibility(GONE);
        }
        int textColor = getResources().getColor(R.color.ahui_color_green_00b386);
        groupNoticeView.setTextColor(textColor);
        if (spreadIcon.getDrawable() != null) {
            spreadIcon.getDrawable().mutate();
            spreadIcon.getDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        }
        if ("LIVING".equals(status)) {
            groupNoticeView.setText(R.string.ah_lights_group_is_in_living);
        } else if ("PUBLISHED".equals(status)) {
            groupNoticeView.setText(R.string.ah_lights_group_has_living_predict);
        }
    }

    /**
     * Skipped entirely when the data is not useful, so the notice text keeps what it last showed.
     * Otherwise it counts items whose getIsRead is false; for example, three items with one read
     * give 2.
     */
    private void countUnread() {
        if (noUsefulData) {
            return;
        }
        int size = 0;
        for (GroupDynamicItem dynamicItem : conversationInfo.contentList) {
            if (!dynamicItem.getIsRead()) size++;
        }
        this.unreadCount = size;
        showNoticeText();
    }

    /**
     * Colors the text and icon gray. A nonzero count is formatted into the unread string resource,
     * and zero shows the fixed label.
     */
    private void showNoticeText() {
        int textColor = getResources().getColor(R.color.ahui_color_gray_444444);
        groupNoticeView.setTextColor(textColor);
        spreadIcon.getDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        if (unreadCount != 0) {
            groupNoticeView.setText(getResources().getString(R.string.ah_lights_title_unread_notice_dynamic, unreadCount));
        } else {
            groupNoticeView.setText("群动态");
        }
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void showTyping(AHIMConvTypingCommand command, AHIMConvTypingMessageContent typingMessageContent) {

    }


    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // The back button defers to the activity's back handling and the more button opens group
        // detail. The notice row toggles only when the throttle allows it.
        if (viewId == R.id.iv_left_back) {
            this.activity.onBackPressed();
        } else if (viewId == R.id.ah_lights_top_navigator_right_more) {
            openGroupDetail();
        } else if (viewId == R.id.ll_show_group_notice) {
            if (!isClickAllowed()) {
                return;
            }
            groupNoticeComponent.toggleDynamicSpread(spreadIcon);
        }

    }

    /**
     * Does nothing until a conversation with an id has been set. Otherwise it opens the group
     * detail route with the cid appended.
     */
    private void openGroupDetail() {
        if (this.conversationInfo == null || this.conversationInfo.conversationId == null) {
            return;
        }
        String url = "/flutter/lights/group_detail?conversationId=" + this.conversationInfo.conversationId.cid;
        PageJumpUtil.jumpToActivity(activity, url);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    /**
     * A tap is allowed when at least 200 ms have passed since the previous call. lastClickTime
     * updates even on a refused call, so with taps at 0, 150 and 300 ms, the second and third are
     * refused because each gap is 150 ms.
     */
    public boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = currentTime - lastClickTime >= 200;
        lastClickTime = currentTime;
        return isAllowed;
    }
}
