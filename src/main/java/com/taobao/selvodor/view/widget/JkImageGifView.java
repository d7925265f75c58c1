/*
 * Shows images in an ImageView subclass, and plays GIFs itself by decoding them into an
 * android.graphics.Movie; any other URL goes to the superclass's URL loading. A GIF comes either
 * from a resource id (the XML src attribute or setResourceId) or from an http or protocol-relative
 * URL ending in ".gif". GifLoadTask fetches the bytes off the UI thread, decodes them into mMovie
 * and the intrinsic and final size fields, then asks for layout and redraw on the UI thread.
 * onDraw reads those fields to fit and draw frames, which are written from the background thread
 * during decoding. With auto-play, frames loop without end; otherwise the first frame shows with a
 * stop icon until a click or attach plays one loop.
 */
package com.taobao.selvodor.view.widget;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import anetwork.channel.Request;
import anetwork.channel.c.l;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.h;

import com.briretec.client.ae.R;
import com.tmall.wireless.ui.widget.TMImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Also registers itself as its own click listener (in setAutoPlay) and load-success listener (in
 * initView), so onClick and onSuccess only react to this view.
 */
public class JkImageGifView extends JKUrlImageView implements View.OnClickListener, TMImageView.LoadSuccListener {
    private static boolean sEnabled;

    private int mResourceId;
    private String mUrlOrPath;
    private float mDensity;
    private float mDensityDivisor;
    private int mIntrinsicWidth;
    private int mIntrinsicHeight;
    private int mFinalWidth;
    private int mFinalHeight;
    private boolean mPlaying;

    private Bitmap mStopBitmap;
    private Movie mMovie;
    private long mStartTime;
    private int mOffsetX;
    private int mOffsetY;
    private float mScale;
    /**
     * Set to mDensity / 3, so a GIF keeps its pixel size on a density-3 screen. On a density-2
     * screen a 300x150 GIF becomes 200x100 when the original size is used.
     */
    private float mScaleFactor;
    private DecodeListener mDecodeListener;
    public final String mLogTag = "JkImageGifView";
    private boolean mAutoPlay = true;
    private boolean mUseOriginSize = false;

    public JkImageGifView(Context context) {
        this(context, null, 0);
        Log.d(mLogTag, "PowerImageView     1");
    }

