/*
 * Click listener that passes every tap to the given AuthenticationStatusActivity's onBackPressed,
 * the same handler the back key uses.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.AuthenticationStatusActivity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {
    final AuthenticationStatusActivity activity;

    public BackClickListener(AuthenticationStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
