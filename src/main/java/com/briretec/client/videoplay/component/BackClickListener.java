/*
 * Forwards a click on the title bar's back button to its owning TitleBarComponent, which passes it
 * to the activity's back handling.
 */
package com.briretec.client.videoplay.component;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TitleBarComponent owner;

    BackClickListener(TitleBarComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackClicked();
    }
}
