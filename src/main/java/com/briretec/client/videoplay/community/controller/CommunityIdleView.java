/*
 * A FrameLayout overlay for the video player, shown before and around playback. It inflates
 * custom_video_player_prepare into itself and holds a cover image, a loading view, a network
 * warning, a message and a start button. attachControl stores the PlayerControlWrapper and gives
 * its player to the cover. setPlayState then switches what is visible according to the numeric
 * play state. A 500 ms fade from opaque to transparent is also configured, with an
 * IdleAnimationListener attached.
 */
package com.briretec.client.videoplay.community.controller;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.videoplay.R;
import com.briretec.media.ui.widget.LoadingView;
import com.briretec.player.control.ControlViewCallbacks;
import com.briretec.player.control.PlayerControlWrapper;

public class CommunityIdleView extends FrameLayout implements ControlViewCallbacks {

    private Context context;

    private LoadingView loadingView;

    FrameLayout netWarning;
    /**
     * Animates this view's own alpha; it is built during field initialisation, so it already
     * exists when initView configures it.
     */
    private ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);

    private VideoCoverView cover;

    private TextView message;

    PlayerControlWrapper controller;

    private TextView startButton;

    /**
     * All three constructors end in initView, so every instance gets the same layout, click
     * handler and animator setup.
     */
    public CommunityIdleView(@NonNull Context context2) {
        super(context2);
        initView(context2);
    }

    public CommunityIdleView(@NonNull Context context2, @Nullable AttributeSet attributeSet) {
        super(context2, attributeSet);
        initView(context2);
    }

    public CommunityIdleView(@NonNull Context context2, @Nullable AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        initView(context2);
    }

    @Override
    public void animateControls(boolean z, Animation animation) {}

    private void bindViews(View view) {
        this.cover = (VideoCoverView) view.findViewById(R.id.iv_thumb);
        this.cover.setDefCover(R.drawable.video_play_def_background);
        this.loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        this.netWarning = (FrameLayout) view.findViewById(R.id.fl_net_warning);
        this.message = (TextView) view.findViewById(R.id.tv_message);
        this.startButton = (TextView) view.findViewById(R.id.tv_start);
    }

    private void initView(Context context2) {
        this.context = context2;
        // Inflating with attachToRoot true returns this view, so bindViews looks up the child
        // views inside this overlay.
        bindViews(LayoutInflater.from(getContext()).inflate(R.layout.custom_video_player_prepare, this, true));
        // Must run after bindViews, since it uses startButton.
        bindStartClick();
        this.fadeAnimator.setDuration(500);
        this.fadeAnimator.setInterpolator(new AccelerateInterpolator());
        this.fadeAnimator.setRepeatCount(0);
        // The listener receives this view, so it can act on the overlay when the fade ends.
        this.fadeAnimator.addListener(new IdleAnimationListener(this));
    }

    private void bindStartClick() {
        this.startButton.setOnClickListener(new IdleClickListener(this));
    }

    /**
     * Makes a tap anywhere on the overlay clickable, separate from the start button's own handler.
     */
    public void setClickStart() {
        setOnClickListener(new IdleTapListener(this));
    }

    @Override
    public void attachControl(@NonNull PlayerControlWrapper playerControlWrapper) {
        this.controller = playerControlWrapper;
        this.cover.setVideoParamsListener(this.controller.getPlayer());
    }

    public VideoCoverView getThumb() {
        return this.cover;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Both size arguments are ignored; only a new layout pass of the cover is requested.
     */
    public void requestCoverLayout(int i, int i2) {
        this.cover.requestLayout();
    }

    @Override
    public void setPlayState(int i) {
        // State 0 shows the overlay on top and the cover, and hides the loading view and network
        // warning. State 1 shows the overlay on top and hides the warning, leaving the cover and
        // loading view as they are.
        if (i == 0) {
            setVisibility(0);
            bringToFront();
            this.loadingView.hide();
            this.netWarning.setVisibility(8);
            this.cover.setVisibility(0);
        } else if (i == 1) {
            bringToFront();
            setVisibility(0);
            this.netWarning.setVisibility(8);
        } else if (i == 2 || i == 5 || i == 6 || i == 7) {
            this.cover.setVisibility(8);
        }
    }

    @Override
    public void setProgress(int i, int i2) {}
}
