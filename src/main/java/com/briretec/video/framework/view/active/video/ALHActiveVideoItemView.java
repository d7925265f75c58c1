/*
 * Page view for one video item: a cover image with a centred play button. A tap sends action 1043,
 * with this view and the URL, to the ActionHandler. Outside code then drives the ItemCallback
 * methods: showContent puts a supplied content view in the black cover container and shows a
 * spinner, hideCover reveals that view, and showCover returns to the cover. Detaching from the
 * window sends action 1044. Children are drawn into an offscreen layer so the four corners can be
 * erased, giving rounded corners.
 */
package com.briretec.video.framework.view.active.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.SubMaterial;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHCircleView;
import com.briretec.video.framework.view.ALHLoadingView;

public class ALHActiveVideoItemView extends LinearLayout implements ItemCallback {

    private FrameLayout contentContainer;
    private ImageView coverImage;
    private FrameLayout coverContainer;
    private FrameLayout playButtonContainer;
    private ALHLoadingView loadingView;
    private String videoUrl;
    private int position;
    private PluginIcons imageOptions = new PluginIcons();
    private ActionHandler eventListener;
    /**
     * DST_OUT paint: what it fills erases the pixels already drawn in the layer.
     */
    private Paint clipPaint;
    /**
     * Paint for saveLayer with no transfer mode, so the layer composites normally on restore.
     */
    private Paint layerPaint;
    /**
     * Corner radius in px, from 4 dp; a value of 0 or less skips every corner cut.
     */
    private float cornerRadius;

    public ALHActiveVideoItemView(@NonNull Context context, ActionHandler listener) {
        super(context);

        cornerRadius = DrawableUtils2.dipToPxInt(4);

        this.eventListener = listener;

        initViews();
    }

    private void initViews() {
        clipPaint = new Paint();
        clipPaint.setColor(Color.WHITE);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);

        // Children stack in add order: cover container, cover image, play button, then spinner.
        // The cover image therefore hides any content view until hideCover.
        contentContainer = new FrameLayout(getContext());
        // -1 is MATCH_PARENT in both dimensions.
        LayoutParams params = new LayoutParams(-1, -1);
        addView(contentContainer, params);

        coverContainer = new FrameLayout(getContext());
        coverContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(-1, -1);
        contentContainer.addView(coverContainer, par);

        coverImage = new ImageView(getContext());
        coverImage.setBackgroundColor(Color.BLACK);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        par = new FrameLayout.LayoutParams(-1, -1);
        contentContainer.addView(coverImage, par);

        playButtonContainer = new FrameLayout(getContext());
        par = new FrameLayout.LayoutParams(
                DrawableUtils2.dipToPxInt(60.0f),
                DrawableUtils2.dipToPxInt(60.0f)
        );
        par.gravity = Gravity.CENTER;
        contentContainer.addView(playButtonContainer, par);

