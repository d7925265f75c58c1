/*
 * Holds a SearchFilterView as a SelectView.SelectCallback and declares no methods of its own.
 */
package com.taobao.alijk.view;

class SearchFilterCallback implements SelectView.SelectCallback {
    final SearchFilterView filterView;

    SearchFilterCallback(SearchFilterView filterView) {
        this.filterView = filterView;
    }
}
