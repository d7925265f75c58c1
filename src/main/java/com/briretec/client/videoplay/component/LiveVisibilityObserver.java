/*
 * Links the notice bar's visibility to the shared subscribed flag: true always hides the bar, and
 * false shows it only when the view model's showCreator value is true.
 */
package com.briretec.client.videoplay.component;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;

class LiveVisibilityObserver implements Observer<Boolean> {
    final LiveNoticeComponent owner;
    final AHVideoPlayViewModel viewModel;

    LiveVisibilityObserver(LiveNoticeComponent owner, AHVideoPlayViewModel viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }
    @Override
    public void onChanged(@Nullable Boolean visible) {
        updateVisibility(visible);
    }

    public void updateVisibility(@Nullable Boolean visible) {
        //状态为true时强制隐藏预告视图
        if (visible) {
            owner.noticeView.getView().setVisibility(View.GONE);
        } else {
            // When showCreator is false, the bar keeps whatever visibility it already had, so a
            // false subscribed value alone never reveals it.
            if (viewModel.showCreator.getValue()) {
                owner.noticeView.getView().setVisibility(View.VISIBLE);
            }
        }
    }
}
