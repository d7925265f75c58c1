/*
 * Click handler that MeetingPresenter attaches to its avatar view; it keeps that presenter and
 * checks its callback field on each click.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.view.View;

import com.briretec.livestreamer.metting.LiveActionCallback;

class TitleBarClickListener implements View.OnClickListener {

    final MeetingPresenter presenter;

    TitleBarClickListener(MeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (this.presenter.callback != null) {
            LiveActionCallback callback = this.presenter.callback;
        }
    }
}
