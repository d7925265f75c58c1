/*
 * Contract for a view that can be scrolled to a vertical offset, reports its scroll to registered
 * callbacks and can hand touch interception to a given parent ViewGroup.
 */
package com.taobao.selvodor.view;

import android.view.ViewGroup;

public interface Scrollable {

    @Deprecated
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void addScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void clearScrollViewCallbacks();

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
