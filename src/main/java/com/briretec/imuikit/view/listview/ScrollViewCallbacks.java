package com.briretec.imuikit.view.listview;

/**
 * Callbacks for touch events on an {@link ObservableTMListView}.
 */
public interface ScrollViewCallbacks {
    /**
     * Called when a touch gesture on the list starts.
     */
    void onScrollChanged();
}
