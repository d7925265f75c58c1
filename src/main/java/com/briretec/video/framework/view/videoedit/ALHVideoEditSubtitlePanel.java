/*
 * Builds the subtitle range panel: a 222 dp white strip at the bottom holds a selected-duration
 * label, a thumbnail strip with start and end times, a divider, and cancel and OK buttons. Above
 * the strip, a placeholder keeps the screen's aspect ratio in the remaining height. The source,
 * duration and initial range are read from the UI observer, and later range picks arrive as action
 * 1022, which updates the label before the action is forwarded. The strip's height is animated on
 * expand and fade, and a one-time guide overlay is shown until a stored preference flag is set to
 * 1.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.base.GuideKeys;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.PrefsUtils;
import com.briretec.video.framework.view.ALHGuideEditView;
import com.briretec.video.framework.view.thumbnail.ALHEditVideoThumbView;

public class ALHVideoEditSubtitlePanel extends ALHAbsVideoEditPanel implements ActionHandler {
    private RelativeLayout contentLayout;
    /**
     * Holds the running height animation so the next expand or fade can cancel it; onShown and
     * onHidden expect it to have been created.
     */
    private Animator animator;
    private TextView startText;
    private TextView endText;
    private TextView durationText;
    private ALHEditVideoThumbView thumbView;
    private ImageView okButton;
    private ImageView cancelButton;
    private ALHGuideEditView guideView;

    public ALHVideoEditSubtitlePanel(@NonNull Context context, CameraConfig camera,
                                     VideoInfo2 videoInfo2, ActionHandler uiObserverHelper) {
        super(context, camera, videoInfo2, uiObserverHelper);
        initViews();
    }

    private void initViews() {
        // Panel height in pixels, reused below to size the placeholder.
        int displayHeight = DrawableUtils2.dipToPxInt(222);
        contentLayout = new RelativeLayout(getContext());
        // Ids 1 to 6 exist only for the RelativeLayout BELOW and ABOVE rules; endText gets none
        // because no rule refers to it.
        contentLayout.setId(1);
        contentLayout.setBackgroundColor(Color.WHITE);
        int padding = DrawableUtils2.dipToPxInt(16);
        contentLayout.setPadding(padding, padding, padding, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, displayHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(contentLayout, lp);
        durationText = new TextView(getContext());
        durationText.setId(2);
        durationText.setTextColor(Color.BLACK);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPx(13));
        // Starts with 0 and stays invisible until the first range arrives through handleAction.
        durationText.setText(String.format(DrawableUtils2.getString2(AppResources.StringRes.video_editor_subtitle_selected_duration),0));
        durationText.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams timeLabLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(durationText, timeLabLP);
        // 初始化视频缩略图
        String url = getDataSource();
        // Screen width minus left and right padding: 1080 px with 48 px padding gives 1080 - 96 =
        // 984 px.
        int thumbnailWidth = ((getResources().getDisplayMetrics().widthPixels - (padding << 1)));
        long durationMs = getDuration();
        // Tile length is capped at 2000 ms: a 1500 ms clip uses 1500, while a 60000 ms clip uses
        // 2000.
        int tile = (int) Math.min(2000, durationMs);
        long[] range = getVideoRange();
        thumbView = new ALHEditVideoThumbView(getContext(), this);
        thumbView.setup(url, thumbnailWidth,
                durationMs, range[0], range[1], (int) durationMs, tile);
        // The initial range from the observer goes to setup, but the visible range is then set to
        // the whole clip.
        thumbView.setRange(0, durationMs);
        thumbView.setId(3);
        RelativeLayout.LayoutParams thumbViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DrawableUtils2.dipToPxInt(54));
        thumbViewLp.addRule(RelativeLayout.BELOW, durationText.getId());
        thumbViewLp.setMargins(0, 0, 0, 0);
        contentLayout.addView(thumbView, thumbViewLp);
        float labelRadius = DrawableUtils2.dipToPx(13);
        startText = new TextView(getContext());
        startText.setId(4);
        startText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelRadius);
        startText.setTextColor(Color.BLACK);
        startText.setAlpha(0.3f);
        startText.setText(formatTime(0));
        RelativeLayout.LayoutParams rlStartText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlStartText.setMargins(0, DrawableUtils2.dipToPxInt(6), 0, 0);
        rlStartText.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rlStartText.addRule(RelativeLayout.BELOW, thumbView.getId());
        contentLayout.addView(startText, rlStartText);
        endText = new TextView(getContext());
        endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelRadius);
        endText.setTextColor(Color.BLACK);
        endText.setAlpha(0.3f);
        // The end label shows the thumb view's range duration, which follows the setRange call
        // above.
        endText.setText(formatTime(thumbView.getVideoRangeDurationMs()));
        RelativeLayout.LayoutParams rlEndText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlEndText.setMargins(0, DrawableUtils2.dipToPxInt(6), 0, 0);
        rlEndText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlEndText.addRule(RelativeLayout.BELOW, thumbView.getId());
        contentLayout.addView(endText, rlEndText);
        View line = new View(getContext());
        line.setId(5);
        line.setBackgroundColor(0xff979797);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        // The literal 4 is startText's id, so the divider sits below the start label.
        rl.addRule(RelativeLayout.BELOW, 4);
        rl.setMargins(0, DrawableUtils2.dipToPxInt(12), 0, 0);
        contentLayout.addView(line, rl);
        FrameLayout buttons = new FrameLayout(getContext());
        buttons.setId(6);
        RelativeLayout.LayoutParams rlButtons = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(54));
        rlButtons.addRule(RelativeLayout.BELOW, line.getId());
        contentLayout.addView(buttons, rlButtons);
        int btnRadius = DrawableUtils2.dipToPxInt(24);
        cancelButton = new ImageView(getContext());
        cancelButton.setImageDrawable(DrawableUtils2.getDrawable2(
                AppResources.DrawableIds.video_edit_cancel));
        FrameLayout.LayoutParams ivCancelLp = new FrameLayout.LayoutParams(btnRadius, btnRadius);
        ivCancelLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        buttons.addView(cancelButton, ivCancelLp);
        okButton = new ImageView(getContext());
        okButton.setImageDrawable(DrawableUtils2.getDrawable2(
                AppResources.DrawableIds.video_edit_ok));
        FrameLayout.LayoutParams ivOKLp = new FrameLayout.LayoutParams(btnRadius, btnRadius);
        ivOKLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        buttons.addView(okButton, ivOKLp);
        TextView tvTips = new TextView(getContext());
        tvTips.setText(DrawableUtils2.getString2(AppResources.StringRes.video_editor_subtitle_desc));
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(15));
        tvTips.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams tipLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipLp.gravity = Gravity.CENTER;
        buttons.addView(tvTips, tipLp);
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = getResources().getDisplayMetrics().heightPixels;
        // On a 1080x2340 screen with a 666 px panel, the height is 1674 and the width is 1080/2340
        // × 1674 ≈ 772 px, keeping the screen aspect.
        int surfaceHeight = maxHeight - displayHeight;
        float surfaceWidth = (maxWidth * 1.0f / maxHeight) * surfaceHeight;
        View placeHolderView = getPlaceholder();
        RelativeLayout.LayoutParams placeHolderLp = new RelativeLayout.LayoutParams((int) surfaceWidth, (int) surfaceHeight);
        // Id 1 is contentLayout, so the placeholder stays above the bottom strip.
        placeHolderLp.addRule(RelativeLayout.ABOVE, 1);
        placeHolderLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(placeHolderView, placeHolderLp);
        okButton.setOnClickListener(new RangeClickListener(this));
        cancelButton.setOnClickListener(new RangeResetClickListener(this));
        // The guide overlay is added last so it covers the whole panel; it is built only while the
        // stored flag is still 0.
        if (shouldShowGuide()) {
            guideView = new ALHGuideEditView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            guideView.setLayoutParams(layoutParams);
            addView(guideView);
            guideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRange(long from, long to) {
        super.setRange(from, to);
        // Reads rangeStart and rangeEnd after the base call, so the thumb view mirrors whatever
        // values the base class stored.
        thumbView.setRange(rangeStart, rangeEnd);
    }

    private String getDataSource() {
        EventParams result = EventParams.obtain();
        getUiObserver().handleAction(1105, null, result);
        String dataSource = (String) result.get(EventKeys.result);
        result.recycle();
        return dataSource;
    }

    private long getDuration() {
        EventParams result = EventParams.obtain();
        getUiObserver().handleAction(1107, null, result);
        MediaMetadata metadata = (MediaMetadata) result.get(EventKeys.result);
        result.recycle();
        // Expects the observer to supply MediaMetadata for code 1107; a null result would fail
        // here.
        return metadata.getDurationMs();
    }

    private long[] getVideoRange() {
        EventParams result = EventParams.obtain();
        getUiObserver().handleAction(1108, null, result);
        // Both values are cast to Long, so the observer must put boxed longs under the first and
        // second argument keys.
        long[] range = new long[]{(long) result.get(EventKeys.firstArg), (long) result.get(EventKeys.secondArg)};
        result.recycle();
        return range;
    }

    /**
     * Truncates to whole seconds and pads minutes and seconds to two digits: 125400 ms gives 125
     * s, shown as "02:05"; 100 minutes or more prints three digits.
     */
    private String formatTime(long ms) {
        long sec = ms / 1000;
        int minute = (int) (sec / 60);
        int second = (int) (sec % 60);
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }

    @Override
    protected void onExpandStart(boolean hasAnimation) {
        // Cancels any animation still running so two animators never change the strip's height at
        // once.
        if (animator != null) {
            animator.cancel();
        }
        // Animates the strip from its current height down to 0.
        animator = createScaleAnimator(contentLayout, contentLayout.getHeight(), 0);
        animator.start();
    }

    @Override
    protected void onFadeStart(boolean hasAnimation) {
        if (animator != null) {
            animator.cancel();
        }
        // Animates the strip from 0 back up to its measured height.
        animator = createScaleAnimator(contentLayout, 0, contentLayout.getHeight());
        animator.start();
    }

    @Override
    protected void onShown(boolean fromUser) {
        // Jumps the animation to its final value before refreshing thumbnails; it relies on an
        // expand or fade having run first.
        animator.end();
        thumbView.refresh();
        //显示操作引导
        if (shouldShowGuide()) {
            if (guideView != null) {
                guideView.setOnClickListener(new PanelActionClickListener(this));
                // The guide reacts both to a click and to a runnable posted 2000 ms later.
                guideView.postDelayed(new DelayedActionRunnable(this), 2000);
            }
        }

    }

    @Override
    protected void onHidden(boolean fromUser) {
        animator.end();
        // Ends the animation and notifies the thumb view as the panel is hidden.
        thumbView.notifyScrollStart();
    }

    @Override
    public boolean handleAction(int action, EventParams in, EventParams out) {
        // Code 1022 carries the new range as Long values; the label shows whole seconds, so 3000
        // to 8500 ms shows 5.
        if (action == 1022) {
            rangeStart = (long) in.get(EventKeys.firstArg);
            rangeEnd = (long) in.get(EventKeys.secondArg);
            durationText.setText(String.format(DrawableUtils2.getString2(AppResources.StringRes.video_editor_subtitle_selected_duration), (rangeEnd - rangeStart) / 1000));
            durationText.setVisibility(View.VISIBLE);
        }
        // Every action, 1022 included, is then passed to the UI observer, and its answer is
        // returned.
        if (getUiObserver().handleAction(action, in, out)) {
            return true;
        }
        return false;
    }

    /**
     * Hides the guide and stores 1 so shouldShowGuide turns false from then on; it uses guideView,
     * which exists only if the guide was built.
     */
    final void dismissGuide() {
        guideView.setVisibility(View.GONE);
        PrefsUtils.putInt(GuideKeys.videoEditDoubleTouchGuideKey, 1);
    }

    private boolean shouldShowGuide() {
        return PrefsUtils.getInt2(GuideKeys.videoEditDoubleTouchGuideKey, 0) == 0;
    }

    @Override
    public boolean dispatchAction(int action, EventParams in, EventParams out) {
        // Always returns false, so dispatched actions are never consumed here.
        return false;
    }
}
