/*
 * Video view that mirrors player activity into a SimpleVideoViewModel. setState forwards every
 * state to the PlayerAdapter, but it updates LiveData only once bindViewModel has set viewModel.
 * Progress reaches the view model through ProgressListener, and extra events arrive through
 * onExtraEvent, which also clears the loading flag shortly after event 1101. releaseAll releases
 * the adapter and drops it.
 */
package com.briretec.client.videoplay.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.player.PlayerController;
import com.briretec.player.core.Player;
import com.briretec.player.ui.ControllerVideoView;
import com.briretec.player.ui.VideoController;

public class ViewModelVideoView extends ControllerVideoView {

    public final static String TAG = "ViewModelVideoView";

    public SimpleVideoViewModel viewModel;

    /**
     * Built during field initialization with this view, so ProgressListener and PlayerAdapter read
     * viewModel and the video manager only when their callbacks run.
     */
    private PlayerController playerAdapter = new PlayerAdapter(this, new ProgressListener(this));

    /**
     * Set once a controller is attached: the controller shows its own error view.
     */
    private boolean errorHandled;

    public ViewModelVideoView(Context context) {
        this(context, null);
    }

    public ViewModelVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewModelVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onExtraEvent(Player player, int what, int extra) {
        // No null check here, so this expects bindViewModel to have run already.
        viewModel.lastEvent.setValue(what);
        if (what == 1101) {
            // Clears loadingVisible 100 ms later through the view's message queue instead of at
            // once.
            postDelayed(new ResetLoadingTask(this), 100L);
        }
        return super.onExtraEvent(player, what, extra);
    }

    /**
     * 从 Activity 获取 SimpleVideoViewModel 并绑定
     * @param lifecycleOwner
     */
    public void bindViewModel(FragmentActivity lifecycleOwner) {
        viewModel = ViewModelProviders.of(lifecycleOwner).get(SimpleVideoViewModel.class);
        startLogic();
    }

    private void startLogic(){
        viewModel.controlsVisible.setValue(false);
    }

    /**
     * 点击播放器时调用
     */
    public void onVideoClicked() {
        onClickPlayer();
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // The switch reads currentState, which is overwritten with the incoming state after the
        // superclass has run.
        currentState = state;
        if (playerAdapter != null)
            playerAdapter.onPlayStateChanged(state);
        if (viewModel == null)
            return;

        switch (currentState) {
            case 0: {
                viewModel.playing.setValue(false);
                break;
            }
            case 2: {
                viewModel.preparing.setValue(true);
                viewModel.playing.setValue(false);
                viewModel.controlsVisible.setValue(false);
                viewModel.errorVisible.setValue(false);
                break;
            }
            // No break here: state 1 sets loadingVisible and then falls into the branch for states
            // 3 and 7. It ends with preparing false, playing true and controls hidden.
            case 1: {
                viewModel.preparing.setValue(false);
                viewModel.loadingVisible.setValue(true);
            }
            // 继续按播放状态处理
            case 3:
            case 7: {
                viewModel.preparing.setValue(false);
                viewModel.playing.setValue(true);
                viewModel.controlsVisible.setValue(false);
                break;
            }
            case 6: {
                viewModel.playing.setValue(false);
                // With no controller attached, this view model carries the error display, so
                // controls and errorVisible become true. Otherwise only the controls are hidden
                // and errorVisible is left as it was.
                if (!isErrorHandled()) {
                    viewModel.controlsVisible.setValue(true);
                    viewModel.errorVisible.setValue(true);
                } else {
                    viewModel.controlsVisible.setValue(false);
                }
                break;
            }
            case 5: {
                viewModel.controlsVisible.setValue(true);
                break;
            }
        }
    }

    @Override
    public void setController(VideoController c) {
        super.setController(c);
        // Any non-null controller routes state 6 away from errorVisible; passing null routes it
        // back to the view model.
        errorHandled = c != null;
    }

    private boolean isErrorHandled() {
        return errorHandled;
    }

    @Override
    public void releaseAll() {
        super.releaseAll();
        // Nulled after release so that setState, which checks for null, stops forwarding states.
        playerAdapter.release();
        playerAdapter = null;
    }

}
