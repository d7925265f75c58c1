/*
 * Callbacks a pager layout uses to report the initial layout, the selection of a page with its
 * direction, and the release of a page.
 */
package com.briretec.scene;

import android.view.View;

public interface PagerListener {
    void onInitComplete();

    /**
     * position选中时回调
     */
    void onPageSelected(int position, boolean isNext);

    /**
     * position释放时回调
     */
    void onPageRelease(boolean isNext, int position, View itemView);

}