        // A 60 dp circle with a 30 dp centred play icon forms the play button.
        ALHCircleView circle = new ALHCircleView(getContext());
        circle.setColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_black70));
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                DrawableUtils2.dipToPxInt(60.0f),
                DrawableUtils2.dipToPxInt(60.0f)
        );
        playButtonContainer.addView(circle, flp);

        ImageView playIcon = new ImageView(getContext());
        playIcon.setImageResource(AppResources.DrawableIds.play);
        FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(
                DrawableUtils2.dipToPxInt(30.0f),
                DrawableUtils2.dipToPxInt(30.0f)
        );
        flp2.gravity = Gravity.CENTER;
        playButtonContainer.addView(playIcon, flp2);

        loadingView = new ALHLoadingView(getContext());
        FrameLayout.LayoutParams flp3 = new FrameLayout.LayoutParams(
                DrawableUtils2.dipToPxInt(45.0f),
                DrawableUtils2.dipToPxInt(45.0f)
        );
        flp3.gravity = Gravity.CENTER;
        contentContainer.addView(loadingView, flp3);
        // The spinner starts hidden; showContent shows it, and hideCover or showCover hide it
        // again.
        loadingView.setVisibility(View.GONE);

        // Taps, including those from performPlay, go through ItemPlayClickListener to
        // sendPlayEvent.
        playButtonContainer.setOnClickListener(new ItemPlayClickListener(this));

        // Both icon fields of the load options get the same solid color drawable.
        imageOptions.icon = new ColorDrawable(DrawableUtils2.getColor2(AppResources.ColorRes2.selectvideo_load_default_color));
        imageOptions.iconSelected = new ColorDrawable(DrawableUtils2.getColor2(AppResources.ColorRes2.selectvideo_load_default_color));
    }

    /**
     * Simulates a tap, so it takes the same path as a user click.
     */
    public void performPlay() {
        playButtonContainer.performClick();
    }

    final void sendPlayEvent() {
        EventParams eventParams = EventParams.obtain();
        eventParams.put(EventKeys.VIEW, this);
        eventParams.put(EventKeys.URL, videoUrl);
        eventListener.handleAction(
                1043,
                eventParams,
                null
        );
        // The params object is recycled as soon as handleAction returns, so the handler should
        // read what it needs during the call.
        eventParams.recycle();
    }

    /**
     * Reached from onDetachedFromWindow; it reports the current videoUrl, which is null if no item
     * was ever bound.
     */
    private void releaseVideo() {
        sendReleaseEvent(videoUrl);
    }

    private void sendReleaseEvent(String videoUrl) {
        EventParams eventParams = EventParams.obtain();
        eventParams.put(EventKeys.VIEW, this);
        eventParams.put(EventKeys.URL, videoUrl);
        eventListener.handleAction(
                1044,
                eventParams,
                null
        );
        eventParams.recycle();
    }

    /**
     * The item's materialId is stored as the URL sent with events, and its title is passed to the
     * image loader as the cover source.
     */
    public void bindItem(SubMaterial bean, int index) {
        videoUrl = bean.materialId;
        position = index;

        ImageLoader.getInstance().loadWithOptions(
                bean.title,
                coverImage,
                imageOptions
        );
    }

    @Override
    public void showContent(View view) {
        // Clears any earlier content view first so only one is hosted. The play button goes away
        // and the spinner shows until hideCover.
        coverContainer.removeAllViews();
        playButtonContainer.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // Uses this view's current pixel size; before the first layout both values are 0.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(getWidth(), getHeight());
        flp.gravity = Gravity.CENTER;
        coverContainer.addView(view, flp);
    }

    @Override
    public void hideCover() {
        // The play button stays hidden as showContent left it. With the cover image gone, the
        // content view in the cover container shows through.
        coverImage.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void showCover() {
        // Drops the content view from the hierarchy and brings back the cover and play button.
        coverContainer.removeAllViews();
        coverImage.setVisibility(VISIBLE);
        playButtonContainer.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseVideo();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines the DST_OUT corner paths to this view's own pixels; restore
        // then composites the result over what lies behind.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    /**
     * Each corner path is the square corner minus a quarter circle: a wedge from the corner point
     * around the arc, filled with the erasing paint. For example, a radius of 8 px erases the part
     * of the 8 by 8 top-left square that lies outside the circle centred at (8, 8).
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            Path path = new Path();
            path.moveTo(0, cornerRadius);
            path.lineTo(0, 0);
            path.lineTo(cornerRadius, 0);
            // The arc starts at -90 degrees, the top point (r, 0), and sweeps -90 to 180 degrees,
            // the left point (0, r), where close meets the start.
            path.arcTo(new RectF(0, 0, 2 * cornerRadius, 2 * cornerRadius), -90, -90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, cornerRadius);
            // The arc runs from 0 degrees, the right point (width, r), back 90 degrees to the top
            // point (width - r, 0).
            path.arcTo(new RectF(width - 2 * cornerRadius, 0, width, 2 * cornerRadius), 0, -90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - cornerRadius);
            path.lineTo(0, height);
            path.lineTo(cornerRadius, height);
            // The arc runs from 90 degrees, the bottom point (r, height), on to 180 degrees, the
            // left point (0, height - r).
            path.arcTo(new RectF(0, height - 2 * cornerRadius, 2 * cornerRadius, height), 90, 90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            // iW holds the height and iH the width. The arc runs from 0 degrees on the right edge
            // to 90 degrees on the bottom edge.
            int iW = getHeight();
            int iH = getWidth();
            Path path = new Path();
            path.moveTo(iH - cornerRadius, iW);
            path.lineTo(iH, iW);
            path.lineTo(iH, iW - cornerRadius);
            path.arcTo(new RectF(iH - 2 * cornerRadius, iW - 2 * cornerRadius, iH, iW), 0, 90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }
}
