/*
 * Click listener for the not-logged-in button; it keeps a fragment reference, and its onClick has
 * an empty body.
 */
package com.briretec.client.base;

import android.view.View;

class NoLoginListener implements View.OnClickListener {
    final AHBaseFragment fragment;

    NoLoginListener(AHBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
