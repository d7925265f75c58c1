/*
 * Drives the loading and error overlay from scene state and player notices. The watcher loading
 * state shows the spinner, and a first frame or a reused player hides it with a 200 ms fade. A
 * stream error shows a plain message, and a network error shows a message with a button that runs
 * the retryAction given at construction. The fade animator is built once on first use and is
 * cancelled whenever the overlay is shown again or the component is released.
 */
package com.briretec.live.component;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.live.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.media.ui.widget.LoadingController;
import com.taobao.selvodor.GlobalConfig;

public class LoadingComponent extends BaseLiveComponent {
    private LoadingController loadingView;
    private ObjectAnimator fadeAnimator;
    private Runnable  retryAction;
    /**
     * Set by the first frame. From then on, a LIVING state also hides the loader; before it,
     * LIVING leaves the loader up.
     */
    private boolean showPending;
    private boolean visible=false;
    private boolean disabled = false;

    /**
     * Builds the component from the loading view alone, so the activity and retry action are both
     * null.
     */
    public LoadingComponent(LoadingController loadingVIew) {
        this(null, loadingVIew, null);
    }

    public LoadingComponent(FragmentActivity context,@NonNull LoadingController view,@NonNull Runnable  retryAction){
        super(context);
        this.loadingView = view;
        this.retryAction=retryAction;
    }

    @Override
    protected void onLiveInfo(AHLiveInfo info) {

    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
        super.onSceneAttached(scene);
    }

    @Override
    public void unregisterScene() {

    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
        // The base class sees the state first. E.g. LOADING, then LIVING, then first frame: the
        // spinner shows, stays through LIVING and hides on the frame. A later LOADING then LIVING
        // shows and hides it, since showPending stays true.
        super.onSceneStateChanged(state);
        switch (state){
            case STATE_WATCHER_LOADING: {
                showLoading();
                break;
            }
            case STATE_WATCHER_LIVING: {
                if(showPending){
                    hideLoading();
                }
                break;
            }
            case STATE_EXCEPTION_STREAM:
            {
                showError(GlobalConfig.getApplication().getResources().getString(R.string.ah_live_streamer_error));
                break;
            }
            case STATE_EXCEPTION_NETWORK://网络错误
            {
                // The refresh button's click runs retryAction. Unlike showError, this path does
                // not force the container visible.
                showErrorWithButton(GlobalConfig.getApplication().getResources().getString(R.string.ah_live_fresh),GlobalConfig.getApplication().getResources().getString(R.string.ah_live_net_eror_fresh),(v)-> onRetryClicked(v));
                break;
            }
            default:
                break;

        }
    }



    @Override
    public void onSceneDetached(AHLiveScene scene) {

    }

    @Override
    public View getView() {
        return loadingView.getContentView();
    }

    public LoadingController getLoadingView(){
        return loadingView;
    }

    @Override
    public void onNotice(LiveEvent event) {

        // Either notice hides the loader and sets showPending.
        if (event.eventType == AHLiveEventEnum.LIVE_PLAYER_REUSE||event.eventType == AHLiveEventEnum.PLAYER_FIRST_FRAME_RENDERED) {
            onFirstFrame();
        }
    }

    @Override
    public void release() {
        // Stops any running fade along with the base release.
        super.release();
        cancelFade();
    }

    /**
     * Returns if the container is already gone. The animator targets the view captured on the
     * first call, fades alpha from 1 to 0 over 200 ms with acceleration and ends in
     * FadeOutListener; a call while it runs does nothing.
     */
    private void fadeOut() {
        View view = loadingView.getContentView();

        if (view.getVisibility() == View.GONE) {
            return;
        }

        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            fadeAnimator.setDuration(200);
            fadeAnimator.setInterpolator(new AccelerateInterpolator());
            fadeAnimator.setRepeatCount(0);
            fadeAnimator.addListener(new FadeOutListener(this, view));
        }

        if (!fadeAnimator.isRunning()) {
            fadeAnimator.start();
        }
    }

    private void cancelFade() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    /**
     * Does nothing while the controller already reports loading, so repeated loading states do not
     * restart it; otherwise any fade is stopped before showing.
     */
    public void showLoading() {
        if (loadingView != null && !loadingView.isLoading()) {
            cancelFade();
            loadingView.show();
            loadingView.getContentView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the controller first, then fades the container; if the container is already GONE, only
     * the first step takes effect.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
            fadeOut();
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Cancels any fade and forces the container visible, since an earlier hide may have left it
     * hidden.
     */
    public void showError(String error) {
        if (loadingView != null) {
            cancelFade();
            loadingView.showError(error);
            loadingView.getContentView().setVisibility(View.VISIBLE);
        }
    }
    public void showErrorWithButton(String error,String btn,View.OnClickListener btnClick) {
        if (loadingView != null) {
            cancelFade();
             loadingView.setErrorInfoByBtn(error,btn,btnClick);
        }
    }
    public void hideError() {
        if (loadingView != null) {
            loadingView.hideError();
        }
    }

    private void onRetryClicked(View v) {
        retryAction.run();
    }

    /**
     * Sets showPending before hiding, so every later LIVING state also hides the loader.
     */
    public void onFirstFrame() {
        showPending = true;
        hideLoading();
    }



}
