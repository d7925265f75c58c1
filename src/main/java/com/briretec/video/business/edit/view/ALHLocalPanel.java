/*
 * Bottom editing panel that stacks a shadow, a text bar and an ALHClipVideoThumbView under a
 * toolbar placed at the top, and relays the actions of the thumb view and the toolbar to a ui
 * observer. Range updates from the thumb view (action 1022) are stored as selectStartMs and
 * selectEndMs and shown as whole seconds. Action 1033 sends that range plus the video path upward
 * in place of the original params. Every other action, 1022 included, is forwarded unchanged, so
 * setUiObserver has to be called before the first action arrives.
 */
package com.briretec.video.business.edit.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.camera.ToolBarItems;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.ScreenUtils;
import com.briretec.video.framework.view.ALHToolBar;

/**
 * 视频区域 编辑 面板
 */
public class ALHLocalPanel extends RelativeLayout implements ActionHandler {

    private ALHToolBar toolBar;
    private Activity activity;
    private TextView selectedPrefixView; // 标题-已选中
    private ALHClipVideoThumbView clipThumbView;
    private TextView selectedCountView;
    private int maxDurationMs;
    private long selectStartMs;
    private TextView selectedSuffixView; // 标题
    private long selectEndMs;
    private String videoPath;
    private View shadowView; // 底部阴影
    private RelativeLayout bottomBar;
    private ActionHandler uiObserver;

    /**
     * 构建本地编辑面板视图
     *
     * @param context     上下文
     * @param videoPath   视频本地路径
     * @param cameraConfig 录制配置
     * @param maxDuration 可选最大时长
     */
    public ALHLocalPanel(Activity context, String videoPath, CameraConfig cameraConfig, int maxDuration) {
        super(context);
        this.activity = context;
        this.videoPath = videoPath;
        // maxDuration is later passed to the thumb view as the video duration, and it also caps
        // the maximum shown in the right label.
        this.maxDurationMs = maxDuration;
        this.initViews(cameraConfig);
    }

    public void setUiObserver(ActionHandler uiObserver) {
        this.uiObserver = uiObserver;
    }

