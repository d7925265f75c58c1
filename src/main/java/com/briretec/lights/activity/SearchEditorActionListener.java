/*
 * Runs a user search when the keyboard's search action is pressed, restarting paging and hiding
 * the keyboard.
 */
package com.briretec.lights.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.briretec.imuikit.utils.KeyboardUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
   final LightsSearchUserActivity activity;
   SearchEditorActionListener(LightsSearchUserActivity activity){
      this.activity = activity;
   }

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         // Resetting to page 1 before loadData makes each new search start from the first page.
         this.activity.pageIndex = 1;
         this.activity.loadData();
         KeyboardUtils.hideKeyboard(this.activity.getApplicationContext(), this.activity.searchEditText);
      }

      // Returning false leaves every action unconsumed, including search.
      return false;
   }
}
