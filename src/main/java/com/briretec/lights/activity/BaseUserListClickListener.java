/*
 * Retries a user-list load when the state view is clicked: it switches the view to its loading
 * state first, then asks the activity to reload.
 */
package com.briretec.lights.activity;

import android.view.View;

import com.briretec.client.view.loading.StateDisplay.OnStateClickListener;

class BaseUserListClickListener implements OnStateClickListener {
   final BaseUserListActivity activity;
   BaseUserListClickListener(BaseUserListActivity activity){
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.stateView.showLoading();
      this.activity.loadData();
   }
}
