/*
 * A download-status badge that stacks three full-size children in a FrameLayout: a finished icon,
 * a half-transparent download icon and a loading ring, each starting GONE. Children added later
 * draw on top, so the ring sits above the download icon, which sits above the finished icon.
 * showDownloadIcon hides the other two before showing the download icon, so it appears alone.
 * hideAllIcons sets all three to GONE.
 */
package com.briretec.video.framework.view.paster;

import android.content.Context;
import android.graphics.SweepGradient;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHLoadingView;

/**
 * 素材下载状态UI
 */
public class ALHPasterStatusIcon extends FrameLayout {
    private ALHLoadingView loadingView;
    private ImageView downloadIcon;
    private ImageView downloadFinishIcon;

    public ALHPasterStatusIcon(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        downloadFinishIcon = new ImageView(getContext());
        downloadFinishIcon.setImageResource(AppResources.DrawableIds.download_finish_small_icon);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(downloadFinishIcon, layoutParams);
        downloadFinishIcon.setVisibility(GONE);

        downloadIcon = new ImageView(getContext());
        downloadIcon.setImageResource(AppResources.DrawableIds.download_small_icon);
        // Half alpha, so the download icon appears dimmed.
        downloadIcon.setAlpha(0.5f);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(downloadIcon, layoutParams);
        downloadIcon.setVisibility(GONE);

        loadingView = new ALHLoadingView(getContext());
        // The ring stroke is 3dp, converted to pixels.
        loadingView.setStokeWidth(DrawableUtils2.dipToPxInt(3));
        // Color stops at positions 0, 1 and 1. The sweep fades from transparent at the start to
        // the solid color at the end of the turn, and the repeated position 1 makes a hard edge
        // back to transparent.
        SweepGradient sweepGradient = new SweepGradient(0f, 0f, new int[]{0x0, 0xFFFF3154, 0x0}, new float[]{0f, 1f, 1f});
        loadingView.setLoadingSweepGradient(sweepGradient);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(loadingView, layoutParams);
        loadingView.setVisibility(GONE);
    }

    public void showDownloadIcon() {
        // The other two are hidden before the download icon is shown, so the states never overlap.
        downloadFinishIcon.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        downloadIcon.setVisibility(VISIBLE);
    }

    public void hideAllIcons() {
        downloadIcon.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        downloadFinishIcon.setVisibility(GONE);
    }
}
