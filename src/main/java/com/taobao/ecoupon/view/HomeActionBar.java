/*
 * Home-screen top bar whose background and status-bar strip fade in with scroll distance, plus
 * entry points for notices, a help link, a live-stream badge and a "more" menu. The constructor
 * inflates the layout and starts both backgrounds fully transparent; the host then feeds scroll
 * offsets through updateTitleAlpha and switches the live badge with showLiveEntrance and
 * hideLiveEntrance. The liveStatus field is shared between the live-entrance methods and
 * setLuXiaoJiaUrl, so the message view stays hidden while live is showing. Popups are built fresh
 * on each trigger, and the one delayed dismiss task is cancelled when the view detaches.
 */
package com.taobao.ecoupon.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.view.popup.BasePopup;
import com.briretec.client.view.popup.BubblePopup;
import com.briretec.scan.ScanManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.ecoupon.business.out.LiveEntrance;
import com.taobao.ecoupon.utils.PatchUpdateTask;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;
import com.tmall.wireless.ui.widget.TMListView;

public class HomeActionBar extends RelativeLayout implements View.OnClickListener {
    /**
     * 1 while the live entrance is shown and 0 otherwise; setLuXiaoJiaUrl checks it so it does not
     * reveal msgView during a live session.
     */
    private int liveStatus = 0;

    /**
     * Height of the bar body in pixels (48dp); at density 3.0 this is 144px, so fadeDistance below
     * becomes 72px.
     */
    private int actionbarHeight = SystemUtils.dipToPixels(getContext(), 48.0F);
    private int fadeDistance = actionbarHeight / 2;
    /**
     * Drawable behind actionBarBg; initView starts its alpha at 0 and applyAlpha raises it with
     * scroll.
     */
    private ColorDrawable actionBarBackground = new ColorDrawable(0xffe8edf3);

    private View statusBar;
    private View actionBarBg;
    private View msgView;
    protected View luXiaoJiaIcon;
    protected View noticeView;
    protected TextView noticeUnreadText;
    protected ImageView rightPlusIcon;
    private View.OnClickListener noticeClickListener;
    private ViewGroup liveStreamView;
    private LottieAnimationView liveStreamLottie;
    private TextView liveStreamText;
    /**
     * Posts the auto-dismiss of the live popup; onDetachedFromWindow clears it.
     */
    private final Handler handler = new Handler();
    protected TextView luXiaoJiaText;

    /**
     * Pull-to-refresh phase, written only by onPullStateChanged.
     */
    private PullToRefreshBase.State pullState;

    public HomeActionBar(Context context) {
        this(context, null);
    }

