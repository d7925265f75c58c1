/*
 * Opens the soft keyboard for the search field when run, using the field's own context.
 */
package com.briretec.lights.activity;

import com.briretec.imuikit.utils.KeyboardUtils;

class SearchShowKeyboardRunnable implements Runnable {
   final LightsSearchUserActivity activity;
   SearchShowKeyboardRunnable(LightsSearchUserActivity activity){
      this.activity = activity;
   }

   @Override
   public void run() {
      // If the field is not set, the run does nothing.
      if (this.activity.searchEditText != null) {
         KeyboardUtils.showKeyboard(this.activity.searchEditText.getContext(), this.activity.searchEditText);
      }
   }
}
