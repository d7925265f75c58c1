/*
 * SophonSurfaceView subclass that adds optional rounded-corner clipping, logging tagged by
 * main/small and local/remote role, a wrapper view whose visibility can be set from here, and a
 * frame grab to a bitmap. setRound stores the radius and invalidates, and draw builds the clip
 * path lazily from the current size and clips super.draw to it. surfaceCreated turns drawing on so
 * that draw runs at all.
 */
package com.briretec.rtc.core.rtc.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.media.utils.MediaLog;

import org.webrtc.sdk.SophonSurfaceView;

public class AHRtcSurfaceView extends SophonSurfaceView {
    private static final String logTag = AHRtcSurfaceView.class.getCanonicalName();


    private String viewTag = "";
    private String roleTag = "";

    private View wrapperView;
    /**
     * Package-private so BitmapSaveListener can put it into the saved file name.
     */
    boolean isMainView;

    /**
     * Cached clip path; null makes draw rebuild it from roundRadius and the current width and
     * height.
     */
    private Path roundPath;
    private int roundRadius = 0;


    public AHRtcSurfaceView(Context context) {
        super(context);
    }

    public AHRtcSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        MediaLog.warn(logTag + viewTag + roleTag, "setVisibility|" + visibility);

    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        MediaLog.warn(logTag + viewTag + roleTag, "onVisibilityChanged|" + visibility);
    }

    public void setWrapper(View wrapperView) {
        if (wrapperView == null) {
            MediaLog.error(logTag + viewTag + roleTag, "wrapper null");
        } else {
            MediaLog.warn(logTag + viewTag + roleTag, "setWrapper|" + wrapperView.getId());
        }
        this.wrapperView = wrapperView;
    }

    public void setWrapperVisibility(int visibility) {
        MediaLog.warn(logTag + viewTag + roleTag, "setWrapperVisibility|" + visibility);
        if (wrapperView != null) {
            wrapperView.setVisibility(visibility);
        }
    }

    public void setIsMainView(boolean isMainView) {
        MediaLog.info(logTag + viewTag + roleTag, "setIsMainView|" + isMainView);
        this.isMainView = isMainView;
        this.viewTag = isMainView ? "|MainView" : "|SmallView";
    }

    public void setIsLocalView(boolean isLocal) {
        roleTag = isLocal ? "|LocalView" : "|RemoteView";
    }

    /**
     * A new positive radius rebuilds any cached path at the current size and schedules a redraw
     * through postInvalidate, which works from any thread. Any other call, the same radius
     * included, drops the cached path so draw recreates it; roundRadius keeps its value in that
     * branch.
     */
    public void setRound(int radius) {

        if (radius > 0 && roundRadius != radius) {
            roundRadius = radius;
            if (roundPath != null) {
                roundPath.reset();
                roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            }
            postInvalidate();
        } else {
            roundPath = null;
        }
    }


    /**
     * Copies the view's pixels into an ARGB_8888 bitmap of view size. PixelCopy needs API 24, so
     * on older releases the bitmap is created and dropped. The result goes to BitmapSaveListener
     * on the calling thread's Looper, so the caller needs one.
     */
    public void getFrameBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PixelCopy.request(this, bitmap, new BitmapSaveListener(this, bitmap), new Handler(Looper.myLooper()));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Built here rather than in setRound because width and height are known only once the view
        // is laid out.
        if (roundRadius > 0 && roundPath == null) {
            roundPath = new Path();
            roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundRadius, roundRadius, Path.Direction.CW);
        }
        if (roundPath != null) {
            // 保存原始Canvas状态
            int saveCount = canvas.save();
            // 裁剪圆角矩形区域
            canvas.clipPath(roundPath);
            // 执行绘制操作
            super.draw(canvas);
            // 恢复原始Canvas状态
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // SurfaceView skips draw by default; clearing willNotDraw is what lets the rounded clip in
        // draw run.
        setWillNotDraw(false);
    }


}
