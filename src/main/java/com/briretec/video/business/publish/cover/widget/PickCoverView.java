/*
 * Shows a cover picker for a video: a strip of evenly spaced thumbnails, a slide bar over them,
 * and a 3:4 crop preview of the chosen frame. setVideo must run first, because it works out the
 * step, frame count and item width from the duration and screen width, opens a frame decoder sized
 * to the rotated video, and then inflates the layout and wires the listeners. updateThumbnails
 * builds the adapter on its first call and only refreshes it on later calls. Slide bar progress is
 * handled by BaseMeetingComponent, and seekToFraction turns a fraction of the duration into a
 * timestamp and asks the decoder for that frame; pauseTasks stops both decoders.
 */
package com.briretec.video.business.publish.cover.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.app.MediaProcessor.ImageListener;
import com.briretec.video.business.edit.view.ALHVideoThumbItemView;
import com.briretec.video.business.edit.view.VideoThumbAdapter;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.util.VideoFrameDecoder;
import com.briretec.video.framework.view.ALHHorizontalListView;

/**
 * @ClassName PickCoverView
 * @description封面选择控件
 */
public class PickCoverView extends FrameLayout {

    // url
    String videoPath;
    // 视频帧解码helper
    VideoFrameDecoder primaryHelper;
    /**
     * Decoder that supplies the preview frames requested by scheduleFrame; it stays null until
     * setVideo runs, so earlier requests are dropped.
     */
    private VideoFrameDecoder secondaryHelper;
    // 是否初始化
    private boolean initialized;
    // 视频步长
    long stepDuration;
    private final int defaultCount = 6;
    // 缩略图列表水平边距
    private float horizontalPadding;
    // 单一控件宽度(缩略图)
    int itemWidth;
    // 封面高度
    int coverHeight;
    // 视频缩略图控件adapter
    VideoThumbAdapter frameAdapter;
    // 帧数
    int frameCount;
    // 进度展示控件
    SlideBarView slideBar;
    // 选定封面展示
    ImageCropView  cropPreview;
    // 手势
    GestureDetector gestureDetector;
    // 控件
    private ALHHorizontalListView thumbnailList;
    private ImageView closeButton;
    private ImageView confirmButton;
    /**
     * Placeholder value that setVideo replaces with the real duration.
     */
    long videoDuration  = Integer.MAX_VALUE;
    Activity activity;


    public PickCoverView(@NonNull Context context) {
        this(context, null);
    }

