/*
 * Switches the recorders activity's toolbar style as the app bar scrolls. At full collapse, with a
 * scrollable first child, it applies the collapsed style and sets isLoaded; any other offset
 * restores the other style once, guarded by isLoaded.
 */
package com.briretec.livestreamer.activity;

import android.util.Log;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final LiveLinkMicRecordersActivity activity;

    AppBarOffsetListener(LiveLinkMicRecordersActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int maxOffset = appBarLayout.getTotalScrollRange();
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) this.activity.appBar.getChildAt(0).getLayoutParams();
        int scrollFlag = lp.getScrollFlags();
        // Offsets are zero or negative, so the check uses abs: with range 300, offset -300 counts
        // as collapsed. Scroll flags of 0, which DiagnoseListObserver sets for an empty list,
        // never count.
        if (Math.abs(i) == maxOffset && scrollFlag != 0) {
            this.activity.isLoaded = true;
            this.activity.applyToolbarStyle(true);
            return;
        }
        if (this.activity.isLoaded) {
            Log.d(this.activity.tag, "changeTitle false: Math.abs(i) != totalScrollRange");
            this.activity.applyToolbarStyle(false);
        }
        this.activity.isLoaded = false;
    }
}
