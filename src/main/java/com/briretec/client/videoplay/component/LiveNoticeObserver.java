/*
 * Watches the view model's follow result after a subscribe click and hides the owner's notice bar
 * when the value is true; a null or false value leaves the bar as it is.
 */
package com.briretec.client.videoplay.component;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class LiveNoticeObserver implements Observer<Boolean> {
    final LiveNoticeComponent owner;

    LiveNoticeObserver(LiveNoticeComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Boolean success) {
        onNoticeChanged(success);
    }

    public void onNoticeChanged(@Nullable Boolean success) {
        if (success != null && success) {
            owner.noticeView.hide();
        }
    }
}
