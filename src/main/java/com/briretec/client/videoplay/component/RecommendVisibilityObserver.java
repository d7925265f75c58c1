/*
 * Decides whether the end-of-video recommendation bar is shown each time the player's errorVisible
 * value changes. It mirrors that decision into the shared subscribed flag, which
 * LiveVisibilityObserver uses to hide or restore the live notice.
 */
package com.briretec.client.videoplay.component;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;

import java.util.HashMap;
import java.util.Map;

class RecommendVisibilityObserver implements Observer<Boolean> {
    final RecommendVideoComponent owner;
    RecommendVisibilityObserver(RecommendVideoComponent owner, AHBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    final AHBaseActivity activity;

    @Override
    public void onChanged(@Nullable Boolean visible) {
        updateVisibility(visible);
    }

    public void updateVisibility(@Nullable Boolean visible) {
        AHVideoPlayViewModel videoPlayViewModel = ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);
        // Every condition must hold: a true value, the view model's firstLoad flag, and a stored
        // list of two or more videos. For example, a list with one video hides the bar even when
        // visible is true.
        if (visible && videoPlayViewModel.firstLoad && owner.videos != null && owner.videos.size() >= 2) {
            owner.videoView.getView().setVisibility(View.VISIBLE);
            //设置订阅状态为true
            videoPlayViewModel.subscribed.setValue(true);

            //事件埋点
            Map<String,String> item = new HashMap<>();
            item.put("logkey", "complete_recommend");
            // An exposure event is sent, tied to the bar's view, each time this branch shows it.
            UserTrack.trackExposureWithProps("alihospital_app.videoplay.complete_recommend.0",owner.videoView.getView(),"live",item,true);
        } else {
            // Any failed condition hides the bar and sets subscribed back to false, so the live
            // notice can reappear if showCreator allows it.
            owner.videoView.getView().setVisibility(View.GONE);
            //设置订阅状态为false
            videoPlayViewModel.subscribed.setValue(false);
        }
    }
}
