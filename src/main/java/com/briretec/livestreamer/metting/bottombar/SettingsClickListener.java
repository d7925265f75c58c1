/*
 * Click handler that opens the live settings bottom sheet through the shared BottomDialogManager;
 * if no activity is registered there, the manager logs an error and nothing shows.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.view.View;

import com.briretec.livestreamer.metting.bottom.BottomDialogManager;
import com.briretec.livestreamer.metting.bottom.fragment.LiveBottomSettingsDialogFragment;

class SettingsClickListener implements View.OnClickListener {

    final BottomBarView bottomBar;

    SettingsClickListener(BottomBarView view) {
        this.bottomBar = view;
    }

    @Override
    public void onClick(View view) {
        BottomDialogManager.getInstance().show(new LiveBottomSettingsDialogFragment());
    }
}