    public JkImageGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JkImageGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d(mLogTag, "JkImageGifView    3");
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Movie frames are drawn on the canvas handed to onDraw, so the view is rendered through a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDensity = context.getResources().getDisplayMetrics().density;
        mDensityDivisor = 3; // 以标准的xxhdpi为基准
        setSuccListener(this);
        mScaleFactor = mDensity / mDensityDivisor;
        if (attrs != null) {
            mResourceId = getSrcResId(attrs);
        }
        Log.d(mLogTag, "initView resID:" + mResourceId);
        // A src found in XML starts a decode right away; with no src the id stays 0 and nothing
        // loads.
        loadResource(mResourceId);
    }

    private void clearImage() {
        setBackgroundResource(0);
    }

    private void loadResource(int resId) {
        if (resId == 0) {
            return;
        }
        GifLoadTask gifLoadTask = new GifLoadTask(getSystemApp(), null, true);
        // An empty, non-null array together with the resource flag makes fetchBytes skip the
        // network and decode from mResourceId.
        gifLoadTask.execute(new byte[0]);
    }

    /**
     * 设置是否要自动播放GIF
     *
     * @param autoPlay 自动播放开关
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        // The stop icon is only loaded here, and onDraw only draws it when auto-play is off.
        if (!mAutoPlay) {
            mStopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.selvodor_gif_stop_icon);
            setOnClickListener(this);
        }
        invalidate();
    }

    public void setResourceId(int resourceId) {
        Log.d(mLogTag, "setResourceId mGifResId: " + resourceId);
        mResourceId = resourceId;
        // Clearing the URL lets a later setUrlOrPath with the same URL load again instead of being
        // ignored as a duplicate.
        mUrlOrPath = null;
        // Shows the resource as a still image at once; onBytesLoaded later clears the background
        // once decoding has finished.
        setImageResource(resourceId);
        GifLoadTask gifLoadTask = new GifLoadTask(getSystemApp(), null, true);
        gifLoadTask.execute(new byte[0]);
    }

    public void setUrlOrPath(String urlOrPath) {
        Log.d(mLogTag, "setUrlOrPath path: " + urlOrPath);
        // A null URL or the one already shown does nothing, so repeated binds of the same URL
        // start no new download.
        if (urlOrPath == null || TextUtils.equals(urlOrPath, mUrlOrPath)) {
            return;
        }
        mUrlOrPath = urlOrPath;
        // Zeroing the id keeps decodeBytes from taking its resource branch for this URL task.
        mResourceId = 0;
        if (isGifUrl3(urlOrPath)) {
            GifLoadTask gifLoadTask = new GifLoadTask(getSystemApp(), urlOrPath, false);
            gifLoadTask.execute((byte[])null);
        } else {
            // Dropping the movie makes onDraw fall back to the superclass drawing of the still
            // image.
            mMovie = null;
            if (mUseOriginSize) {
                setRawImageUrl(urlOrPath);
            } else {
                setImageUrl(urlOrPath);
            }
        }
    }

    public void setUseOriginSize(boolean useOriginSize) {
        mUseOriginSize = useOriginSize;
    }

    public void setDecodeListener(DecodeListener listener) {
        mDecodeListener = listener;
    }

    private boolean isGifUrl3(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith(".gif")
                && (url.startsWith("http") || url.startsWith("//"));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In click-to-play mode, attaching starts one loop and detaching stops playback; with
        // auto-play these calls only trigger a redraw.
        setPlayState(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlayState(false);
    }

    public void setPlayState(boolean isPlay) {
        mPlaying = isPlay;
        invalidate();
    }

    // Obtains the application instance through ActivityThread reflection.
    private static Application getSystemApp() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThread.getDeclaredMethod("currentActivityThread");
            Field mInitialApplication = activityThread.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            // The static currentActivityThread method is invoked with a null receiver, and
            // mInitialApplication is read from the object it returns; any reflection failure
            // yields null.
            Object object = mInitialApplication.get(currentActivityThreadMethod.invoke(null));
            return (Application) object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(mLogTag, "onMeasure mFinalWidth: " + mFinalWidth + ", mFinalHeight: " + mFinalHeight);
        // In original-size mode the measured size comes from the decoded or loaded image plus
        // padding, and it is 0 plus padding until a size is known. Otherwise the size measured by
        // the superclass is kept.
        if (mUseOriginSize) {
            setMeasuredDimension(mFinalWidth + getPaddingLeft() + getPaddingRight(), mFinalHeight + getPaddingTop() + getPaddingBottom());
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        // In original-size mode the final size was already set from the decoded image or
        // onSuccess, so only fit mode recomputes it from the padded content box.
        if (mUseOriginSize) {
            //Scale to original size
        } else {
            //Scale to fit size.
            mFinalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            mFinalHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        }
        applyFitMatrix(canvas);
        if (mAutoPlay) {
            drawGifFrame(canvas);
            // Invalidating on every draw keeps frames advancing for as long as the view is drawn.
            invalidate();
        } else {
            if (mPlaying) {
                // Play stops once a full loop has elapsed, leaving the next draw on the first
                // frame with the stop icon.
                if (drawGifFrame(canvas)) {
                    mPlaying = false;
                }
                invalidate();
            } else {
                mMovie.setTime(0);
                mMovie.draw(canvas, 0, 0);
                // Centers the icon in the content box in the canvas's current, possibly scaled,
                // coordinates.
                int offsetX = (mFinalWidth - mStopBitmap.getWidth()) / 2;
                int offsetY = (mFinalHeight - mStopBitmap.getHeight()) / 2;
                canvas.drawBitmap(mStopBitmap, offsetX, offsetY, null);
            }
        }
        canvas.restore();
    }

    private void applyFitMatrix(Canvas canvas) {
        //Target smaller than the image: scale down and center.
        if (mFinalHeight < mIntrinsicHeight || mFinalWidth < mIntrinsicWidth) {
            // Picks the smaller ratio so both sides fit. For a 300x200 box and a 600x300 GIF the
            // ratios are 200/300 and 300/600, so the scale is 0.5. The GIF becomes 300x150,
            // mOffsetX is 0 and mOffsetY rounds (200-150)*0.5 to 25.
            mScale = Math.min(mFinalHeight / (float) mIntrinsicHeight, mFinalWidth
                    / (float) mIntrinsicWidth);

            mOffsetX = Math.round((mFinalWidth - mScale * mIntrinsicWidth) * 0.5f);
            mOffsetY = Math.round((mFinalHeight - mScale * mIntrinsicHeight)
                    * 0.5f);

            // Translate canvas so the scaled image is centered.
            canvas.translate(mOffsetX + 0.5f + getPaddingLeft(), mOffsetY + 0.5f + getPaddingTop());
            // Scale canvas.
            canvas.scale(mScale, mScale);
        } else {
            // Enlarges without centering: a 400x400 box and a 100x200 GIF give scale min(4, 2) =
            // 2. The 200x400 result sits at the top-left past the padding. When the sizes match
            // exactly, no transform is applied.
            if (mFinalHeight > mIntrinsicHeight || mFinalWidth > mIntrinsicWidth) {
                //scale up
                mScale = Math.min(mFinalHeight / (float) mIntrinsicHeight, mFinalWidth
                        / (float) mIntrinsicWidth);

                // Translate canvas past the padding.
                canvas.translate(0.5f+ getPaddingLeft(), 0.5f + getPaddingTop());
                // Scale canvas.
                canvas.scale(mScale, mScale);
            }
        }
    }

    private boolean drawGifFrame(Canvas canvas) {
        // mStartTime 0 means no loop is running, so the first call starts one at the current
        // uptime.
        long now = android.os.SystemClock.uptimeMillis();
        if (mStartTime == 0) {
            mStartTime = now;
        }
        int dur = mMovie.duration();
        if (dur == 0) {
            // A duration of 0 would make the modulo below divide by zero, so 1000 ms is used
            // instead.
            dur = 1000;
        }
        // With start 1000, now 1750 and duration 500, relTime is 750 % 500 = 250. Because 750 >=
        // 500, the loop then resets and true is returned.
        int relTime = (int) ((now - mStartTime) % dur);
        mMovie.setTime(relTime);
        mMovie.draw(canvas, 0f, 0f);
        if (now - mStartTime >= dur) {
            mStartTime = 0;
            return true;
        }
        return false;
    }

    private int getSrcResId(AttributeSet attrs) {
        // Matches the attribute by its plain name "src", so the first attribute with that name
        // supplies the id; a non-resource value gives 0.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("src")) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    @Override
    public void onSuccess(ImageView view, String url, Drawable drawable, boolean bLocalCache) {
        // Only original-size mode takes its size from a URL-loaded drawable. The raw intrinsic
        // size is scaled by mScaleFactor and a relayout is requested so onMeasure applies it.
        if (url != null && mUseOriginSize) {
            mIntrinsicWidth = drawable.getIntrinsicWidth();
            mIntrinsicHeight = drawable.getIntrinsicHeight();
            mFinalHeight = (int) (mIntrinsicHeight * mScaleFactor);
            mFinalWidth = (int) (mIntrinsicWidth * mScaleFactor);
            requestLayout();
        }
        Log.d(mLogTag, "onSuccess mFinalWidth: " + mFinalWidth + ", mFinalHeight: " + mFinalHeight);
    }

    @Override
    public void onClick(View v) {
        // Because the listener is the view itself, this check passes for clicks on this view and
        // starts one loop.
        if (v.getId() == getId()) {
            mPlaying = true;
            invalidate();
        }
    }

    public interface DecodeListener {
    }

    /**
     * An inner class, so the task writes the enclosing view's movie and size fields directly.
     */
    public class GifLoadTask extends AsyncTask<byte[], Void, byte[]> {
        private Context mContext;
        private String mUrl;
        private boolean mFromResource;

        public GifLoadTask(Context context, String url, boolean inPackage) {
            mContext = context;
            mUrl = url;
            mFromResource = inPackage;
        }

        @Override
        protected byte[] doInBackground(byte[]... params) {
            return fetchBytes(params);
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            onBytesLoaded(bytes);
        }

        protected byte[] fetchBytes(byte[]... params) {
            byte[] data = params[0];
            // Only URL tasks, which pass null, go to the network. Resource tasks pass an empty
            // array and skip it.
            if (!mFromResource && (data == null || data.length == 0)) {
                try {
                    DegradableNetwork degradableNetwork = new DegradableNetwork(mContext);
                    Request request = new l(mUrl);
                    request.setConnectTimeout(15000);
                    request.setMethod("GET");
                    request.setReadTimeout(15000);
                    request.setFollowRedirects(true);
                    request.setRetryTime(3);
                    h response = degradableNetwork.syncSend(request, mContext);
                    // Any other result, or an exception, leaves data null. The
                    // ByteArrayInputStream built from it in decodeBytes then throws, and that
                    // catch block handles it.
                    if (response.a() == 200) {
                        data = response.c();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Decoding also happens on the background thread, so onBytesLoaded only needs to
            // trigger layout and redraw.
            decodeBytes(data, mFromResource);
            return data;
        }

        protected void onBytesLoaded(byte[] data) {
            if (mDecodeListener != null) {
                DecodeListener listener = mDecodeListener;
                int finalWidth = mFinalWidth;
                int finalHeight = mFinalHeight;
            }
            // Clears any background so the drawn movie is not layered over it.
            clearImage();
            requestLayout();
            invalidate();
        }

        private void decodeBytes(byte[] bytes, boolean inPackage) {
            // A view that is not visible at decode time keeps its previous movie and sizes.
            if (getVisibility() != View.VISIBLE) {
                return;
            }
            InputStream ins = null, insRes = null;
            try {
                // A resource id takes priority; URL tasks reach the second branch because
                // setUrlOrPath zeroed the id.
                if (inPackage && mResourceId != 0) {
                    ins = getResources().openRawResource(mResourceId);
                } else if (isGifUrl3(mUrl)) {
                    ins = new ByteArrayInputStream(bytes);
                }
                if (ins != null) {
                    // If the stream cannot be decoded, null is returned, which leads to the
                    // still-bitmap branch below.
                    mMovie = Movie.decodeStream(ins);
                    if (mMovie != null) {
                        mIntrinsicWidth = mMovie.width();
                        mIntrinsicHeight = mMovie.height();
                        if (mUseOriginSize) {
                            mFinalHeight = (int) (mIntrinsicHeight * mScaleFactor);
                            mFinalWidth = (int) (mIntrinsicWidth * mScaleFactor);
                        }
                    } else {
                        // Not decodable as a movie; read the size from a still bitmap.
                        if (inPackage && mResourceId != 0) {
                            insRes = getResources().openRawResource(mResourceId);
                        } else if (isGifUrl3(mUrl)) {
                            insRes = new ByteArrayInputStream(bytes);
                        }
                        if (insRes != null) {
                            Bitmap bm = BitmapFactory.decodeStream(insRes);
                            mIntrinsicHeight = bm.getHeight();
                            mIntrinsicWidth = bm.getWidth();
                            // Unlike the movie branch, the final size here is set in both fit and
                            // original-size modes; fit mode recomputes it in onDraw anyway.
                            mFinalHeight = (int) (mIntrinsicHeight * mScaleFactor);
                            mFinalWidth = (int) (mIntrinsicWidth * mScaleFactor);
                        }
                    }
                } else {
                    mMovie = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether decoding succeeded or threw, and a failure to
                // close only prints its stack trace.
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException ignored) {
                        ignored.printStackTrace();
                    }
                }
                if (insRes != null) {
                    try {
                        insRes.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d(mLogTag, "decode mFinalWidth: " + mFinalWidth + ", mFinalHeight: " + mFinalHeight);
        }
    }
}
