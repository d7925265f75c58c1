/*
 * Re-filters the invite search results on every text change. afterTextChanged runs a pinyin search
 * from the view's data into its filtered list, switches the state view between an empty message
 * and the list, then refreshes the adapter. The other two callbacks do nothing.
 */
package com.briretec.meeting.component;

import android.text.Editable;
import android.text.TextWatcher;

import com.briretec.meeting.contacts.search.PinyinSearchUtil;

class SearchTextWatcher implements TextWatcher {

    final InviteMeetingSearchView searchView;

    SearchTextWatcher(InviteMeetingSearchView context) {
        this.searchView = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // doSearch receives the query, the source data and the list to fill; null text just
            // clears the results.
            PinyinSearchUtil.doSearch(s.toString(), searchView.data, searchView.filteredList);
        } else {
            searchView.filteredList.clear();
        }

        if (searchView.filteredList == null || searchView.filteredList.size() == 0) {
            searchView.stateView.showEmptyMessage("暂无搜索结果");
        } else {
            searchView.stateView.showTarget();
        }
        // The adapter is notified last, after filteredList is filled and the state view is chosen,
        // so it reads the new contents.
        searchView.adapter.notifyDataSetChanged();
    }
}
