/*
 * Completes a follow started from DoctorInfoComponent: on a true collected value it switches the
 * card to the followed style, then removes every collected observer owned by the component's
 * activity, including itself.
 */
package com.briretec.client.videoplay.component;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;

class FollowStateObserver implements Observer<Boolean> {

    final DoctorInfoComponent component;
    final AHVideoPlayViewModel viewModel;

    FollowStateObserver(DoctorInfoComponent component, AHVideoPlayViewModel viewModel) {
        this.component = component;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        handleFollowResult(aBoolean);
    }

    /**
     * 根据关注结果处理
     */
    public void handleFollowResult(@Nullable Boolean result) {
        // Null and false are ignored, leaving the observer attached for a later value.
        if(result != null && result) {
            component.showFollowed();
            viewModel.collected.removeObservers(component.activity);
        }
    }
}
