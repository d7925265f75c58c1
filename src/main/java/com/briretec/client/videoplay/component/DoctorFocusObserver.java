/*
 * Waits for the outcome of a follow request started by the title-bar presenter, reading the view
 * model's collected flag.
 */
package com.briretec.client.videoplay.component;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;

class DoctorFocusObserver implements Observer<Boolean> {

    final DoctorInfoPresenter presenter;
    final AHVideoPlayViewModel viewModel;

    DoctorFocusObserver(DoctorInfoPresenter presenter, AHVideoPlayViewModel viewModel) {
        this.presenter = presenter;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        handleFocusResult(aBoolean);
    }

    public void handleFocusResult(@Nullable Boolean aBoolean) {
        // Null and false leave the observer attached, so a later true value can still complete the
        // follow.
        if(aBoolean != null && aBoolean) {
            presenter.resetFollowState();
            // Removing all observers tied to the activity makes the reaction one-shot, so the next
            // follow tap must register a fresh observer.
            viewModel.collected.removeObservers(presenter.activity);
        }
    }
}
