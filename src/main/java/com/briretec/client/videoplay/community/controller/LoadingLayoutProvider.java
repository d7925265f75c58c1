/*
 * Supplies layout and view ids to the StateLayoutManager built by CommunityLoadingScene. The
 * loading layout id is fixed in this module. Every other id is read from the owner's
 * layoutProvider field at call time, so a config set later is picked up without rebuilding
 * anything. Each delegated method returns 0 while that field is null, which happens when no
 * ViewFactory is registered.
 */
package com.briretec.client.videoplay.community.controller;

import com.briretec.client.videoplay.R;
import com.briretec.client.view.loading.StateLayoutConfig;

class LoadingLayoutProvider implements StateLayoutConfig {

    final CommunityLoadingScene owner;

    LoadingLayoutProvider(CommunityLoadingScene owner) {
        this.owner = owner;
    }

    @Override
    public int getLoadingLayoutId() {
        // Only id that does not depend on layoutProvider, so the loading state has a layout even
        // when no ViewFactory is registered.
        return R.layout.ah_video_loadingcontroller_loading_view;
    }

    @Override
    public int getNetworkErrorLayoutId() {
        // The field is read on every call rather than cached, so each delegating method repeats
        // this null check.
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getNetworkErrorLayoutId();
    }

    @Override
    public int getErrorLayoutId() {
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getErrorLayoutId();
    }

    @Override
    public int getEmptyLayoutId() {
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getEmptyLayoutId();
    }

    @Override
    public int getLoadingImageViewId() {
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getLoadingImageViewId();
    }

    @Override
    public int getNetworkErrorRetryViewId() {
        // Delegates like the others and returns 0 when no config was supplied.
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getNetworkErrorRetryViewId();
    }

    @Override
    public int getErrorTextViewId() {
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getErrorTextViewId();
    }

    @Override
    public int getErrorRetryViewId() {
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getErrorRetryViewId();
    }

    @Override
    public int getEmptyImageViewId() {
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getEmptyImageViewId();
    }

    @Override
    public int getEmptyTextViewId() {
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getEmptyTextViewId();
    }

    @Override
    public int getEmptyTodoViewId() {
        if (owner.layoutProvider == null) {
            return 0;
        }
        return owner.layoutProvider.getEmptyTodoViewId();
    }
}
