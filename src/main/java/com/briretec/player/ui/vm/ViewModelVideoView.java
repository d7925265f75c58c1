/*
 * Video view that mirrors player state into a SimpleVideoViewModel. Play states arrive through
 * setState, progress through VideoProgressListener on the PlayerController, and extra events
 * through onExtraEvent, which can schedule ResetFlagTask. bindViewModel must run first: setState
 * skips the model while it is null, but the other paths write to it directly. releaseAll releases
 * the controller and drops it.
 */
package com.briretec.player.ui.vm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.player.PlayerController;
import com.briretec.player.core.Player;
import com.briretec.player.ui.ControllerVideoView;

public class ViewModelVideoView extends ControllerVideoView {
    public static final String TAG = "ViewModelVideoView";

    /**
     * Field initializers run only after the superclass constructor returns, so any setState call
     * made from that constructor sees null here.
     */
    private PlayerController playerController = new VideoInfoProvider(this, new VideoProgressListener(this));

    public ViewModelVideoView(Context context) {
        this(context, null);
    }

    public ViewModelVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewModelVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleVideoViewModel viewModel;

    @Override
    protected void setState(int playState) {
        super.setState(playState);
        this.currentState = playState;
        if (null != playerController) {
            playerController.onPlayStateChanged(playState);
        }
        if (viewModel == null) {
            return;
        }
        // Each case sets only the fields it names and leaves the rest unchanged. For example,
        // state 1 sets paused to false and tipVisible to true, then falls into the 3/7 case,
        // ending with playing true and controlsVisible false.
        switch (currentState) {
            case 0:
                viewModel.playing.setValue(false);
                break;
            case 1:
                viewModel.paused.setValue(false);
                viewModel.tipVisible.setValue(true);
                // falls through
            case 3:
            case 7:
                viewModel.paused.setValue(false);
                viewModel.playing.setValue(true);
                viewModel.controlsVisible.setValue(false);
                break;
            case 2:
                viewModel.paused.setValue(true);
                viewModel.playing.setValue(false);
                viewModel.controlsVisible.setValue(false);
                viewModel.lockVisible.setValue(false);
                break;
            case 5:
                viewModel.controlsVisible.setValue(true);
                break;
            case 6:
                viewModel.playing.setValue(false);
                // Outside full screen, state 6 shows both the controls and the lock; in full
                // screen it hides the controls and leaves lockVisible as it was.
                if (!isFullScreen()) {
                    viewModel.controlsVisible.setValue(true);
                    viewModel.lockVisible.setValue(true);
                } else {
                    viewModel.controlsVisible.setValue(false);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onExtraEvent(Player player, int what, int extra) {
        viewModel.errorCode.setValue(what);
        // For 1101 only, ResetFlagTask hides the tip again 100 ms later through this view's
        // message queue.
        if (what == 1101) {
            postDelayed(new ResetFlagTask(ViewModelVideoView.this), 100);
        }
        return super.onExtraEvent(player, what, extra);
    }

    public void bindViewModel(FragmentActivity activity) {
        // ViewModelProviders scopes the model to the activity, so every view bound to the same
        // activity shares one instance and its values.
        viewModel = ViewModelProviders.of(activity).get(SimpleVideoViewModel.class);
        keepScreenOn();
    }

    private void keepScreenOn() {
        viewModel.controlsVisible.setValue(false);
    }

    public void startLogic() {
        this.onClickPlayer();
    }

    @Override
    public void releaseAll() {
        super.releaseAll();
        // Nulled after release. setState checks for null, so later state changes skip
        // the controller.
        playerController.release();
        playerController = null;
    }
}