    private void initViews(CameraConfig cameraConfig) {
        toolBar = new ALHToolBar(getContext(), this);
        toolBar.setToolbarList(ToolBarItems.createToolBarItems());
        this.addView(toolBar, new LayoutParams(-1, -2));
        String path = videoPath;
        int width = getResources().getDisplayMetrics().widthPixels;
        long duration = maxDurationMs;
        // Without a config the limits default to 15 minutes maximum and 5 seconds minimum.
        long maxUploadDuration = cameraConfig == null ? 15 * 60 * 1000L : cameraConfig.getMaxUploadDuration();
        long minDuration = cameraConfig == null ? 5 * 1000L : cameraConfig.getMinUploadDuration();
        bottomBar = new RelativeLayout(getContext());
        // Id 4 anchors the thumb view, which is laid out ABOVE it.
        bottomBar.setId(4);
        addBottomShade();
        LayoutParams layoutParams = new LayoutParams(-1, DrawableUtils2.dipToPxInt(20));

        layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        // Notched screens get larger bottom margins here and below, and 16 sp text instead of 14.
        if (ScreenUtils.hasNotch(getContext())) {
            layoutParams.bottomMargin = DrawableUtils2.dipToPxInt(54);
        } else {
            layoutParams.bottomMargin = DrawableUtils2.dipToPxInt(28);
        }
        this.addView(bottomBar, layoutParams);
        this.clipThumbView = new ALHClipVideoThumbView(getContext(), this);
        // setVideo must come before refreshThumbs, because the adapter uses the item width and
        // thumb duration computed there.
        clipThumbView.setVideo(path, width, duration, maxUploadDuration, minDuration);
        clipThumbView.refreshThumbs();
        clipThumbView.setId(1);
        LayoutParams layoutParams1 = new LayoutParams(-2, DrawableUtils2.dipToPxInt(56));
        if (ScreenUtils.hasNotch(getContext())) {
            layoutParams1.bottomMargin = DrawableUtils2.dipToPxInt(39);
        } else {
            layoutParams1.bottomMargin = DrawableUtils2.dipToPxInt(25);
        }
        layoutParams1.addRule(ABOVE, 4);
        layoutParams1.addRule(CENTER_HORIZONTAL, -1);

        this.addView(clipThumbView, layoutParams1);

        TextView leftTextView = new TextView(getContext());
        leftTextView.setId(2);
        if (ScreenUtils.hasNotch(getContext())) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        leftTextView.setTextColor(Color.WHITE);
        leftTextView.getPaint().setFakeBoldText(true);
        LayoutParams selectedLeftLayoutParams = new LayoutParams(-2, -2);
        selectedLeftLayoutParams.setMargins(DrawableUtils2.dipToPxInt(11), 0, 0, 0);

        bottomBar.addView(leftTextView, selectedLeftLayoutParams);
        // Hidden until the first range update (action 1022) makes it visible.
        leftTextView.setVisibility(GONE);
        this.selectedPrefixView = leftTextView;

        TextView rightTextView = new TextView(getContext());
        rightTextView.setId(2);
        if (ScreenUtils.hasNotch(getContext())) {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.getPaint().setFakeBoldText(true);
        long maxTimeSecond;
        // The right label shows the maximum in whole seconds: 15 without a config, otherwise the
        // smaller of the config maximum and maxDurationMs, so min(60000, 30000) / 1000 gives 30.
        if (cameraConfig == null) {
            maxTimeSecond = 15 * 1000;
        } else {
            maxTimeSecond = Math.min(cameraConfig.getMaxUploadDuration(), maxDurationMs);
        }
        rightTextView.setText(String.format(DrawableUtils2.getString2(AppResources.StringRes.selected_max_prefix),
                (int) (maxTimeSecond / 1000)));
        rightTextView.setAlpha(0.5f);
        LayoutParams selectedMaxLayoutParams = new LayoutParams(-2, -1);
        selectedMaxLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
        selectedMaxLayoutParams.setMargins(0, 0, DrawableUtils2.dipToPxInt(11), 0);
        bottomBar.addView(rightTextView, selectedMaxLayoutParams);
        this.selectedCountView = new TextView(getContext());
        selectedCountView.setId(3);
        if (ScreenUtils.hasNotch(getContext())) {
            selectedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            selectedCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        selectedCountView.setTextColor(Color.WHITE);
        selectedCountView.setPadding(DrawableUtils2.dipToPxInt(11), 0, 0, 0);
        LayoutParams selectedCountViewLayoutParams = new LayoutParams(-2, -2);
        // The count follows the label with id 2, and the suffix label below follows the count's id
        // 3.
        selectedCountViewLayoutParams.addRule(RIGHT_OF, 2);
        selectedCountViewLayoutParams.setMargins(DrawableUtils2.dipToPxInt(11), 0, 0, 0);
        bottomBar.addView(this.selectedCountView, selectedCountViewLayoutParams);
        TextView selectedSuffixView = new TextView(getContext());
        selectedSuffixView.setText(DrawableUtils2.getString2(AppResources.StringRes.selected_suffix));
        if (ScreenUtils.hasNotch(getContext())) {
            selectedSuffixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            selectedSuffixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        selectedSuffixView.setTextColor(Color.WHITE);
        selectedSuffixView.setPadding(0, 0, 0, 0);
        LayoutParams lp6 = new LayoutParams(-2, -2);
        lp6.addRule(RIGHT_OF, 3);
        lp6.setMargins(DrawableUtils2.dipToPxInt(11), 0, 0, 0);
        bottomBar.addView(selectedSuffixView, lp6);
        selectedSuffixView.setVisibility(GONE);
        this.selectedSuffixView = selectedSuffixView;
    }

    /**
     * 视频区域 编辑界面视频缩略图 底部的阴影
     */
    private void addBottomShade() {
        this.shadowView = new View(getContext());
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0x50000000, 0x00000000});
        shadowView.setBackgroundDrawable(gradientDrawable);
        LayoutParams layoutParams = new LayoutParams(-1, DrawableUtils2.dipToPxInt(310));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        this.addView(shadowView, layoutParams);
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams extra) {
        boolean intercepted = false;
        if (action == 1022) {//滚动到某个值
            if (params != null) {
                this.selectStartMs = (Long) params.get(EventKeys.primary);
                this.selectEndMs = (Long) params.get(EventKeys.secondary);
                // Float division truncated by the cast, so 0 to 14999 ms shows 14 seconds.
                int seconds = (int) ((this.selectEndMs - this.selectStartMs) / 1000.0f);
                this.selectedCountView.setText(String.valueOf(seconds));
                selectedPrefixView.setText(String.format(DrawableUtils2.getString2(AppResources.StringRes.selected_prefix), seconds));
                this.selectedPrefixView.setVisibility(VISIBLE);
                this.selectedSuffixView.setVisibility(VISIBLE);
            }
        } else if (action == 1033) {
            // Marked intercepted so the original action is not forwarded again; the new params
            // carry the selection and the path.
            intercepted = true;
            EventParams eventParams = EventParams.obtain();
            eventParams.put(EventKeys.primary, this.selectStartMs);
            eventParams.put(EventKeys.secondary, this.selectEndMs);
            eventParams.put(EventKeys.tertiary, this.videoPath);
            uiObserver.handleAction(action, eventParams, null);
            eventParams.recycle();
        } else if (action == 1034) {
            // Action 1034 first sends 1038 with mode 0 and then, not being intercepted, is
            // forwarded itself as well.
            if (uiObserver != null) {
                EventParams snapshot = EventParams.obtain();
                snapshot.put(EventKeys.mode, 0);
                uiObserver.handleAction(1038, snapshot, null);
                snapshot.recycle();
            }
        }
        if (!intercepted) {
            intercepted = uiObserver.handleAction(action, params, extra);
        }
        return intercepted;
    }

    /**
     * The thumb view's adapter already exists after construction, so this call only refreshes the
     * thumbnails.
     */
    public void refreshThumbs() {
        if (clipThumbView != null) clipThumbView.refreshThumbs();
    }

    /**
     * Stops thumbnail decoding; refreshThumbs resumes it.
     */
    public void releaseThumbs() {
        if (clipThumbView != null) clipThumbView.notifyThumbsIdle();
    }

}
