/*
 * Click listener that dismisses the link-mic users list fragment it holds when tapped.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

/**
 * Close button of the link-mic users list.
 */
class UsersDismissClickListener implements View.OnClickListener {
    final ReserveUsersFragment fragment;

    UsersDismissClickListener(ReserveUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
