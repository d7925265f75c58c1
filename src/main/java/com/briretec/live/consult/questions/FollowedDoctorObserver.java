/*
 * Reflects the followed-doctor flag by enabling or disabling the has_followed_doctor view inside
 * the list's first attached child; null values are ignored.
 */
package com.briretec.live.consult.questions;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.live.res.R;

class FollowedDoctorObserver implements Observer {

    final WatcherQuestionListFragment fragment;

    FollowedDoctorObserver(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object object) {
        updateFollowedState((Boolean) object);
    }

    public void updateFollowedState(@Nullable Boolean followed) {
        if (followed == null) {
            return;
        }

        // getChildAt returns the first child currently attached to the list, which is whichever
        // row is at the top of the visible area.
        View titleView = fragment.recyclerView.getChildAt(0);
        titleView.findViewById(R.id.has_followed_doctor).setEnabled(followed);
    }
}
