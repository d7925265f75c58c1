/*
 * Computes the size a video view should measure to, from the parent's measure specs, the video's
 * pixel size, its sample aspect ratio, its rotation and an aspect-ratio type. onVideoSizeChanged
 * pulls the current values from a VideoInfoSource into fields and then calls measure, which stores
 * the result for getMeasuredWidth and getMeasuredHeight to read afterward. Video size and sample
 * ratio persist between calls and are replaced only when the source reports a positive size. The
 * view is held weakly and used only to build debug tags.
 */
package com.briretec.player.util;

import android.view.View;

import java.lang.ref.WeakReference;

public final class MeasureHelper {

    /**
     * Selects the sizing rule in measure. Types 1, 2 and 6 force 16:9, 4:3 and 2:1, and -5 uses
     * AspectRatioHolder's ratio. Types -6, 0, 4 and -4 have their own branches, and other values
     * wrap content. A non-zero show type from the provider replaces it.
     */
    private int aspectRatioType = 0;
    private final VideoInfoSource provider;
    /**
     * Held weakly so this helper does not keep the view alive; it is read only for logging.
     */
    private WeakReference<View> viewRef;
    private int measuredWidth;
    private int measuredHeight;
    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int rotation;

    public MeasureHelper(View view, VideoInfoSource provider) {
        this.provider = provider;
        viewRef = new WeakReference<>(view);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Writes its result into measuredWidth and measuredHeight rather than returning it; callers
     * read them through the getters.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // ensure width and height is valid
        if (videoHeight == 0 || videoWidth == 0) {
            // A 1x1 result is used until a real video size is known, which avoids a division by
            // zero in the ratio math below.
            measuredWidth = 1;
            measuredHeight = 1;
            return;
        }

        // For a quarter-turn rotation the specs are swapped, so the rest of the method measures in
        // the video's unrotated frame, where the parent's width limits the video's height.
        if (rotation == 90 || rotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // measure by DAR
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        int sarNum = this.sarNum;
        int sarDen = this.sarDen;
        if (sarNum != 0 && sarDen != 0) {
            // Stretches the width by the sample aspect ratio; for example, 720x576 with 16:15
            // becomes 768x576. The fields themselves stay unchanged.
            videoWidth = (int) ((double) sarNum / sarDen * videoWidth);
        }

        // Fallback sizes, kept only when the scaled video size is not positive; every branch below
        // overwrites both.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (aspectRatioType != -4) {
            // ASPECT SUPPORT
            if (videoWidth > 0 && videoHeight > 0) {
                int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
                PlayerLog.logDebug("MeasureHelper", this.getDebugTag() + ":widthSpecMode = " + widthSpecMode + ", heightSpecMode = " + heightSpecMode);
                // Both sides are bounded by AT_MOST, so the display ratio is compared with the
                // box's ratio to pick which side limits.
                if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                    float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                    float displayAspectRatio;
                    // Fixed-ratio types invert their ratio for a quarter-turn rotation to match
                    // the swapped specs. The default case derives the ratio from the local video
                    // size and the sample aspect ratio.
                    switch (aspectRatioType) {
                        case 1:
                            displayAspectRatio = (rotation == 90 || rotation == 270) ? (9.0f / 16.0f) : (16.0f / 9.0f);
                            break;
                        case 2:
                            displayAspectRatio = (rotation == 90 || rotation == 270) ? (3.0f / 4.0f) : (4.0f / 3.0f);
                            break;
                        case 6: {
                            float val = 2.0f;
                            displayAspectRatio = (rotation == 90 || rotation == 270) ? (1f / val) : val;
                            break;
                        }
                        case -5:
                            displayAspectRatio = AspectRatioHolder.getRatio();
                            if (rotation == 90 || rotation == 270) {
                                displayAspectRatio = 1f / displayAspectRatio;
                            }
                            break;
                        default:
                            displayAspectRatio = (float) videoWidth / (float) videoHeight;
                            if (sarNum > 0 && sarDen > 0) {
                                displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                            }
                            break;
                    }
                    // True when the content is relatively wider than the box; for example, 16:9
                    // content (1.78) in a 1080x1920 box (0.5625) is wider.
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;

                    PlayerLog.logDebug("MeasureHelper-info", this.getDebugTag() + ":widthSpecSize = " + widthSpecSize + ", heightSpecSize = " + heightSpecSize);
                    PlayerLog.logDebug("MeasureHelper-info", this.getDebugTag() + ":displayAspectRatio = " + displayAspectRatio + ", specAspectRatio = " + specAspectRatio);
                    switch (aspectRatioType) {
                        case -6:
                            // portrait content fills the parent, landscape content fits inside it
                            if (displayAspectRatio < 1) {
                                // Example: ratio 0.5 in a 1080x1920 box is not wider, so width
                                // 1080 and height 2160 overflow the box's height.
                                width = shouldBeWider ? (int) (heightSpecSize * displayAspectRatio) : widthSpecSize;
                                height = !shouldBeWider ? (int) (widthSpecSize / displayAspectRatio) : heightSpecSize;
                            } else {
                                width = !shouldBeWider ? (int) (heightSpecSize * displayAspectRatio) : widthSpecSize;
                                height = shouldBeWider ? (int) (widthSpecSize / displayAspectRatio) : heightSpecSize;
                            }
                            break;
                        case -5:
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            // Example: 16:9 in a 1080x1920 box is wider, giving 1080x607, so the
                            // whole picture fits with space left above and below.
                            if (!shouldBeWider) {
                                // too high, decrease it
                                width = (int) (heightSpecSize * displayAspectRatio);
                                height = heightSpecSize;
                            } else {
                                // too wide, decrease it
                                width = widthSpecSize;
                                height = (int) (widthSpecSize / displayAspectRatio);
                            }
                            break;
                        case 4:
                            // fill the parent, letting the overflowing side exceed it
                            if (shouldBeWider) {
                                // Example: 16:9 in a 1080x1920 box gives 3413x1920, so the width
                                // exceeds the box.
                                width = (int) (heightSpecSize * displayAspectRatio);
                                height = heightSpecSize;
                            } else {
                                width = widthSpecSize;
                                height = (int) (widthSpecSize / displayAspectRatio);
                            }
                            break;
                        default:
                            // Aspect ratio wrap content
                            if (shouldBeWider) {
                                // The size never grows past the video's own size, so 640-wide
                                // content in a 1080-wide box stays 640 wide.
                                width = Math.min(videoWidth, widthSpecSize);
                                height = (int) (width / displayAspectRatio);
                            } else {
                                height = Math.min(videoHeight, heightSpecSize);
                                width = (int) (height * displayAspectRatio);
                            }
                            break;
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // the size is fixed
                    width = widthSpecSize;
                    height = heightSpecSize;

                    // adjust size based on aspect ratio
                    if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                    // only the width is fixed, adjust the height to match aspect ratio if possible
                    width = widthSpecSize;
                    // The derived height keeps the aspect ratio unless AT_MOST clamps it, in which
                    // case the ratio is given up.
                    height = width * videoHeight / videoWidth;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        // couldn't match aspect ratio within the constraints
                        height = heightSpecSize;
                    }
                } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                    // only the height is fixed, adjust the width to match aspect ratio if possible
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        // couldn't match aspect ratio within the constraints
                        width = widthSpecSize;
                    }
                } else {
                    // neither the width nor the height are fixed, try to use actual video size
                    width = videoWidth;
                    height = videoHeight;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        // too tall, decrease both width and height
                        height = heightSpecSize;
                        width = height * videoWidth / videoHeight;
                    }
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        // too wide, decrease both width and height
                        width = widthSpecSize;
                        height = width * videoHeight / videoWidth;
                    }
                }
            }
        } else {
            // keep the raw measure specs
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }

        measuredWidth = width;
        measuredHeight = height;
    }

    /**
     * Refreshes state from the provider and re-measures. Any exception is printed and swallowed,
     * which leaves the previous measured size in place.
     */
    public void onVideoSizeChanged(int widthMeasureSpec, int heightMeasureSpec, int rotation) {
        try {
            if(provider == null) return;
            final int videoWidth = provider.getCurrentVideoWidth();
            final int videoHeight = provider.getCurrentVideoHeight();
            final int sarNum = provider.getVideoSarNum();
            final int sarDen = provider.getVideoSarDen();

            // A non-zero show type replaces the stored type; a zero show type keeps whatever type
            // was set before.
            if(resolveAspectRatioType() != 0){
                aspectRatioType = resolveAspectRatioType();
            }

            // A non-positive reported size keeps the previous size and sample ratio, so measure
            // falls back to 1x1 only if no size was ever stored.
            if(videoWidth > 0 && videoHeight > 0) {
                setSampleAspectRatio(sarNum, sarDen);
                setVideoSize(videoWidth, videoHeight);
            }
            // Rotation is taken on every call, unlike size.
            setRotation(rotation);

            PlayerLog.logDebugMessage(viewRef.get().hashCode() + ":AspectRatioType = " + aspectRatioType + ">videoWidth: " + videoWidth + " videoHeight: " + videoHeight);

            measure(widthMeasureSpec, heightMeasureSpec);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * The provider's show type wins whenever it is non-zero; otherwise the current field value is
     * returned.
     */
    private int resolveAspectRatioType() {
        if (provider == null || provider.getShowType() == 0 ) {
            return aspectRatioType;
        }
        return provider.getShowType();
    }

    /**
     * Used in log lines; once the view is collected, the class name is replaced by a dash.
     */
    public String getDebugTag() {
        if (viewRef.get() != null) {
            return viewRef.get().getClass().getSimpleName() + resolveAspectRatioType();
        }
        return "-" + resolveAspectRatioType();
    }

    /**
     * Supplies the current video pixel size, the sample aspect ratio parts and a show type, where
     * 0 means keep the helper's current aspect type.
     */
    public interface VideoInfoSource {

        int getCurrentVideoWidth();

        int getCurrentVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();

        int getShowType();

    }
}
