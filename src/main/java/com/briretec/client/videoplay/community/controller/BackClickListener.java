/*
 * Closes the owning tool bar scene's activity by calling finish on it when the back button is
 * clicked.
 */
package com.briretec.client.videoplay.community.controller;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ToolBarScene owner;

    BackClickListener(ToolBarScene owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
