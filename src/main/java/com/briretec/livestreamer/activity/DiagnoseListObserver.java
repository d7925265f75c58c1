/*
 * Shows either the recorders activity's diagnose list or its empty view as the observed list
 * changes, and sets the scroll flags of the app bar's child to match, so the bar collapses only
 * when there are items.
 */
package com.briretec.livestreamer.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

class DiagnoseListObserver implements Observer {

    final LiveLinkMicRecordersActivity activity;
    final AppBarLayout.LayoutParams params;
    final View view;

    DiagnoseListObserver(LiveLinkMicRecordersActivity recordersActivity, AppBarLayout.LayoutParams layoutParams, View view) {
        this.activity = recordersActivity;
        this.params = layoutParams;
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        this.updateDiagnoseList((List<DiagnoseInfoD>) obj);
    }

    public void updateDiagnoseList(@Nullable List<DiagnoseInfoD> list) {
        // Null or empty hides the list (INVISIBLE, 4) and shows the empty view (VISIBLE, 0). Flags
        // 0 stop the bar from scrolling, so AppBarOffsetListener never treats it as collapsed.
        if (list == null || list.size() <= 0) {
            this.activity.playbackList.setVisibility(4);
            this.activity.emptyView.setVisibility(0);
            this.params.setScrollFlags(0);
            return;
        }
        this.activity.emptyView.setVisibility(4);
        this.activity.playbackList.setVisibility(0);
        this.activity.diagnoseInfoList = list;
        this.activity.getPlaybackAdapter().setItems(list);
        // 3 is SCROLL plus EXIT_UNTIL_COLLAPSED, and the params are set back on the view so the
        // new flags are applied.
        this.params.setScrollFlags(3);
        this.view.setLayoutParams(this.params);
    }
}
