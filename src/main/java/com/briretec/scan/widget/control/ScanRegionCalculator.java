/*
 * Maps the on-screen scan ray view into camera preview coordinates and starts the ray animation at
 * most once. computeRegion maps the view bounds into preview pixels, aligns and squares them, and
 * caches the result in region. computeFocusRegion builds on that region, centers it in the preview
 * frame, and caches the result in focusRegion. Neither method resets its cache, so a later change
 * in preview size or layout keeps the first result.
 */
package com.briretec.scan.widget.control;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.briretec.scan.widget.view.ScaleFinderView;
import com.briretec.scan.widget.view.ScanRayView;

public class ScanRegionCalculator {
    private final ScanRayView rayView;
    /**
     * Guards startRay so the animation starts at most once per calculator.
     */
    private boolean started = false;
    Rect region;
    Rect focusRegion;

    protected ScanRegionCalculator(ScanRayView rayView) {
        this.rayView = rayView;
    }

    protected void setFinderView(ScaleFinderView finderView) {
        if (finderView != null && rayView != null)
            rayView.setFinderView(finderView);
    }

    protected void startRay() {
        if (!started && rayView != null) {
            started = true;
            rayView.startRayAnimation();
        }
    }

    protected Rect computeRegion(Camera c, View v) throws Exception {
        if (region != null)
            return region;
        Point size = getPreviewSize2(c);
        if (size == null)
            return null;
        // The last two values from mapToPreview are a width and a height, not edge coordinates.
        // Example alignment: (13, 22, 1001, 799) becomes (12, 20, 1000, 796).
        Rect r = mapToPreview(size, v);
        // align the edges down to multiples of 4
        region = new Rect(
                (r.left / 4) << 2,
                (r.top / 4) << 2,
                (r.right / 4) << 2,
                (r.bottom / 4) << 2
        );
        // Squares the region: the last two values both become the larger of the two, and the start
        // of the shorter axis moves back by half the difference, rounded down to a multiple of 4.
        // Example: 1000 and 796 give yEnd 1000 and yUp (204/8)<<2 = 100, so top goes from 20 to
        // -80.
        final int yEnd = Math.max(region.right, region.bottom);
        final int yUp = (Math.abs(region.right - region.bottom) / 8) << 2;
        if (region.right > region.bottom)
            region = new Rect(region.left, region.top - yUp, yEnd, yEnd);
        else
            region = new Rect(region.left - yUp, region.top, yEnd, yEnd);
        return region;
    }

    protected Rect computeFocusRegion(Camera c, View v) throws Exception {
        if (focusRegion != null)
            return focusRegion;
        Point size = getPreviewSize2(c);
        if (size == null)
            return null;
        Rect wind = region;
        if (wind == null)
            wind = computeRegion(c, v);
        if (wind != null) {
            // The region's right and bottom hold a width and a height, so adding left and top
            // turns them back into edge coordinates.
            focusRegion = new Rect(
                    wind.left,
                    wind.top,
                    wind.left + wind.right,
                    wind.top + wind.bottom
            );
            // center the region inside the preview frame
            final int deltaX = (size.x - focusRegion.left - focusRegion.right) / 2;
            // Example: a 1280x720 preview with a focus region of (100, 50, 700, 550) gives deltaX
            // = (1280-100-700)/2 = 240, so left moves to 340 and right to 940.
            final int deltaY = (size.y - focusRegion.top - focusRegion.bottom) / 2;
            focusRegion.left += deltaX;
            focusRegion.right += deltaX;
            focusRegion.top += deltaY;
            focusRegion.bottom += deltaY;
        }
        // Returns null for a region that touches or crosses the top or left edge, or that has no
        // positive width or height.
        if (focusRegion == null ||
                focusRegion.left <= 0 ||
                focusRegion.top <= 0 ||
                focusRegion.right <= focusRegion.left ||
                focusRegion.bottom <= focusRegion.top)
            return null;
        return focusRegion;
    }

    /**
     * Reads the current preview size from the camera parameters as (width, height). A null camera
     * or a null size gives null, which both callers pass on.
     */
    private Point getPreviewSize2(Camera c) throws Exception {
        if (c != null) {
            Camera.Size size = c.getParameters().getPreviewSize();
            if (size != null)
                return new Point(size.width, size.height);
        }
        return null;
    }

    private Rect mapToPreview(Point cameraSize, View cameraView) {
        final int vw = cameraView.getWidth();
        final int vh = cameraView.getHeight();
        final int[] pos = new int[2];
        rayView.getLocationOnScreen(pos);
        Rect finder = new Rect(pos[0], pos[1], pos[0] + rayView.getWidth(), pos[1] + rayView.getHeight());
        // ratio1 scales view x into preview y, and ratio2 scales view y into preview x. Example: a
        // 1280x720 preview shown in a 720x1280 view gives 1.0 for both.
        double ratio1 = (double) cameraSize.y / vw;
        double ratio2 = (double) cameraSize.x / vh;

        // the preview is rotated against the view, so x and y swap; the finder is widened by 5% on each side
        Rect result = new Rect((int) ((finder.top - (int) (rayView.getHeight() * 0.05)) * ratio2),
                (int) ((finder.left - (int) (rayView.getWidth() * 0.05)) * ratio1),
                (int) ((finder.bottom + (int) (rayView.getHeight() * 0.05)) * ratio2),
                (int) ((finder.right + (int) (rayView.getWidth() * 0.05)) * ratio1));
        // Left and top are clamped at 0. The last two values are the mapped width and height, each
        // capped at the preview size.
        return new Rect(Math.max(result.left, 0), Math.max(result.top, 0),
                Math.min(result.width(), cameraSize.x), Math.min(result.height(), cameraSize.y));
    }

}
