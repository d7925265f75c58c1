package com.briretec.live.component;

import android.view.View;

import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.media.ui.widget.LoadingController;

/**
 * @Desc 转圈组件
 */
public class LoadingComponent implements LiveComponent {
    /**
     * May be null; every call below then does nothing.
     */
    private LoadingController controller;
    /**
     * Starts false and nothing in this class changes it.
     */
    private boolean disabled = false;

    public LoadingComponent(LoadingController loadingVIew) {
        this.controller = loadingVIew;
    }

    @Override
    public View getView() {
        return controller.getContentView();
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    @Override
    public void release() {
    }

    /**
     * Does not call show() again while already loading, so an active spinner is left running.
     */
    public void showLoading() {
        if (controller != null) {
            if (!controller.isLoading()) {
                controller.show();
            }
        }
    }

    public void hideLoading() {
        if (controller != null) {
            controller.hide();
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void showError(String message) {
        if (controller != null) {
            controller.showError(message);
        }
    }

    public void hideError() {
        if (controller != null) {
            controller.hideError();
        }
    }

    /**
     * Shows an error with one button. The listener is passed to the controller unchanged.
     */
    public void showErrorWithButton(String errorMsg, String btnText, View.OnClickListener onClickListener) {
        if (controller != null) {
            controller.setErrorInfoByBtn(errorMsg, btnText, onClickListener);
        }
    }
}
