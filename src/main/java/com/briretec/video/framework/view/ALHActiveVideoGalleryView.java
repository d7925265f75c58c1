/*
 * Shows a gallery of example videos for a material group: a title, a page indicator and a paged
 * gallery stacked above a close button, starting off-screen to the right when shown. Action 1043
 * selects an item. With a cached URL, loadVideo moves the one shared player container, which holds
 * a freshly created ALHVideoView and a thin progress bar, into that item; otherwise the outer
 * ActionHandler is asked through action 1045. reset stops the current item, cancels progress
 * polling and releases the player, and runs before each page change, show and hide. Actions 1009
 * and 1008 park and restore the playing item.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.MaterialGroup;
import com.briretec.video.framework.model.data.SubMaterial;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.view.active.video.ALHActiveVideoAdapter;
import com.briretec.video.framework.view.active.video.ALHActiveVideoProgressBar;
import com.briretec.video.framework.view.active.video.ALHActiveVideoSelectView;
import com.briretec.video.framework.view.active.video.ItemCallback;
import com.briretec.video.framework.view.anim.EaseInQuartInterpolator;
import com.briretec.video.framework.view.xgallery.ALHXGallery;

import java.util.HashMap;

public class ALHActiveVideoGalleryView extends LinearLayout implements ActionHandler, ActionReceiver {
    private RelativeLayout container;
    private ImageView exampleImage;
    TextView titleView;
    private ALHActiveVideoSelectView selectView;
    ALHXGallery gallery;
    private ALHActiveVideoAdapter adapter;
    ItemCallback currentItem;
    private FrameLayout playerContainer;
    private FrameLayout videoContainer;
    ALHVideoView videoView;
    ALHActiveVideoProgressBar progressBar;
    private ActionHandler listener;
    private ImageView closeButton;
    /**
     * 9/16 of contentHeight plus progressHeight; initHeader also uses it as the width of a
     * centered block.
     */
    int videoHeight;
    /**
     * Screen height minus 220 dp; used as the gallery height and as the base for videoHeight.
     */
    int contentHeight;
    private int progressHeight;
    /**
     * Scheduled through HandlerUtil by startProgressUpdates and cancelled by stopProgressUpdates,
     * which reset calls.
     */
    Runnable progressRunnable;
    private String currentVideoId;
    private ValueAnimator titleAnimator;
    private ValueAnimator slideAnimator;
    /**
     * Set by hide, which does nothing while it is true; show does not reset it.
     */
    boolean hidden;
    private boolean wideScreen;
    private int screenHeight;
    /**
     * Copied from currentVideoId and currentItem by action 1009 before reset clears them, so
     * action 1008 can reselect the same item.
     */
    private String pendingVideoId;
    private ItemCallback pendingItem;
    /**
     * Maps video id to URL; a hit lets selectVideo play at once without asking the outer handler.
     */
    private HashMap<String, String> urlCache = new HashMap<>();

    public ALHActiveVideoGalleryView(@NonNull Context context, ActionHandler listener, int screenHeight) {
        super(context);
        // 1 is LinearLayout.VERTICAL, so the content container sits above the close-button row.
        setOrientation(1);
        this.screenHeight = screenHeight;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        setBackgroundResource(AppResources.DrawableIds.active_video_bg);
        this.progressHeight = DrawableUtils2.dipToPxInt(1.0f);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // A screenHeight of 0 from the caller means the display height is used.
        if (this.screenHeight == 0) {
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        this.contentHeight = this.screenHeight - DrawableUtils2.dipToPxInt(220.0f);
        // True when the content area is taller than 16:9 relative to the screen width; initGallery
        // then widens the page margin.
        this.wideScreen = ((float) this.contentHeight) / ((float) screenWidth) > 1.7777778f;
        // Divides before multiplying, so the remainder is dropped: contentHeight 1000 gives 62 * 9
        // = 558, not 562.5, before progressHeight is added.
        this.videoHeight = ((this.contentHeight / 16) * 9) + this.progressHeight;
        this.container = new RelativeLayout(getContext());
        // Ids come from hashCode so the RelativeLayout rules in initHeader and initGallery can
        // reference siblings by id.
        this.container.setId(this.container.hashCode());
        this.container.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        addView(this.container);
        // Order matters: the gallery is placed below selectView's id, so the header must exist
        // first, and the progress layer must exist before updateProgressBar or loadVideo runs.
        initHeader();
        initGallery();
        initCloseButton();
        initProgressLayer();
        // 8 is GONE; the view stays hidden until show.
        setVisibility(8);
        setOnClickListener(new GalleryEmptyClickListener(this));
        this.progressRunnable = new GalleryProgressRunnable(this);
    }

    final void startProgressUpdates() {
        stopProgressUpdates();
        // Cancelling first keeps repeated starts from queuing the runnable twice.
        HandlerUtil.schedule(2, this.progressRunnable);
    }

    private void stopProgressUpdates() {
        HandlerUtil.cancel(this.progressRunnable);
    }

    private void initHeader() {
        // Left margin that centers a block videoHeight wide on the screen: width 1080 and
        // videoHeight 903 give (1080 - 903) / 2 = 88 px after truncation.
        int margin = (int) (((float) (getResources().getDisplayMetrics().widthPixels - this.videoHeight)) / 2.0f);
        this.exampleImage = new ImageView(getContext());
        this.exampleImage.setId(this.exampleImage.hashCode());
        RelativeLayout.LayoutParams exampleParams = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(96.0f), DrawableUtils2.dipToPxInt(20.0f));
        exampleParams.leftMargin = margin;
        exampleParams.topMargin = DrawableUtils2.dipToPxInt(22.0f);
        this.exampleImage.setImageDrawable(DrawableUtils2.getDrawable2(AppResources.DrawableIds.record_example));
        this.container.addView(this.exampleImage, exampleParams);
        this.titleView = new TextView(getContext());
        this.titleView.setId(this.titleView.hashCode());
        this.titleView.setSingleLine();
        this.titleView.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
        this.titleView.setTextSize(2, 24.0f);
        this.titleView.setTypeface(Typeface.defaultFromStyle(1));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.topMargin = DrawableUtils2.dipToPxInt(5.0f);
        titleParams.leftMargin = margin;
        // Rule 3 is RelativeLayout.BELOW, placing the title under the example image; the select
        // view and the gallery chain below the same way.
        titleParams.addRule(3, this.exampleImage.getId());
        this.container.addView(this.titleView, titleParams);
        this.selectView = new ALHActiveVideoSelectView(getContext());
        this.selectView.setId(this.selectView.hashCode());
        this.selectView.setSize(DrawableUtils2.dipToPxInt(4.0f));
        this.selectView.setInitMargin(DrawableUtils2.dipToPxInt(4.0f));
        this.selectView.setMargin(DrawableUtils2.dipToPxInt(8.0f));
        RelativeLayout.LayoutParams selectParams = new RelativeLayout.LayoutParams(-1, DrawableUtils2.dipToPxInt(10.0f));
        selectParams.topMargin = DrawableUtils2.dipToPxInt(8.0f);
        selectParams.bottomMargin = DrawableUtils2.dipToPxInt(15.0f);
        selectParams.leftMargin = margin;
        selectParams.addRule(3, this.titleView.getId());
        this.container.addView(this.selectView, selectParams);
    }

    private void initGallery() {
        this.gallery = new ALHXGallery(getContext(), this.videoHeight, this.contentHeight, 1.0f);
        int width = DrawableUtils2.dipToPxInt(20.0f);
        if (this.wideScreen) {
            // Tall layouts get 10% more spacing between pages: 60 px becomes 66 px.
            width = (int) (((float) width) * 1.1f);
        }
        this.gallery.getViewPager().setPageMargin(width);
        RelativeLayout.LayoutParams galleryParams = new RelativeLayout.LayoutParams(-1, (int) (((float) this.contentHeight) + 0.5f));
        galleryParams.addRule(3, this.selectView.getId());
        this.container.addView(this.gallery, galleryParams);
        // The adapter is handed this view, whose handleAction serves actions 1043 and 1044.
        this.adapter = new ALHActiveVideoAdapter(getContext(), this);
        this.gallery.setAdapter(this.adapter);
        this.gallery.setPageChangeListener(new GalleryPageChangeListener(this));
    }

    private void initCloseButton() {
        LinearLayout buttonLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        // 17 is Gravity.CENTER.
        layoutParams.gravity = 17;
        buttonLayout.setLayoutParams(layoutParams);
        buttonLayout.setOrientation(0);
        this.closeButton = new ImageView(getContext());
        this.closeButton.setImageResource(AppResources.DrawableIds.video_close);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(42.0f), DrawableUtils2.dipToPxInt(42.0f));
        closeParams.gravity = 17;
        buttonLayout.addView(this.closeButton, closeParams);
        addView(buttonLayout);
        this.closeButton.setOnClickListener(new GalleryClickListener(this));
    }

    private void initProgressLayer() {
        this.playerContainer = new FrameLayout(getContext());
        // -16777216 is opaque black (0xFF000000), shown around the video.
        this.playerContainer.setBackgroundColor(-16777216);
        this.videoContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(-1, -1);
        // Leaves progressHeight free at the bottom so the bar, at gravity 80 (BOTTOM), sits below
        // the video instead of over it.
        videoParams.bottomMargin = this.progressHeight;
        this.playerContainer.addView(this.videoContainer, videoParams);
        this.progressBar = new ALHActiveVideoProgressBar(getContext());
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(-1, this.progressHeight);
        progressParams.gravity = 80;
        this.playerContainer.addView(this.progressBar, progressParams);
        this.progressBar.setProgress(0.0f);
        // 4 is INVISIBLE; the bar stays hidden until updateProgressBar shows it.
        this.progressBar.setVisibility(4);
    }

    /**
     * Keeps the bar's own progress at 0 and shows progress as the bar's width instead, pinned
     * bottom-center (gravity 81).
     */
    void updateProgressBar(int position, int duration) {
        this.progressBar.setProgress(0.0f);
        this.progressBar.setVisibility(0);
        int videoWidth = this.videoContainer.getWidth();
        int videoHeight = this.videoContainer.getHeight();
        // When position is at or past duration the bar spans the full container width; a duration
        // of 0 with a non-negative position lands here, so the division below never sees it.
        if (position >= duration) {
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(videoWidth, this.progressHeight);
            progressParams.gravity = 81;
            this.progressBar.setLayoutParams(progressParams);
            return;
        }
        // Example: position 500, duration 2000 and a container height of 900 give 500 / (2000 /
        // 900) = 225 px.
        FrameLayout.LayoutParams progressParams2 = new FrameLayout.LayoutParams((int) (((float) position) / (((float) duration) / videoHeight)), this.progressHeight);
        progressParams2.gravity = 81;
        this.progressBar.setLayoutParams(progressParams2);
    }

    /**
     * Each load gets a new player whose prepared, error, completion and info listeners all hold
     * this view.
     */
    private ALHVideoView createVideoView() {
        ALHVideoView alhVideoView = new ALHVideoView(getContext());
        alhVideoView.setOnPreparedListener(new GalleryPreparedListener(this));
        alhVideoView.setOnErrorListener(new GalleryErrorListener(this));
        alhVideoView.setOnCompletionListener(new GalleryCompletionListener(this));
        alhVideoView.setOnInfoListener(new GalleryInfoListener(this));
        return alhVideoView;
    }

    final void clearState() {
        reset();
    }

    /**
     * Skips an empty title and the title already shown; with no old title the text is set at once.
     */
    private void setTitleAnimated(String oldTitle, String newTitle) {
        if (!TextUtils.isEmpty(newTitle) && !newTitle.equals(this.titleView.getText())) {
            if (this.titleAnimator != null) {
                this.titleAnimator.end();
                this.titleAnimator = null;
            }
            if (TextUtils.isEmpty(oldTitle)) {
                this.titleView.setText(newTitle);
                return;
            }
            // Any earlier title animation was ended above, so its end handling runs before this
            // 100 ms animation from 0.2 to 1, whose listeners apply newTitle.
            this.titleAnimator = ValueAnimator.ofFloat(0.2f, 1.0f);
            this.titleAnimator.addUpdateListener(new GalleryTextCrossfadeListener(this, newTitle));
            this.titleAnimator.addListener(new GalleryTextAnimatorListener(this, oldTitle, newTitle));
            this.titleAnimator.setInterpolator(new EaseInQuartInterpolator());
            this.titleAnimator.setRepeatCount(0);
            this.titleAnimator.setDuration(100);
            this.titleAnimator.start();
        }
    }

    /**
     * Ending a running slide first lets it apply its final state before the new one starts.
     */
    private void animateSlide(boolean isShow) {
        if (this.slideAnimator != null) {
            this.slideAnimator.end();
            this.slideAnimator = null;
        }
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        setVisibility(0);
        // A show starts one screen width to the right and a hide starts at 0; the update listener
        // gets the direction and that width to move the view each frame.
        setTranslationX(isShow ? (float) screenWidth : 0.0f);
        this.slideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.slideAnimator.addUpdateListener(new GalleryTranslateUpdateListener(this, isShow, screenWidth));
        this.slideAnimator.addListener(new GalleryHideAnimatorListener(this, isShow));
        this.slideAnimator.setRepeatCount(0);
        this.slideAnimator.setDuration(400);
        this.slideAnimator.start();
    }

    @Override
    public boolean handleAction(int what, EventParams input, EventParams output) {
        switch (what) {
            case 1043:
                ItemCallback item = (ItemCallback) input.get(EventKeys.ITEM);
                String videoId = (String) input.get(EventKeys.ID);
                selectVideo(item, videoId);
                this.adapter.notifyDataSetChanged();
                break;
            case 1044:
                stopIfCurrent((ItemCallback) input.get(EventKeys.ITEM), (String) input.get(EventKeys.ID));
                break;
        }
        return false;
    }

    @Override
    public boolean dispatchAction(int what, EventParams input, EventParams output) {
        switch (what) {
            case 1007:
                handlePlayState(input);
                break;
            case 1008:
                restorePendingVideo();
                break;
            case 1009:
                savePendingVideo();
                break;
        }
        return false;
    }

    private void handlePlayState(EventParams input) {
        if (getVisibility() == 0 && !TextUtils.isEmpty(this.currentVideoId) && input != null) {
            ((Boolean) input.get(EventKeys.IS_PLAYING)).booleanValue();
            input.get(EventKeys.STATE);
            ((Integer) input.get(EventKeys.POSITION)).intValue();
        }
    }

    void selectVideo(ItemCallback item, String videoId) {
        // A null item, or the id already selected, changes nothing.
        if (item != null && (this.currentVideoId == null || !this.currentVideoId.equals(videoId))) {
            if (this.currentItem != null) {
                this.currentItem.stop();
            }
            this.currentItem = item;
            this.currentVideoId = videoId;
            // The bar stays hidden until updateProgressBar runs for the new video.
            this.progressBar.setVisibility(4);
            String url = this.urlCache.get(videoId);
            if (!TextUtils.isEmpty(url)) {
                loadVideo(url);
                return;
            }
            // Without a cached URL the outer handler gets action 1045 with this video id and type
            // 4. The pooled params are recycled right after the call, so the handler must not keep
            // them.
            EventParams input = EventParams.obtain();
            input.put(EventKeys.ID, "7d487f5990cb87d930135e7ca8567b42");
            input.put(EventKeys.VIDEO_ID, videoId);
            input.put(EventKeys.TYPE, 4);
            this.listener.handleAction(1045, input, null);
            input.recycle();
        }
    }

    /**
     * Runs only while the player is detached and an item is parked. The parked pair is cleared
     * afterwards, so a second 1008 does nothing.
     */
    private void restorePendingVideo() {
        if (this.playerContainer.getParent() == null && !TextUtils.isEmpty(this.pendingVideoId) && this.pendingItem != null) {
            // savePendingVideo's reset cleared currentVideoId, so selectVideo does not treat this
            // id as already selected.
            selectVideo(this.pendingItem, this.pendingVideoId);
            startProgressUpdates();
            this.pendingVideoId = null;
            this.pendingItem = null;
        }
    }

    /**
     * Acts only while the player container is attached to an item; the id and item are copied
     * first because reset clears them.
     */
    private void savePendingVideo() {
        if (this.playerContainer.getParent() != null) {
            this.pendingVideoId = this.currentVideoId;
            this.pendingItem = this.currentItem;
            reset();
            stopProgressUpdates();
        }
    }

    /**
     * Does nothing without a current item.
     */
    private void loadVideo(String url) {
        if (this.currentItem != null) {
            this.currentItem.stop();
            // A view can have only one parent, so the shared container is detached from the
            // previous item before the current one receives it.
            if (this.playerContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.playerContainer.getParent()).removeView(this.playerContainer);
            }
            // The old player view is removed and a new one is inserted as the first child of the
            // video container.
            this.currentItem.attachView(this.playerContainer);
            this.videoContainer.removeView(this.videoView);
            this.videoView = createVideoView();
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(-1, -1);
            videoParams.gravity = 17;
            this.videoContainer.addView(this.videoView, 0, videoParams);
            this.videoView.setVideoPath(url);
        }
    }

    private void stopIfCurrent(ItemCallback item, String videoId) {
        if (item != null && this.currentVideoId != null && this.currentVideoId.equals(videoId)) {
            reset();
        }
    }

    /**
     * Can be called repeatedly: each step checks for null first or only cancels.
     */
    final void reset() {
        if (this.currentItem != null) {
            this.currentItem.stop();
            this.currentItem = null;
        }
        stopProgressUpdates();
        // The released player stays in videoView until loadVideo removes it from the container.
        if (this.videoView != null) {
            this.videoView.release();
        }
        this.currentVideoId = null;
    }

    /**
     * Does nothing when the group has no sub-materials; otherwise it sizes the indicator to the
     * item count, fills the adapter and moves to page 0.
     */
    public void bindData(MaterialGroup item) {
        if (item.getSubMaterials() != null) {
            this.selectView.setCount(item.getSubMaterials().size());
            this.adapter.setItems(item.getSubMaterials());
            this.gallery.setSelection(0, false);
            showItem(0);
        }
    }

    /**
     * Uses the item's coverPath as the new title, moves the indicator and stops playback, then
     * posts GalleryItemRunnable after 100 ms; material is null when the adapter has no item at
     * position.
     */
    public void showItem(int position) {
        SubMaterial material = this.adapter.getItem(position);
        if (material != null) {
            setTitleAnimated(this.titleView.getText() != null ? this.titleView.getText().toString() : "", material.coverPath);
        }
        this.selectView.setSelectIndex(position);
        reset();
        HandlerUtil.scheduleDelayed(2, new GalleryItemRunnable(this, material, position), 100L);
    }

    /**
     * Playback is stopped before the slide-in starts from the right edge.
     */
    public void show(boolean b) {
        setVisibility(0);
        reset();
        animateSlide(true);
    }

    /**
     * hidden stops a second call from resetting and sliding again.
     */
    public void hide(boolean b) {
        if (!this.hidden) {
            reset();
            animateSlide(false);
            this.hidden = true;
            setVisibility(8);
        }
    }
}
