/*
 * Wraps a given view in a StateLayoutManager that switches it between loading, target and error
 * states. The constructor calls getView, which builds the manager once. Building it first asks the
 * ViewFactory from the service registry, if one is registered, for a per-activity config keyed by
 * the activity's simple class name. LoadingLayoutProvider then reads that config through the
 * package-private layoutProvider field. A retry click is passed to the listener given to
 * setRetryListener, after which the loading state is shown again.
 */
package com.briretec.client.videoplay.community.controller;

import android.app.Activity;
import android.view.View;

import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.videoplay.community.factory.ViewFactory;
import com.briretec.client.view.loading.StateLayoutConfig;
import com.briretec.client.view.loading.StateLayoutManager;

public class CommunityLoadingScene implements AHSceneComponent {

    private StateLayoutManager statusView;
    private Activity activity;
    private View view;
    StateLayoutConfig layoutProvider;
    private View.OnClickListener clickListener;
    private ViewFactory communityService = ServiceRegistry.getInstance().get(ViewFactory.class);
    private StateLayoutConfig statusProvider = new LoadingLayoutProvider(this);

    public CommunityLoadingScene(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        // Building the manager here means statusView is set before any show method can be called
        // on a constructed scene.
        getView();
    }

    @Override
    public View getView() {
        if (statusView == null) {
            if (communityService != null) {
                // Stays null when no ViewFactory is registered, and LoadingLayoutProvider then
                // answers 0 for every delegated id.
                layoutProvider = communityService.createView(activity.getClass().getSimpleName());
            }
            statusView = StateLayoutManager.create(view, statusProvider)
                    .setRetryListener(v -> dispatchClick(v));
        }
        return view;
    }

    private void dispatchClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
            // Loading is shown only after a registered listener has handled the retry; without a
            // listener the retry click does nothing.
            showLoadingState();
        }
    }

    public void showLoadingState() {
        statusView.showLoading();
    }

    public void showTargetState() {
        statusView.showTarget();
    }

    public void showErrorText(String errorText) {
        statusView.showErrorMessage(errorText);
    }

    public void setLoadingState(boolean visible) {
        if (visible) {
            showLoadingState();
        } else {
            showTargetState();
        }
    }

    public void setRetryListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void release() {

    }
}
