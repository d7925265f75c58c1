/*
 * Decides for SmartRefreshLayout whether a pull may start refreshing, deferring to any boundary
 * set on the decider and otherwise testing the touch point held in mActionEvent. isAtTop walks
 * from the given view down through the children under that point, shifting the point into each
 * child's coordinates on the way down and back again on return.
 */
package com.briretec.client.view.refresh;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Refresh is allowed when the view under the touch point (walking down the hierarchy, skipping
 * ScrollIgnoreMarker views) cannot scroll further up. Views tagged "fixed"/"fixed-bottom" block it.
 */
public class ContentAtTopChecker extends SimpleBoundaryDecider {

    @Override
    public boolean canRefresh(View content) {
        if (boundary != null) {
            return boundary.canRefresh(content);
        }
        return isAtTop(content, mActionEvent);
    }

    public static boolean isAtTop(@NonNull View view, PointF pointF) {
        // An invisible view that could still scroll up does not block; only a visible one returns
        // false.
        if (view.canScrollVertically(-1)) {
            if (view.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        if (view instanceof ViewGroup && pointF != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF mapPoint = new PointF();
            // Children are tried from last to first, so the one drawn on top wins; the first hit
            // decides and the siblings beneath it are not checked.
            while (count > 0) {
                View child = viewGroup.getChildAt(count - 1);
                if (child instanceof ScrollIgnoreMarker) {
                    count--;
                    continue;
                }
                if (SmartUtil.isTransformedTouchPointInView(viewGroup, child, pointF.x, pointF.y, mapPoint)) {
                    if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                        return false;
                    }
                    // The shared point is moved into the child's coordinates and restored
                    // afterwards, so the caller's event point ends unchanged.
                    pointF.offset(mapPoint.x, mapPoint.y);
                    boolean ret = isAtTop(child, pointF);
                    pointF.offset(-mapPoint.x, -mapPoint.y);
                    return ret;
                }
                count--;
            }
        }
        // Reached for views that are not a ViewGroup, for a null point, or when no child lies
        // under the point.
        return true;
    }
}
