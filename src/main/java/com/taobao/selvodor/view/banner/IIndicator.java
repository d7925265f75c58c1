package com.taobao.selvodor.view.banner;

import android.view.View;

/**
 * Banner page indicator
 */
public interface IIndicator {
    /**
     * The view that displays this indicator.
     */
    View getView();

    /**
     * Set up the total number of the page
     *
     * @param total
     */
    void setTotal(int total);

    /**
     * Set current page location
     *
     * @param index
     */
    void setIndex(int index);
}
