/*
 * LiveKudosView variant with its own layout, 18 dp bubbles and no label; it can queue a message to
 * a KudosHideHandler one second ahead.
 */
package com.briretec.client.livebase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.briretec.client.livebase.LiveResIds;
import com.briretec.player.util.ActivityResolver;

/**
 * 点赞气泡
 */
public class LightsLiveKudosView extends LiveKudosView {
    /**
     * Message 0, sent by scheduleNextAnimation, is handled by this KudosHideHandler, which is
     * given this view.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new KudosHideHandler(this);

    public LightsLiveKudosView(Context context) {
        super(context);
    }

    public LightsLiveKudosView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightsLiveKudosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return LiveResIds.layout.ah_live_lights_kudos_layout;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Set after super.setupViews(), so this visibility is the last one applied to the label.
        labelView.setVisibility(View.GONE);
    }

    @Override
    protected double getBubbleSize() {
        return ActivityResolver.dpToPx(18.0F);
    }

    public void scheduleNextAnimation() {
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected boolean shouldShowLabel() {
        return false;
    }
}
