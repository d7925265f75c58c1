/*
 * Shows an image in MATRIX mode behind a dimmed mask with a centred crop frame. fitImage sizes the
 * frame to the view and the ratio, then scales the image just enough to cover it; it reruns on a
 * new bitmap, a size change or a ratio change. Drags change the offsets, and applyMatrix clamps
 * them so the frame stays covered. getCroppingResult maps the frame back into bitmap pixels by
 * dividing by the scale. For a file, call setImagePath before load.
 */
package com.briretec.video.business.publish.cover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.briretec.video.framework.util.MediaUtils;

/**
 * Shows an image behind a crop frame of a fixed aspect ratio (1:1 unless set). The image fills
 * the frame and is moved under it with a finger; {@link #getCroppingResult()} cuts out the part
 * inside the frame.
 */
public class ImageCropView extends ImageView {

    /**
     * Caps the longest side after sampling. For a 5000x3000 image: 5000/1 and 5000/2 both exceed
     * 2048, while 5000/4 = 1250 does not, so inSampleSize becomes 4.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private String imagePath;
    private int ratioX = 1;
    private int ratioY = 1;
    private final RectF cropRect = new RectF();
    private final Matrix imageMatrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix takes effect only in MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        // The alpha byte 0x99 makes the mask semi-transparent black.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    public void setAspectRatio(int x, int y) {
        // Zero or negative parts are ignored, which keeps fitImage from dividing by zero.
        if (x > 0 && y > 0) {
            ratioX = x;
            ratioY = y;
            fitImage();
        }
    }

    /**
     * Decodes the image of {@link #setImagePath} (turned upright) and shows it.
     */
    public void load() {
        // Without a path the current image stays as it is.
        if (imagePath == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass reads only the size. If the file cannot be decoded, the size is not positive,
        // the loop below stops at once, decodeFile returns null and the view is cleared.
        BitmapFactory.decodeFile(imagePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        int rotation = MediaUtils.getExifRotation(imagePath);
        if (bitmap != null && rotation != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(rotation);
            // Builds a rotated, filtered copy, and that copy replaces the image that is shown.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        }
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Every new image, including each frame from FrameCallback, is refitted, so the offsets
        // from an earlier drag are reset.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Places the frame in the middle of the view and scales the image to cover it.
     */
    private void fitImage() {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero. onSizeChanged calls fitImage again once the view has a
        // size.
        if (width <= 0 || height <= 0) {
            return;
        }
        float frameWidth = width;
        // Starts full width and shrinks to full height when too tall. For a 1080x600 view at 16:9:
        // 1080*9/16 = 607.5 > 600, so the frame becomes about 1066.7x600.
        float frameHeight = frameWidth * ratioY / ratioX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = frameHeight * ratioX / ratioY;
        }
        cropRect.set((width - frameWidth) / 2f, (height - frameHeight) / 2f,
                (width + frameWidth) / 2f, (height + frameHeight) / 2f);
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        // The larger factor makes both sides cover the frame. A 720x1280 image in a 1080x1080
        // frame gives max(1.5, 0.84375) = 1.5, so it is shown at 1080x1920 and centred on the
        // frame.
        scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        offsetX = cropRect.centerX() - bitmap.getWidth() * scale / 2f;
        offsetY = cropRect.centerY() - bitmap.getHeight() * scale / 2f;
        applyMatrix();
    }

    private void applyMatrix() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            // keep the frame covered
            offsetX = Math.min(cropRect.left, Math.max(cropRect.right - bitmap.getWidth() * scale, offsetX));
            // With the example above, offsetY stays between cropRect.bottom - 1920 and
            // cropRect.top.
            offsetY = Math.min(cropRect.top, Math.max(cropRect.bottom - bitmap.getHeight() * scale, offsetY));
        }
        imageMatrix.reset();
        // Scale is applied before translate, so the offsets are in view pixels.
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(offsetX, offsetY);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer is tracked, and each move shifts the image by the finger's change
        // since the last event.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX += event.getX() - lastX;
                offsetY += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                applyMatrix();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        maskPath.reset();
        // EVEN_ODD makes the inner rectangle a hole, so only the area outside the frame is
        // darkened.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    /**
     * The part of the image inside the frame, or null when no image is shown.
     */
    public Bitmap getCroppingResult() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || scale <= 0 || cropRect.isEmpty()) {
            return null;
        }
        // The frame's view position is turned back into bitmap pixels. With cropRect.left = 0,
        // offsetX = -100 and scale 1.5, left = 67 and width = 1080/1.5 = 720. The max and min
        // calls keep rounding inside the bitmap.
        int left = Math.max(0, Math.round((cropRect.left - offsetX) / scale));
        int top = Math.max(0, Math.round((cropRect.top - offsetY) / scale));
        int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width() / scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height() / scale));
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Bitmap.createBitmap may return the source itself when the region covers the whole
        // bitmap.
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
