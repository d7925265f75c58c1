/*
 * Full-screen black FrameLayout that holds one centred ControllerVideoView and serves as its own
 * component view. The constructor builds the player config and hands it to the video view. The
 * config uses a fixed seek offset, player settings read from the shared live config, and hidden
 * controls. release does nothing, and getVideoView returns the single view created here.
 */
package com.briretec.live.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretec.client.livebase.bean.PlayerConfigData;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.ui.ControllerVideoView;

public class PlayerComponent extends FrameLayout implements LiveComponent {

    private ControllerVideoView videoView;

    public PlayerComponent(Context context) {
        super(context);

        videoView = new ControllerVideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        videoView.setLayoutParams(layoutParams);
        addView(videoView);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);

        PlayerConfig2 playerConfig = new PlayerConfig2();
        playerConfig.setSeekOffset(-6);

        // The four values copied below come from the live config's player constants, read once
        // when the component is built.
        PlayerConfigData pc = LiveConfigHelper.getInstance().getLiveConfig().getPlayerConstConfig();

        playerConfig.setPosition(pc.maxDelayTime);
        playerConfig.setMaxCacheSize(pc.maxBufferDuration);
        playerConfig.setBufferDuration(pc.highBufferDuration);
        playerConfig.setBufferLimit(pc.startBufferDuration);

        playerConfig.setShowControls(false);

        // The config is applied after every setter above, so later changes to playerConfig are not
        // passed on by this class.
        videoView.setConfig(playerConfig);
    }

    @Override
    public ControllerVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void release() {
    }

    @Override
    public View getView() {
        return this;
    }
}
