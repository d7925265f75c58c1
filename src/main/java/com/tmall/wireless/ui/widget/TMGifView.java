/*
 * Shows an animated GIF as an android.graphics.Movie, loaded from a raw resource, a local file
 * path, or an http or "//" URL whose bytes go through the f.a block store under the key
 * "gifBlock". A URL is fetched on a background thread and written to that store, then decode runs
 * on the main looper and reads the bytes back out of the store. After decoding, onMeasure sizes
 * the view to the movie, and onDraw scales it to fit the view and centres it. onDraw then either
 * loops it (auto play), plays it once (play) or shows a still frame (stop, or a play that has
 * ended), redrawing every 120 ms while animating. Decode results go to a DecodeListener and an
 * OnPlayListener.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import anetwork.channel.Request;
import anetwork.channel.c.l;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.h;

import com.taobao.nbcache.b_2;
import com.taobao.nbcache.f;
import com.taobao.uikit.component.GifView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TMGifView extends GifView {
    private static final String GIF_BLOCK = "gifBlock";
    private static final int SUBTLE_PARAM = 1;
    private static Integer lock = new Integer(0);
    /**
     * Static, so it is shared by all instances and holds the last result of the block setup call;
     * a false result lets a later initBlock call try again.
     */
    private static boolean initBlock = false;
    DecodeListener listener;
    Thread downloadThread;
    private boolean mAutoPlay = true;
    private int mGifResId;
    private String mGifFilePath;
    private OnPlayListener mPlayListener;
    private Movie mMovie;
    /**
     * Start time for the animation clock; 0 means not started, and playMovie fills it in on the
     * next frame.
     */
    private long mMovieStart;
    /**
     * Set in onMeasure and read by fixCanvas to fit the movie into the view.
     */
    private int mCanvasWidth;
    private int mCanvasHeight;
    /**
     * Set to -1 when no movie exists at measure time and to 0 when decodeStream returns null.
     */
    private int mMovieWidth;
    private int mMovieHeight;
    private boolean mIsPlayed;
    private boolean mIsPlaying;
    /**
     * A Handler made with no looper argument binds to the looper of the thread that builds the
     * view, normally the main thread, so delayed invalidates run there.
     */
    Handler handler = new Handler();

    public TMGifView(Context context) {
        this(context, null);
    }

    public TMGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The value 1 equals View.LAYER_TYPE_SOFTWARE, and setLayerType only exists from API 11,
        // hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            //关闭硬件加速
            setLayerType(SUBTLE_PARAM, null);
        }
        // Runs for every instance; the static flag in initBlock keeps the block setup from
        // repeating once it has succeeded.
        initializeFileCache(context);
    }


    private void downloadGif(final String url) {
        // Interrupts any download still running before starting a new one for the new URL.
        if (downloadThread != null && downloadThread.isAlive()) {
            downloadThread.interrupt();
        }
        downloadThread = new Thread(new Runnable() {
            public void run() {
                //这个方法可以多次调用
                initMultiCache(getContext());
                // Checks the block store first; the network is used only when no bytes, or zero
                // bytes, are stored for this URL.
                byte[] data = readFileCache(url);
                if (data == null || data.length <= 0) {//没有命中cache
                    try {
                        DegradableNetwork degradableNetwork = new DegradableNetwork(getContext());
                        Request request = new l(url);
                        request.setConnectTimeout(15000);
                        request.setMethod("GET");
                        request.setReadTimeout(15000);
                        request.setFollowRedirects(true);
                        // Each request uses 15 s connect and read timeouts, follows redirects and
                        // sets a retry count of 3.
                        request.setRetryTime(3);
                        h httpResponse = degradableNetwork.syncSend(request, getContext());
                        // Bytes are stored only when a() returns 200; any other result, or an
                        // exception, leaves the store empty for this URL.
                        if (httpResponse.a() == 200) {
                            putFileCache(url,httpResponse.c());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Decode is posted to the main looper whether or not the fetch worked, because it
                // touches the view; it reads the URL's bytes back from the store.
                Handler handler=new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        decode();
                    }
                });
            }
        });
        downloadThread.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie != null) {
            canvas.save();
            fixCanvas(canvas);
            // Auto play loops, because playMovie resets the start time at the end of each pass.
            // Explicit play runs one pass, then marks the movie as played. Otherwise a still frame
            // is drawn.
            if (mAutoPlay) {
                playMovie(canvas);
                delayInvalidate();
            } else if (mIsPlaying) {
                if (playMovie(canvas)) {
                    mIsPlaying = false;
                    mIsPlayed = true;
                }
                delayInvalidate();
            } else {
                // Shows the last frame after a finished play and the first frame otherwise; every
                // redraw in this state fires onPlayEnd again if a play has finished.
                if (mIsPlayed) {
                    mMovie.setTime(mMovie.duration() - 1);
                } else {
                    mMovie.setTime(0);
                }
                mMovie.draw(canvas, 0, 0);
                if (mIsPlayed && mPlayListener != null) {
                    mPlayListener.onPlayEnd();
                }
            }
            canvas.restore();
        } else if (mPlayListener != null) {
            mPlayListener.onPlayFail();
        }
    }

    /**
     * A delay of 120 ms gives about 8 redraws per second while animating.
     */
    private void delayInvalidate() {
        handler.postDelayed(new Runnable() {
            public void run() {
                invalidate();
            }
        }, 120);
    }

    private void fixCanvas(Canvas canvas) {
        int movieWidth = mMovieWidth;
        int movieHeight = mMovieHeight;
        int canvasWidth = mCanvasWidth;
        int canvasHeight = mCanvasHeight;

        float scale;
        float dx = 0.0f;
        float dy = 0.0f;

        // Fits the movie inside the view. Example: a 200x100 movie in a 300x300 view gives 60000 >
        // 30000, so scale = 1.5 and dy = (300 - 150) * 0.5 = 75. The canvas is moved down by 75
        // and scaled by 1.5.
        if (movieWidth * canvasHeight > canvasWidth * movieHeight) {
            scale = (float) canvasWidth / (float) movieWidth;
            dy = (canvasHeight - movieHeight * scale) * 0.5f;
        } else {
            scale = (float) canvasHeight / (float) movieHeight;
            dx = (canvasWidth - movieWidth * scale) * 0.5f;
        }

        int drawDX = (int) ((0 + dx) + 0.5f);
        int drawDY = (int) ((0 + dy) + 0.5f);
        canvas.translate(drawDX, drawDY);
        canvas.scale(scale, scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = 0;
        int measureHeight = 0;

        // With no movie the preferred size is 0x0. A decoded movie asks for its own size, with at
        // least 1 pixel per side. resolveSize still honours exact or at-most limits from the
        // parent.
        if (mMovie == null) {
            mMovieWidth = -1;
            mMovieHeight = -1;
        } else {
            measureWidth = mMovieWidth;
            measureHeight = mMovieHeight;
            if (measureWidth <= 0) measureWidth = 1;
            if (measureHeight <= 0) measureHeight = 1;
        }

        mCanvasWidth = resolveSize(measureWidth, widthMeasureSpec);
        mCanvasHeight = resolveSize(measureHeight, heightMeasureSpec);

        setMeasuredDimension(mCanvasWidth, mCanvasHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        decode();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the movie here means onAttachedToWindow must decode again when the view is
        // attached once more.
        mMovie = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            decode();
        } else {
            // A hidden view frees its movie, and becoming visible decodes it again, since decode
            // does nothing unless the view is visible.
            mMovie = null;
        }
    }

    private boolean playMovie(Canvas canvas) {
        boolean isFinished = false;
        long now = AnimationUtils.currentAnimationTimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // Example: for a duration of 500, passes end at 499. At relTime 600 the pass ends, the
        // frame at 499 is drawn and the start resets. A duration of 0 or 1 becomes 1000.
        int duration = mMovie.duration() - 1;
        if (duration <= 0) {
            duration = 1000;
        }
        int relTime = (int) (now - mMovieStart);
        if (relTime >= duration) {
            isFinished = true;
            mMovieStart = 0;
            relTime = duration;
        }
        mMovie.setTime(relTime);
        mMovie.draw(canvas, 0, 0);
        return isFinished;
    }

    @Override
    public void setGifResource(int id) {
        stopDownGif();
        // Parsed as (id != 0 && id != mGifResId) || mGifFilePath != null. The same id with no path
        // set is ignored, and any id, even 0, replaces a path that is set.
        if (id != 0 && id != mGifResId || mGifFilePath != null) {
            mGifResId = id;
            mGifFilePath = null;
            decode();
        }
    }

    private void stopDownGif() {
        if (downloadThread != null && downloadThread.isAlive()) {
            downloadThread.interrupt();
        }
    }

    public void setGifFileUrlOrPath(String fileUrlOrPath) {
        stopDownGif();
        // Returns early only while no resource id is set and the new value is null or equal to the
        // current path.
        if ((fileUrlOrPath == null || TextUtils.equals(fileUrlOrPath, mGifFilePath)) && mGifResId == 0)
            return;
        mGifFilePath = fileUrlOrPath;
        mGifResId = 0;
        // An http or "//" prefix means a network source, so decode waits until the download thread
        // posts it.
        if (mGifFilePath.startsWith("http") || mGifFilePath.startsWith("//")) {
            downloadGif(mGifFilePath);
        } else {
            decode();
        }
    }

    final void decode() {
        // Returns at once for a hidden view; the visibility change decodes later. A resource id
        // takes priority over a path.
        if (getVisibility() != VISIBLE) return;
        InputStream is = null;
        try {
            if (mGifResId != 0) {
                is = getResources().openRawResource(mGifResId);
            } else if (!TextUtils.isEmpty(mGifFilePath)) {
                // The URL is decoded from the block store; if readFileCache returns null, the
                // ByteArrayInputStream constructor throws and the catch reports the failure.
                if (mGifFilePath.startsWith("http") || mGifFilePath.startsWith("//")) {
                    is = new ByteArrayInputStream(readFileCache(mGifFilePath));
                } else {
                    is = new BufferedInputStream(new FileInputStream(mGifFilePath));
                }
            }
            if (is != null && is.markSupported()) {
                // Marks the stream with a read limit of its available byte count, so it can be
                // reset within that range.
                is.mark(is.available());
            }
            if (is != null) {
                mMovie = Movie.decodeStream(is);
                // A null decode result is reported through both listeners' onDecode as 0x0, while
                // having no stream at all goes to onPlayFail.
                if (mMovie != null) {
                    mMovieWidth = mMovie.width();
                    mMovieHeight = mMovie.height();
                } else {
                    mMovieWidth = 0;
                    mMovieHeight = 0;
                }
                if (listener != null) {
                    listener.onDecode(mMovieWidth, mMovieHeight);
                }
                if (mPlayListener != null) {
                    mPlayListener.onDecode(mMovieWidth, mMovieHeight);
                }
                // The layout request lets onMeasure pick up the new movie size.
                requestLayout();
                invalidate();
            } else {
                if (listener != null) {
                    listener.onDecode(0, 0);
                }
                if (mPlayListener != null) {
                    mPlayListener.onPlayFail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onDecode(0, 0);
            }
            if (mPlayListener != null) {
                mPlayListener.onPlayFail();
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void play() {
        // Resetting the start time makes the single pass begin at the first frame.
        mMovieStart = 0;
        mIsPlaying = true;
        mIsPlayed = false;
        mAutoPlay = false;
        invalidate();
    }

    @Override
    public void autoPlay() {
        // The start time is left as it is, so looping continues from the current clock origin.
        mAutoPlay = true;
        invalidate();
    }

    @Override
    public void stop() {
        // With every flag cleared, onDraw shows the first frame and schedules no further redraws.
        mIsPlaying = false;
        mAutoPlay = false;
        mIsPlayed = false;
        invalidate();
    }

    /**
     * 设置播放回调函数
     *
     * @param playListener 回调函数
     */
    public void setPlayListener(OnPlayListener playListener) {
        mPlayListener = playListener;
    }


    /**
     * 初始化cache、block
     */
    public static void initializeFileCache(final Context context) {
        //cache 已经初始化好了
        if (f.a()) {
            //初始化block
            initBlock();
        } else {
            // The block store setup runs off the calling thread; readFileCache and putFileCache
            // skip the store until f.a() returns true.
            new Thread(new Runnable() {
                public void run() {
                    initMultiCache(context);
                }
            }).start();
        }
    }

    /**
     * 初始化多缓存通道
     */
    static void initMultiCache(Context context) {
        // Calls f.a("apiCache", app context) only while f.a() returns false; an exception there is
        // printed, and initBlock still runs.
        if (!f.a()) {
            try {
                f.a("apiCache", context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //初始化文件操作块
        initBlock();
    }

    /**
     * 初始化块
     */
    private static void initBlock() {
        if (initBlock) {
            return;
        }
        // Block config values are passed on as given; initBlock is set to the boolean that f.a
        // returns.
        b_2 blockConfig = new b_2();
        blockConfig.a = 2;
        blockConfig.b = false;
        blockConfig.c = false;
        blockConfig.d = true;
        initBlock = f.a(GIF_BLOCK, blockConfig);
    }

    /**
     * Returns null whenever f.a() returns false, which downloadGif treats as a cache miss.
     */
    final byte[] readFileCache(String url) {
        byte[] data = null;
        if (f.a()) {
            data = f.a(GIF_BLOCK, url);
        }
        return data;
    }

    /**
     * Synchronized on this view, so it only orders writes made through the same instance.
     */
    synchronized final boolean putFileCache(String url, byte[] data) {
        boolean isSuc = false;
        if (f.a()) {
            isSuc = f.a(GIF_BLOCK, url, data, true, -1);
        }
        return isSuc;
    }

    public void setDecodeListener(DecodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    /**
     * onDecode receives 0x0 when the decoder returns null; onPlayFail fires when no stream could
     * be opened, on exceptions, and on each draw with no movie.
     */
    public interface OnPlayListener {
        void onDecode(int w, int h);

        void onPlayEnd();

        void onPlayFail();
    }

    /**
     * Receives 0x0 for every failed or empty decode.
     */
    public interface DecodeListener {
        void onDecode(int w, int h);
    }
}