    public PickCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickCoverView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;

    }

    public void setVideo(String url, long duration) {
        videoPath = url;
        videoDuration = duration;
        // Dividing by defaultCount + 1 spaces the frames across the duration. For 7000, step is
        // 1000 and 7000 % 1000 is 0, so there are 6 frames; for 7500, step is 1071 with remainder
        // 3, so a 7th frame covers the tail. A duration below 7 gives a step of zero, and the
        // modulo below then throws.
        stepDuration = videoDuration / (defaultCount + 1);

        horizontalPadding = DrawableUtils2.dipToPx(20f);
        frameCount = defaultCount;
        if(videoDuration%stepDuration !=0){
            frameCount++;
        }
        // The strip spans the screen width minus padding on both sides; on a 1080 px screen with
        // 60 px padding, each item is (1080 - 120) / 6 = 160 px.
        itemWidth = (int)((getResources().getDisplayMetrics().widthPixels - 2 * horizontalPadding)
                / frameCount);
        coverHeight = DrawableUtils2.dipToPxInt(112f);

        MediaMetadata metadata = new MediaMetadata(videoPath);
        int rotation = metadata.getRotation();
        int w = metadata.getWidth();
        int h = metadata.getHeight();

        // 旋转90/270度时宽高互换
        int playWidth, playHeight;
        // A 1920x1080 stream tagged with rotation 90 gives the decoder 1080x1920; a height of 0
        // skips the swap.
        if (h > 0 && (rotation == 90 || rotation == 270)) {
            playWidth = h;
            playHeight = w;
        } else {
            playWidth = w;
            playHeight = h;
        }

        secondaryHelper = new VideoFrameDecoder(videoPath, playWidth, playHeight);

        initViews();
        bindListeners();
    }


    private void initViews() {

        View rootView = LayoutInflater.from(getContext()).inflate(AppResources.layout.pick_cover_view, null);
        closeButton = (ImageView)rootView.findViewById(AppResources.id.pick_cover_close);
        confirmButton = (ImageView)rootView.findViewById(AppResources.id.pick_cover_confirm);
        thumbnailList = (ALHHorizontalListView) rootView.findViewById(AppResources.id.pick_cover_recycler);
        // The list is as wide as all items plus one padding, which leaves room for the inset that
        // updateSlideRange applies.
        thumbnailList.getLayoutParams().width = (int) ((itemWidth * frameCount) + horizontalPadding);
        slideBar = (SlideBarView)rootView.findViewById(AppResources.id.pick_cover_slideBar);

        ViewGroup.LayoutParams layoutParams = slideBar.getLayoutParams();
        // The slide bar is one item wide plus 6 dp, matching the 3 dp inset that updateSlideRange
        // applies at each end.
        layoutParams.width = itemWidth + DrawableUtils2.dipToPxInt(6f);
        slideBar.setLayoutParams(layoutParams);
        slideBar.setCoverStyle(true);


        cropPreview = (ImageCropView) rootView.findViewById(AppResources.id.preview_cover_img);
        cropPreview.setAspectRatio(3,4);
        addView(rootView);

    }

    // 单一元素绑定监听
    private void bindListeners() {
        // 关闭按钮监听
        closeButton.setOnClickListener(new DialogActions(this));
        ImageListener imageListener = MediaProcessor.getImageListener();
        // 确认按钮监听
        confirmButton.setOnClickListener(new ChatController(this, imageListener));


        slideBar.setOnProgressListener(new BaseMeetingComponent(this));
        // The detector receives events through the list's TouchListener set on the next line.
        gestureDetector = new GestureDetector(new GestureListener(this));
        thumbnailList.setOnTouchListener(new TouchListener(this));

    }



    public void updateThumbnails() {
        if (initialized) {

            boolean isReady = false;
            // Scans the visible children; a thumbnail view whose tag is false counts as one that
            // still lacks its frame.
            for (int i = 0; i < thumbnailList.getChildCount(); i++) {
                View view = thumbnailList.getChildAt(i);
                if (view instanceof ALHVideoThumbItemView) {

                    if (!((boolean)((ALHVideoThumbItemView) view).getTag())) {
                        isReady = true;
                        break;
                    }
                }

            }

            // Decoding resumes when the adapter holds more items than there are list children, or
            // when any child still lacks its frame; the adapter is refreshed in both cases.
            if (frameAdapter.getCount() > thumbnailList.getChildCount() || isReady) {
                if (primaryHelper != null) {
                    primaryHelper.resume();
                }
            }
            frameAdapter.notifyDataSetChanged();
            return;
        }

        frameAdapter = new VideoThumbAdapter(getContext(), itemWidth, DrawableUtils2.dipToPxInt(56f), (int)horizontalPadding, stepDuration);
        frameAdapter.setBackgroundColor(0xFF333333);
        thumbnailList.setAdapter(frameAdapter);

        if (primaryHelper != null) {
            primaryHelper.resume();
        }
        if (secondaryHelper != null) {
            secondaryHelper.resume();
        }

        // Thumbnail work runs on the shared scheduler rather than on this view's thread.
        HandlerUtil.TaskScheduler.post(2, new ThumbnailTask(this));
        initialized = true;
        // The slide range is set after a delay so that it reads the list's bounds once layout has
        // run, not during this call.
        postDelayed(new SlideRangeTask(this), 350);

        // The frame at time 0 becomes the initial cover preview.
        scheduleFrame(0, cropPreview);
    }

    // 停止帧解码
    public void pauseTasks() {
        if (primaryHelper != null) {
            primaryHelper.stop();
        }
        if (secondaryHelper != null) {
            secondaryHelper.stop();
        }
    }

    public void seekToFraction(float fraction) {
        // The clamp keeps requests short of the very end; with a duration of 10000, a fraction of
        // 1.0 requests 9800.
        if (fraction > 0.98f) {
            fraction = 0.98f;
        }

        long requestTimeUs = (long) (fraction * videoDuration);
        scheduleFrame(requestTimeUs, cropPreview);
    }

    final void updateSlideRange() {
        if (slideBar != null) {
            // The bar slides from the list's left edge plus padding and 3 dp to the point where
            // its right side stays 3 dp inside the list's right edge.
            slideBar.setSlideRange(thumbnailList.getLeft() + horizontalPadding + DrawableUtils2.dipToPxInt(3f), thumbnailList.getRight() - slideBar.getWidth() - DrawableUtils2.dipToPxInt(3f));
        }
    }

    private void scheduleFrame(long timeStamp, ImageCropView imageView) {
        if(secondaryHelper==null){
            return;
        }
        VideoFrameDecoder.FrameRequest request = new VideoFrameDecoder.FrameRequest();
        request.timeUs = timeStamp;
        // The callback carries this view and the target image, so the decoded frame is delivered
        // to that preview.
        request.callback = new FrameCallback(this, imageView);
        secondaryHelper.requestFrame(request);
    }

}