    public HomeActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, PortalResources.Layout2.selvodor_portal_home_actionbar, this);
        // Passing null still marks the bar clickable, so taps on empty parts of the bar are
        // consumed instead of reaching views beneath it.
        setOnClickListener(null);

        statusBar = findViewById(PortalResources.Id.selvodor_portal_home_actionbar_statusbar);
        actionBarBg = findViewById(PortalResources.Id.selvodor_portal_home_actionbar_bg);
        msgView = findViewById(PortalResources.Id.selvodor_home_actionbar_msg_view);
        noticeView = findViewById(PortalResources.Id.selvodor_home_actionbar_notice);
        noticeView.setOnClickListener(this);
        noticeUnreadText = (TextView) findViewById(PortalResources.Id.selvodor_home_actionbar_notice_unread_num);

        rightPlusIcon = (ImageView) findViewById(PortalResources.Id.selvodor_home_action_bar_right_plus);
        rightPlusIcon.setOnClickListener(this);

        luXiaoJiaIcon = findViewById(PortalResources.Id.selvodor_home_actionbar_luxiaojia_right_icon);
        liveStreamView = findViewById(PortalResources.Id.selvodor_home_actionbar_live_stream_view);
        liveStreamLottie = liveStreamView.findViewById(PortalResources.Id.selvodor_home_actionbar_live_stream_lottie);
        liveStreamText = liveStreamView.findViewById(PortalResources.Id.selvodor_home_actionbar_live_stream_text);
        // On API 23 and above the status-bar spacer is resized to the real status-bar height; on
        // older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams params = (LayoutParams) statusBar.getLayoutParams();
            params.height = SystemUtils.getStatusBarHeight(getContext());
            statusBar.setLayoutParams(params);
        }
        // Both backgrounds start invisible, matching applyAlpha's result for a scroll offset of 0.
        statusBar.getBackground().setAlpha(0);
        actionBarBg.setBackgroundDrawable(actionBarBackground);
        actionBarBackground.setAlpha(0);
        luXiaoJiaText = (TextView) findViewById(PortalResources.Id.selvodor_home_actionbar_luxiaojia_text);
    }

    /**
     * Marks live as active, shows the badge with a looping Lottie animation and a label built from
     * entrance.duration, and swaps the message view for the help icon. The hint popup is shown
     * here too, but only the first time ever.
     */
    public void showLiveEntrance(@NonNull LiveEntrance entrance) {
        liveStatus = 1;
        liveStreamView.setVisibility(View.VISIBLE);
        showLiveStreamPopup();
        liveStreamText.setText(String.format("直播中，已开播%s", entrance.duration));
        liveStreamView.setOnClickListener(new LiveEntranceClickListener(this, entrance));
        liveStreamLottie.clearAnimation();
        liveStreamLottie.setAnimation("zhibozhong_green.json");
        liveStreamLottie.setRepeatMode(ValueAnimator.RESTART);
        liveStreamLottie.setRepeatCount(ValueAnimator.INFINITE);
        liveStreamLottie.playAnimation();

        msgView.setVisibility(View.GONE);
        luXiaoJiaIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showLiveEntrance's visibility swap and resets liveStatus; the animation and click
     * listener are left in place.
     */
    public void hideLiveEntrance() {
        liveStatus = 0;
        liveStreamView.setVisibility(View.GONE);
        luXiaoJiaIcon.setVisibility(View.GONE);
        msgView.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty url installs one shared HelpClickListener on both the message view and the help
     * icon; an empty or null url hides the message view and removes both listeners.
     */
    public void setLuXiaoJiaUrl(String url, String text) {
        if (!TextUtils.isEmpty(url)) {
            if (liveStatus != 1) {
                msgView.setVisibility(View.VISIBLE);
            }

            HelpClickListener helpClickListener = new HelpClickListener(this, url);
            msgView.setOnClickListener(helpClickListener);
            if (luXiaoJiaIcon != null) {
                luXiaoJiaIcon.setOnClickListener(helpClickListener);
            }

            luXiaoJiaText.setText(text);
        } else {
            msgView.setVisibility(View.GONE);
            msgView.setOnClickListener(null);
            luXiaoJiaIcon.setOnClickListener(null);
        }
    }

    // The live stream hint is shown only once; the flag is persisted in preferences.
    private void showLiveStreamPopup() {
        if ((boolean) SharedPrefsHelper.getPreference(getContext(), "live_stream_popup_show", false)) {
            return;
        }

        View content = inflate(getContext(), PortalResources.Layout2.selvodor_portal_popup_live_stream_layout, null);
        View closeView = content.findViewById(PortalResources.Id.selvodor_small_gray_close);

        // Anchored under the live label, shifted left by 65dp, and not dismissed by outside
        // touches, so it closes only via the close button or the timer.
        BubblePopup popup = new BasePopup.Builder(liveStreamText)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setOffset(-SystemUtils.dipToPixels(getContext(), 65.0F))
                .setCornerRadius((float) SystemUtils.dipToPixels(getContext(), 4.0F))
                .setBackgroundColor(ContextCompat.getColor(getContext(), PortalResources.Color2.selvodor_black_popup_bg))
                .setArrowColor(ContextCompat.getColor(getContext(), PortalResources.Color2.selvodor_black_popup_bg))
                .setContentView(content)
                .setArrowSize((float) SystemUtils.dipToPixels(getContext(), 4.0F))
                .setGravity(Gravity.BOTTOM)
                .build();

        closeView.setOnClickListener(new HomeMenuDismissClickListener(this, popup));

        popup.show();
        SharedPrefsHelper.putPreference(getContext(), "live_stream_popup_show", true);

        // Auto-dismisses after 5 seconds if the close button was not used.
        handler.postDelayed(new HomeMenuDismissTask(this, popup), 5000);
    }

    public void setNoticeOnClickListener(View.OnClickListener clickListener) {
        // Stores a throttled wrapper; onClick forwards notice taps to it so rapid repeat taps are
        // filtered.
        this.noticeClickListener = ClickThrottle.throttle(clickListener);
    }

    /**
     * Shows the unread badge: 150 shows the overflow marker, 7 shows "7", and 0 or any negative
     * number hides the badge.
     */
    public void setNoticeUnreadNum(int num) {
        if (num > 99) {
            noticeUnreadText.setText("···");
            noticeUnreadText.setVisibility(View.VISIBLE);
        } else if (num > 0) {
            noticeUnreadText.setText(num + "");
            noticeUnreadText.setVisibility(View.VISIBLE);
        } else {
            noticeUnreadText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending dismiss task so it cannot run against a popup whose anchor has left
        // the window.
        handler.removeCallbacksAndMessages(null);
    }

    public int getActionbarHeight() {
        return this.actionbarHeight;
    }

    /**
     * Negative offsets are clamped to 0, which keeps the bar fully transparent.
     */
    public void updateTitleAlpha(int top) {
        if (top < 0) {
            top = 0;
        }
        applyAlpha(top);
    }

    public void setTopOffset(int top) {
        // Negative top padding pulls the content up; setTopOffset(30) sets padding-top to -30.
        setPadding(0, top * -1, 0, 0);
    }

    private void applyAlpha(int top) {
        if (top > 0) {
            // Fraction of fadeDistance scrolled, capped at 1; with fadeDistance 72 a top of 36
            // gives 0.5, so alpha is 127, and any top of 72 or more gives 255.
            float fraction = Math.min(1.0f, (float) top / fadeDistance);
            actionBarBackground.setAlpha((int) (fraction * 255));
            statusBar.getBackground().setAlpha((int) (fraction * 255));
        } else {
            actionBarBackground.setAlpha(0);
            statusBar.getBackground().setAlpha(0);
        }
    }

    public void onPullStateChanged(PullToRefreshBase<TMListView> refreshView, PullToRefreshBase.State state,
                                   PullToRefreshBase.Mode direction) {
        // A PULL_TO_REFRESH report does not overwrite a recorded RELEASE_TO_REFRESH, so only RESET
        // moves the state back once the release threshold has been reached.
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH && pullState != PullToRefreshBase.State.RELEASE_TO_REFRESH) {
            pullState = PullToRefreshBase.State.PULL_TO_REFRESH;

        }
        if (state == PullToRefreshBase.State.RESET) {
            pullState = PullToRefreshBase.State.RESET;

        }

        if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
            pullState = PullToRefreshBase.State.RELEASE_TO_REFRESH;

        }

    }

    @Override
    public void onClick(View view) {
        // The plus icon builds a new dimmed, outside-touchable menu on each tap; the scan and
        // invite items receive the popup so their listeners can work with it.
        if (view.getId() == PortalResources.Id.selvodor_home_action_bar_right_plus) {
            View content = inflate(getContext(), PortalResources.Layout2.selvodor_portal_popup_more_layout, null);
            View scanView = content.findViewById(PortalResources.Id.selvodor_portal_popup_scan_item);
            View myQrcodeView = content.findViewById(PortalResources.Id.selvodor_portal_popup_invite_item);

            BubblePopup popup = new BasePopup.Builder(view)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setDimAmount(0.3f)
                    .setCornerRadius((float) SystemUtils.dipToPixels(getContext(), 4.0F))
                    .setBackgroundColor(Color.WHITE)
                    .setArrowColor(Color.WHITE)
                    .setContentView(content)
                    .setArrowSize((float) SystemUtils.dipToPixels(getContext(), 4.0F))
                    .setGravity(Gravity.BOTTOM)
                    .build();

            scanView.setOnClickListener(new ScanMenuClickListener(this, popup));
            myQrcodeView.setOnClickListener(new InviteMenuClickListener(this, popup));

            popup.show();
        } else if (view.getId() == PortalResources.Id.selvodor_home_actionbar_notice) {
            // Notice taps do nothing until setNoticeOnClickListener has been called.
            if (null != noticeClickListener) {
                noticeClickListener.onClick(view);
            }
        }
    }

    protected void openScan() {
        // The result handler receives this bar so it can call back into it.
        ScanManager.getInstance().startScanDefault(getContext(), new ScanResultHandler(this));
    }

    final void openQRCode() {
        PageRouter.openPage(getContext(), "akdoctor://page.akdoctor/myQRCode", false);
    }

    /**
     * Returns true whenever the text contains the marker substring, even if no url is found; in
     * that case it parses the text as JSON and, if dynamicdeploy.url is non-empty, runs
     * PatchUpdateTask with it. Returns false for any other text.
     */
    final boolean handleDynamicDeploy(Context context, String base64String) {
        if (base64String.contains("dynamicdeploy")) {
            JSONObject jsonObject = JSON.parseObject(base64String);
            String runCode = jsonObject.getJSONObject("dynamicdeploy").getString("url");
            if (!TextUtils.isEmpty(runCode)) {
                new PatchUpdateTask().execute(runCode);
            }
            return true;
        }
        return false;
    }

    /**
     * Fixed to "WORK_MODE" here; protected so a subclass can report a different mode.
     */
    protected String getCurrentMode() {
        return "WORK_MODE";
    }
}
