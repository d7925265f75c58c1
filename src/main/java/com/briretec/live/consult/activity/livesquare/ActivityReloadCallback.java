/*
 * Forwards a page's category-change notice to the activity, which fetches the category list again
 * and rebuilds its tabs.
 */
package com.briretec.live.consult.activity.livesquare;

class ActivityReloadCallback implements PageFragment.OnCategoryChangeListener {

    final LiveSquareActivity activity;

    ActivityReloadCallback(LiveSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryChanged() {
        activity.hideNotLoginView();
    }
}
