/*
 * Clear button handler that empties the invite search field; setText fires any TextWatcher on the
 * field, so it reruns with empty text.
 */
package com.briretec.meeting.component;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

    final InviteMeetingSearchView searchView;

    SearchClearListener(InviteMeetingSearchView context) {
        this.searchView = context;
    }

    @Override
    public void onClick(View v) {
        searchView.searchEdit.setText("");
    }
}
