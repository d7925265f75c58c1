/*
 * Horizontal list set up for filter tiles: no divider, children may draw into the padding, and
 * overscroll effects and fading edges are turned off.
 */
package com.briretec.video.framework.view;

import android.content.Context;

public class ALHFilterListView extends ALHHorizontalListView {
    public ALHFilterListView(Context context) {
        super(context);
        setDivider(null);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setFadingEdgeLength(0);
    }
}
