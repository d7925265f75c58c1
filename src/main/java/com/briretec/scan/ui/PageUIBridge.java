/*
 * Sets up a full-screen scan page for a FragmentActivity and finds the scan UI pieces in its view
 * tree. setupFullScreen configures the window. applyStatusBarPadding sizes a placeholder to match
 * the status bar. The find methods walk a view hierarchy depth-first and return the first matching
 * view, or null. Two methods match on a tag string read from resources, and three match on the
 * view's type.
 */
package com.briretec.scan.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.briretec.scan.res.ScanResourceKeys;
import com.briretec.scan.widget.view.ScaleFinderView;
import com.briretec.scan.widget.view.ScanRayView;
import com.briretec.scan.widget.view.TorchView;

public class PageUIBridge implements PageUiLifecycle {
    private final FragmentActivity activity;

    public PageUIBridge(FragmentActivity activity) {
        this.activity = activity;
        // The bridge registers itself as an observer while it is being constructed, so callers
        // never register it.
        activity.getLifecycle().addObserver(this);
    }

    public boolean setupFullScreen() {
        // Stays false if any window call throws, so the result reports whether every window setup
        // step finished.
        boolean needExitCode = false;
        try {
            // keep the screen on and lay the content out behind a transparent status bar
            activity.getWindow().addFlags(2097280);
            // The status bar calls run only on API 21 and later. On older versions only the flags
            // above are set, and the method still returns true.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.getWindow().getDecorView().setSystemUiVisibility(1280);
                activity.getWindow().addFlags(Integer.MIN_VALUE);
                activity.getWindow().setStatusBarColor(0);
            }
            needExitCode = true;
        } catch (Throwable tr) {
            // Any failure is printed and swallowed so the page still opens, and the method returns
            // false.
            tr.printStackTrace();
        }
        // Runs whether or not the window setup succeeded; passing zero for both animation
        // resources turns off the pending transition animation.
        activity.overridePendingTransition(0, 0);
        return needExitCode;
    }

    /**
     * Makes the placeholder exactly as tall as the status bar, so content drawn behind the bar can
     * start below it. The placeholder must already have layout params, because they are read and
     * changed in place.
     */
    public void applyStatusBarPadding(Space statusBarPlaceHolderView) {
        ViewGroup.LayoutParams layoutParams = statusBarPlaceHolderView.getLayoutParams();
        layoutParams.height = getStatusBarHeight(activity);
        statusBarPlaceHolderView.setLayoutParams(layoutParams);
    }


    /**
     * Looks up the platform dimension by name. An id of 0 means it was not found, and the height
     * is then 0, which collapses the placeholder.
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeightId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        return statusBarHeightId > 0 ? context.getResources()
                .getDimensionPixelSize(statusBarHeightId) : 0;
    }


    /**
     * Searches v for the view carrying the back-view tag string. If nothing is found, it searches
     * each child subtree in index order, and the first match wins.
     */
    public View findBackView(View v) {
        View view = v.findViewWithTag(v.getContext()
                .getString(ScanResourceKeys.StringRes.ah_scan_sdk_scan_back_view_tag));
        if (view != null)
            return view;
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            final int cc = vp.getChildCount();
            for (int i = 0; i < cc; i++) {
                view = findBackView(vp.getChildAt(i));
                if (view != null)
                    return view;
            }
        }
        return null;
    }


    /**
     * Works the same way as findBackView, but keys on the select-picture tag string.
     */
    public View findSelectPicView(View v) {
        View view = v
                .findViewWithTag(v.getContext().
                        getString(ScanResourceKeys.StringRes.ah_scan_sdk_scan_select_pic_view_tag));
        if (view != null)
            return view;
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            final int cc = vp.getChildCount();
            for (int i = 0; i < cc; i++) {
                view = findSelectPicView(vp.getChildAt(i));
                if (view != null)
                    return view;
            }
        }
        return null;
    }


    /**
     * Matches by type rather than by tag. It returns v itself if v is a ScaleFinderView; otherwise
     * it returns the first match found depth-first among the children in index order, or null.
     */
    @Nullable
    public ScaleFinderView findScaleFinderView(View v) {
        if (v instanceof ScaleFinderView)
            return (ScaleFinderView) v;
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            final int cc = vp.getChildCount();
            for (int i = 0; i < cc; i++) {
                ScaleFinderView view = findScaleFinderView(vp.getChildAt(i));
                if (view != null)
                    return view;
            }
        }
        return null;
    }

    /**
     * Uses the same type-based depth-first search as findScaleFinderView, for ScanRayView.
     */
    @Nullable
    public ScanRayView findScanRayView(View v) {
        if (v instanceof ScanRayView)
            return (ScanRayView) v;
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            final int cc = vp.getChildCount();
            for (int i = 0; i < cc; i++) {
                ScanRayView view = findScanRayView(vp.getChildAt(i));
                if (view != null)
                    return view;
            }
        }
        return null;
    }

    /**
     * Uses the same type-based depth-first search as findScaleFinderView, for TorchView.
     */
    @Nullable
    public TorchView findTorchView(View v) {
        if (v instanceof TorchView)
            return (TorchView) v;
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            final int cc = vp.getChildCount();
            for (int i = 0; i < cc; i++) {
                TorchView view = findTorchView(vp.getChildAt(i));
                if (view != null)
                    return view;
            }
        }
        return null;
    }
}
