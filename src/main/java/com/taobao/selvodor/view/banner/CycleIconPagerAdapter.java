package com.taobao.selvodor.view.banner;

/**
 * Wrapping adapter with more methods semantics responsibility to implement
 *
 */
public interface CycleIconPagerAdapter {
    /**
     * @return Real number of the page
     */
    int getActualCount();

    /**
     * @return Preparing for the slide display page number
     */
    int getInstanceCount();

    /**
     * Initialization, if the value is the sum of slide display pages and real page number
     */
    int getCount();
}
