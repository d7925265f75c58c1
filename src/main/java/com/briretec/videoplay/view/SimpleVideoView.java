/*
 * Extends the player's controller view so that playback is mirrored into a PlayStatusViewModel.
 * Each state change passes through setState, which forwards the state to the progress helper and
 * then sets the status flags for that state. onInfo records each info code and hides the loading
 * indicator shortly after the first frame. bindViewModel must be called with the hosting activity
 * before any flags are published. releaseAll releases the progress helper and drops it, so later
 * state changes no longer reach it.
 */
package com.briretec.videoplay.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.player.PlayerController;
import com.briretec.player.core.Player;
import com.briretec.player.ui.ControllerVideoView;
import com.briretec.videoplay.model.PlayStatusViewModel;

public class SimpleVideoView extends ControllerVideoView {

    public PlayStatusViewModel statusViewModel;

    public SimpleVideoView(Context context) {
        this(context, null);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // Kept here so that the switch below reads the state that was just applied.
        currentState = state;

        // The progressHelper field initializer runs only after the superclass constructor returns,
        // so a setState call made during super construction sees null here. This check also covers
        // the time after releaseAll.
        if (progressHelper != null) {
            progressHelper.onPlayStateChanged(state);
        }

        // Before bindViewModel has run, the progress helper is still updated but no flags are
        // published.
        if (statusViewModel == null) {
            return;
        }

        // Each case writes only the flags it names, and the others keep their last values. For
        // example, showLoading set by case 1 is never cleared here; HideLoadingTask clears it.
        switch (currentState) {
            case 0:
                statusViewModel.isPlaying.setValue(false);
                break;
            case 1:
                statusViewModel.isPaused.setValue(false);
                statusViewModel.showLoading.setValue(true);
                break;
            case 3:
            case 7:
                statusViewModel.isPaused.setValue(false);
                statusViewModel.isPlaying.setValue(true);
                statusViewModel.showCover.setValue(false);
                break;
            case 2:

                statusViewModel.isPaused.setValue(true);
                statusViewModel.isPlaying.setValue(false);

                statusViewModel.showCover.setValue(false);
                statusViewModel.showReplay.setValue(false);

                break;
            case 5:
                statusViewModel.showCover.setValue(true);
                break;

            case 6:
                statusViewModel.isPlaying.setValue(false);
                // Live streams hide the cover and offer no replay, while other streams show both
                // the cover and the replay control when this state is reached.
                if (getVideoManager().isLive()) {
                    statusViewModel.showCover.setValue(false);
                } else {
                    statusViewModel.showCover.setValue(true);
                    statusViewModel.showReplay.setValue(true);
                }

                break;
        }
    }

    @Override
    public boolean onInfo(Player player, int what, int extra) {
        // Records every info code, not just the first-frame one, before the superclass handles it.
        statusViewModel.infoCode.setValue(what);

        // 1101：开始渲染首帧
        if (what == 1101) {
            // Waits 100 ms after the first frame before hiding the loading indicator;
            // View.postDelayed runs the task on the UI thread, as LiveData.setValue requires.
            postDelayed(new HideLoadingTask(this), 100L);
        }

        return super.onInfo(player, what, extra);
    }

    /**
     * 再显示的View上进行绑定
     */
    public void bindViewModel(FragmentActivity activity) {
        // This resolves to the activity-scoped instance, so observers elsewhere in the activity
        // see the same flags. The cover flag is reset to false on every bind.
        statusViewModel = ViewModelProviders.of(activity).get(PlayStatusViewModel.class);
        statusViewModel.showCover.setValue(false);
    }


    //进度更新相关
    private PlayerController progressHelper = new ProgressHelper(this, new ProgressListener(this));

    @Override
    public void releaseAll() {
        // The superclass is released first, then the progress helper.
        super.releaseAll();
        // Nulled after release so that setState skips it from then on.
        progressHelper.release();
        progressHelper = null;
    }

}
