/*
 * Cancel button handler for the invite search box: it logs a tracking event, empties the search
 * text, then tells the search listener, if any, that searching was cancelled.
 */
package com.briretec.meeting.component;

import android.view.View;

import com.briretec.client.track.UserTrack;

class SearchCancelListener implements View.OnClickListener {

    final InviteMeetingSearchView searchView;

    SearchCancelListener(InviteMeetingSearchView context) {
        this.searchView = context;
    }

    @Override
    public void onClick(View v) {
        UserTrack.trackEvent("a2ox2.contactlist.searchbox.cancel", "doctormeeting", null);
        searchView.searchEdit.setText("");
        // searchListener may be unset, in which case cancelling only clears the text.
        if (searchView.searchListener != null) {
            searchView.searchListener.onCancelSearch();
        }
    }
}
