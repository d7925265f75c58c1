/*
 * Shows a GIF animation and sizes and scales it to fit the view, and hands other image paths to
 * the inherited URL loader. A source comes from the layout's src attribute, from setResourceId, or
 * from setUrlOrPath. Resource ids and GIF URLs start a GifDecodeTask. Its background step fetches
 * bytes that are not yet cached, decodes them into a Movie and writes source and final sizes into
 * fields shared with the view. Its UI-thread step then notifies the DecodeListener, requests
 * layout and redraw, and stores downloaded bytes in a persistent cache block. onDraw scales the
 * canvas in fitCanvas and picks a frame from elapsed uptime in drawFrame. Without auto-play, a
 * stop icon covers the first frame until a click plays one loop.
 */
package com.taobao.alijk.view;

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
import anetwork.channel.degrade.DegradableNetwork;

import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.alijk.res.BaseResources;
import com.taobao.nbcache.BlockConfig;
import com.taobao.nbcache.CacheStore;
import com.tmall.wireless.ui.widget.TMImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JkImageGifView extends JKUrlImageView implements View.OnClickListener, TMImageView.LoadSuccListener {
    /**
     * Static, so it is shared by every instance: once any instance opens the cache block, later
     * instances skip opening it.
     */
    private static boolean cacheInitialized;
    public final String logTag;
	private Movie movie;
	/**
	 * Uptime in milliseconds at which the current loop began; 0 means the next drawFrame starts a
	 * new loop.
	 */
	private long movieStart;
    private int gifResId;
	/**
	 * Content size in pixels, excluding padding. With useOriginSize it comes from the decoded size
	 * times scale; otherwise onDraw recomputes it from the measured size.
	 */
	private int finalWidth;
	private int finalHeight;
    private int srcWidth;
    private int srcHeight;
    private boolean playing;
	private DecodeListener decodeListener;
    private boolean autoPlay;
    private boolean useOriginSize;
    private String currentPath;
    private int offsetX;
    private int offsetY;
    private float fitScale;
    /**
     * Decoded pixel sizes are multiplied by this. For example, density 3.0 gives 1.0, and density
     * 2.0 gives about 0.667, so a 300 px wide GIF measures 200 px.
     */
    private float scale;
    private float minScaleBase;
    private float density;

    /**
     * Decoded only when setAutoPlay(false) is called; it is drawn only in the stopped,
     * non-auto-play state.
     */
    private Bitmap stopIcon;


    public JkImageGifView(Context context) {
        this(context, null, 0);
        Log.d("JkImageGifView", "PowerImageView     1");
    }

    public JkImageGifView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public JkImageGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logTag = "JkImageGifView";
        autoPlay = true;
        useOriginSize = false;
        Log.d("JkImageGifView", "JkImageGifView    3");
        initView(context, attrs);
    }

    /**
     * Assigns useOriginSize before initView, so the first resource decode already applies scaled
     * origin sizing.
     */
    public JkImageGifView(Context context, AttributeSet attrs, int defStyleAttr, boolean mUseOriginSize) {
        super(context, attrs, defStyleAttr);
        logTag = "JkImageGifView";
        autoPlay = true;
        useOriginSize = false;
        Log.d("JkImageGifView", "JkImageGifView    3");
        this.useOriginSize = mUseOriginSize;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        density = context.getResources().getDisplayMetrics().density;
        minScaleBase = 3.0f;
        // Registers this view for load results, so onSuccess can size images that are not GIFs and
        // are loaded by the inherited loader.
        setSuccListener(this);

        scale = density / minScaleBase;

        if (attrs != null) {
            this.gifResId = getSrcResId(attrs);
        }

        Log.d(this.logTag, "initView resID:" + this.gifResId);
        // Returns at once when no src resource was found, leaving movie null so onDraw uses the
        // inherited drawing.
        loadResource(this.gifResId);
        this.initCache(context);
    }

    /**
     * Removes the background once a GIF has been decoded.
     */
    private void clearImage() {
        this.setBackgroundResource(0);
    }

    public void initCache(final Context context) {
        // When the store is ready, the block is opened on the calling thread. Otherwise the store
        // init and block open both run on a new thread.
        if(CacheStore.isReady()) {
            this.initBlockCache();
        } else {
            // Cache setup may be slow, so it runs off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initCacheWithApp(context);
                }
            }, "JkGifCacheInitThread").start();
        }
    }

    private void initCacheWithApp(Context context) {
        // Checked again because another thread may have made the store ready in the meantime. An
        // init failure is only printed, and the block open is still attempted.
        if (!CacheStore.isReady()) {
            try {
                CacheStore.init("apiCache", context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.initBlockCache();
    }

    private void initBlockCache() {
        if (cacheInitialized) {
            return;
        }

        BlockConfig config = new BlockConfig();
        config.type = 2;
        config.compressed = false;
        config.encrypted = false;
        config.persistent = true;
        // Stores the open result, so a failed open leaves the flag false and a later instance
        // tries again.
        cacheInitialized = CacheStore.openBlock("jkGifBlock", config);
    }

    private void loadResource(int resID) {
        if(resID == 0) {
            return;
        }

        // A null URL with fromResource true, plus an empty byte array, makes download skip the
        // network; decodeBytes then reads the raw resource through gifResId.
        JkImageGifView.GifDecodeTask task = new JkImageGifView.GifDecodeTask(getSystemApp(), null, true);
        task.execute(new byte[][]{new byte[0]});
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning auto-play off also makes the view clickable for a single play. Turning it back
        // on leaves that listener in place.
        if(!this.autoPlay) {
            this.stopIcon = BitmapFactory.decodeResource(this.getResources(), BaseResources.IconIds.selvodor_gif_stop_icon);
            this.setOnClickListener(this);
        }

        this.invalidate();
    }

    public void setResourceId(int resourceId) {
        Log.d("JkImageGifView", "setResourceId mGifResId: " + resourceId);
        this.gifResId = resourceId;
        // Clears the remembered path, so a later setUrlOrPath call with the earlier path is not
        // skipped as a duplicate.
        this.currentPath = null;
        // Shows the resource as a still image until the background decode replaces it with the
        // movie.
        this.setImageResource(resourceId);
        JkImageGifView.GifDecodeTask task = new JkImageGifView.GifDecodeTask(getSystemApp(), null, true);
        task.execute(new byte[][]{new byte[0]});
    }

    public void setUrlOrPath(String path) {
        Log.d("JkImageGifView", "setUrlOrPath path: " + path);
        // A null path, or the same path as the current one, is ignored.
        if (path != null && !TextUtils.equals(path, this.currentPath)) {
            this.currentPath = path;
            this.gifResId = 0;
            if(this.isGifUrl2(path)) {
                // Cached bytes go straight to the task; if the read gives null or empty bytes, the
                // task downloads the URL instead.
                byte[] cacheData = this.readCache(path);
                JkImageGifView.GifDecodeTask task = new JkImageGifView.GifDecodeTask(getSystemApp(), path, false);
                task.execute(new byte[][]{cacheData});
            } else {
                // Clearing the movie makes onDraw fall back to the inherited drawing of the URL
                // image.
                this.movie = null;
                if(this.useOriginSize) {
                    setRawImageUrl(path);
                } else {
                    this.setImageUrl(path);
                }
            }

        }
    }

    public void setUseOriginSize(boolean mUseOriginSize) {
        this.useOriginSize = mUseOriginSize;
    }

    public void setDecodeListener(DecodeListener decodeListener) {
        this.decodeListener = decodeListener;
    }

    private boolean isGifUrl2(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith(".gif") && (url.startsWith("http") || url.startsWith("//"));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only matters when auto-play is off, because the auto-play branch of onDraw ignores
        // playing.
        this.setPlayState(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.setPlayState(false);
    }

    public void setPlayState(boolean play) {
        this.playing = play;
        this.invalidate();
    }

    /**
     * Starts one loop; onDraw sets playing back to false when drawFrame reports that the loop
     * ended.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == this.getId()) {
            this.playing = true;
            this.invalidate();
        }

    }

    /**
     * Reads the initial Application from the framework's ActivityThread through reflection and
     * returns null on any failure; the result serves as the download context.
     */
    private static Application getSystemApp() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            Field mInitialApplication = activityThread.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            Object target_object = currentActivityThread.invoke((Object)null);
            return (Application)mInitialApplication.get(target_object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private byte[] readCache(String url) {
        return CacheStore.isReady()?CacheStore.read("jkGifBlock", url):null;
    }

    /**
     * Synchronized so that writes from several tasks on this view do not overlap. Returns false
     * without writing while the store is not ready.
     */
    private synchronized boolean writeCache(String url, byte[] data) {
        return CacheStore.isReady()?CacheStore.write("jkGifBlock", url, data, true, -1):false;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("JkImageGifView", "onMeasure mFinalWidth: " + this.finalWidth + ", mFinalHeight: " + this.finalHeight);
        // With origin sizing, the parent's measure specs are overridden by the decoded size plus
        // padding. Before any decode, both sizes are 0, so the view is only as large as its
        // padding.
        if(this.useOriginSize) {
            this.setMeasuredDimension(this.finalWidth + this.getPaddingLeft() + this.getPaddingRight(), this.finalHeight + this.getPaddingTop() + this.getPaddingBottom());
        } else {
            this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
		if(this.movie == null) {
			super.onDraw(canvas);
		} else {
			canvas.save();
			// Without origin sizing, the content box follows the view's measured size minus
			// padding on every draw.
			if(!this.useOriginSize) {
				this.finalWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
				this.finalHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
			}

			this.fitCanvas(canvas);
			// Auto-play loops forever by invalidating after every frame.
			if(this.autoPlay) {
				this.drawFrame(canvas);
				this.invalidate();
            } else if(playing) {
                boolean finish = this.drawFrame(canvas);
                if(finish) {
                    playing = false;
                }
                this.invalidate();
            } else {
                this.movie.setTime(0);
                this.movie.draw(canvas, 0.0F, 0.0F);
                int offsetX = (this.finalWidth - this.stopIcon.getWidth()) / 2;
                int offsetY = (this.finalHeight - this.stopIcon.getHeight()) / 2;
                canvas.drawBitmap(this.stopIcon, (float)offsetX, (float)offsetY, null);
            }

			canvas.restore();
		}
	}

    /**
     * Either shrinks the frame to fit and centers it, or enlarges it anchored at the top-left
     * corner; equal sizes get no transform. For example, a 400x200 source in a 200x200 box gives
     * fitScale min(1.0, 0.5) = 0.5, offsetX 0 and offsetY round((200-100)*0.5) = 50. A 100x100
     * source in a 300x200 box gives fitScale 2.0, drawn 200x200 at the top-left.
     */
    private void fitCanvas(Canvas canvas) {
        if(this.finalHeight < this.srcHeight || this.finalWidth < this.srcWidth) {
            this.fitScale = Math.min((float)this.finalHeight / (float)this.srcHeight, (float)this.finalWidth / (float)this.srcWidth);
            this.offsetX = Math.round(((float)this.finalWidth - (float)this.srcWidth * this.fitScale) * 0.5F);
            this.offsetY = Math.round(((float)this.finalHeight - (float)this.srcHeight * this.fitScale) * 0.5F);
            canvas.translate((float)this.offsetX + 0.5F + (float)this.getPaddingLeft(), (float)this.offsetY + 0.5F + (float)this.getPaddingTop());
            canvas.scale(this.fitScale, this.fitScale);
        } else if(this.finalHeight > this.srcHeight || this.finalWidth > this.srcWidth) {
            this.fitScale = Math.min((float)this.finalHeight / (float)this.srcHeight, (float)this.finalWidth / (float)this.srcWidth);
            canvas.translate((float)0 + 0.5F + (float)this.getPaddingLeft(), (float)0 + 0.5F + (float)this.getPaddingTop());
            canvas.scale(this.fitScale, this.fitScale);
        }

    }
	
	/**
	 * Picks the frame from elapsed time modulo duration, and treats a zero duration as 1000 ms.
	 * For example, with duration 800 and 850 ms elapsed, it draws time 50, returns true and resets
	 * movieStart, so the next call starts a new loop.
	 */
	private boolean drawFrame(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (this.movieStart == 0L) {
            this.movieStart = now;
        }

        int duration = this.movie.duration();
        if (duration == 0) {
            duration = 1000;
        }

        int relTime = (int)((now - this.movieStart) % (long)duration);
        this.movie.setTime(relTime);
        this.movie.draw(canvas, 0.0F, 0.0F);
        if(now - this.movieStart >= (long)duration) {
            this.movieStart = 0L;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns the resource id of the first attribute named src, or 0 when it is absent or holds no
     * resource reference.
     */
    private int getSrcResId(AttributeSet attrs) {
        for(int i = 0; i < attrs.getAttributeCount(); ++i) {
            String attr = attrs.getAttributeName(i);
            if(attr.equals("src")) {
                int resoid = attrs.getAttributeResourceValue(i, 0);
                return resoid;
            }
        }

        return 0;
    }

    @Override
    public void onSuccess(ImageView imageView, String url, Drawable drawable, boolean result) {
        // Sizes change only with origin sizing. The final size is the drawable's intrinsic size
        // times scale, followed by a relayout and a listener notice.
        if(url != null) {
            if(this.useOriginSize) {
                this.srcWidth = drawable.getIntrinsicWidth();
                this.srcHeight = drawable.getIntrinsicHeight();
                this.finalHeight = (int)((float)this.srcHeight * this.scale);
                this.finalWidth= (int)((float)this.srcWidth * this.scale);
                this.requestLayout();
                if(this.decodeListener != null) {
                    this.decodeListener.onSizeDecided(this.finalWidth, this.finalHeight);
                }
            }
        }

        Log.d("JkImageGifView", "onSuccess mFinalWidth: " + this.finalWidth + ", mFinalHeight: " + this.finalHeight);
    }

    /**
     * Receives the final content width and height in pixels, as held in the view's fields at the
     * time of the call.
     */
    public interface DecodeListener {
        void onSizeDecided(int width, int height);
    }

    /**
     * An inner class: its background step writes the outer view's movie and size fields, and its
     * UI-thread step reads them.
     */
    public class GifDecodeTask extends AsyncTask<byte[], Void, byte[]> {
        private Context context;
        private String url;
        private boolean fromResource;

        public GifDecodeTask(Context context, String url, boolean fromResource) {
            this.context = context;
            this.url = url;
            this.fromResource = fromResource;
        }


        @Override
        protected byte[] doInBackground(byte[]... params) {
            return this.download(params);
        }



        @Override
        protected void onPostExecute(byte[] result) {
            this.applyResult(result);
        }

        /**
         * Goes to the network only for URL tasks that have no cached bytes, with 15 s connect and
         * read timeouts, redirects and 3 retries. Any exception, or a response that fails the
         * check, leaves data as it was passed. Decoding runs here, on the worker thread, before
         * the bytes are returned.
         */
        protected byte[] download(byte[]... bytes) {
            byte[] data = bytes[0];
            if(!fromResource && (data == null || data.length == 0)) {
                try {
                    DegradableNetwork network = new DegradableNetwork(this.context);
                    Request request = new anetwork.channel.c.l(this.url);
                    request.setConnectTimeout(15000);
                    request.setMethod("GET");
                    request.setReadTimeout(15000);
                    request.setFollowRedirects(true);
                    request.setRetryTime(3);
                    anetwork.channel.h response = network.syncSend(request, this.context);
                    if(response.a() == 200) {
                        data = response.c();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.decodeBytes(data, fromResource);
            return data;
        }

        protected void applyResult(byte[] data) {
            if(JkImageGifView.this.decodeListener != null) {
                JkImageGifView.this.decodeListener.onSizeDecided(JkImageGifView.this.finalWidth, JkImageGifView.this.finalHeight);
            }

            JkImageGifView.this.clearImage();
            JkImageGifView.this.requestLayout();
            JkImageGifView.this.invalidate();
            // Only URL tasks with non-empty bytes write to the cache, so resource tasks never do.
            // Bytes that came from the cache are written back as well.
            if(this.url != null && data != null && data.length > 0) {
                JkImageGifView.this.writeCache(this.url, data);
            }

        }

        private void decodeBytes(byte[] data, boolean fromResource) {
            // Skipped entirely when the view is not visible at that moment, so the previous movie
            // and sizes stay in place.
            if(JkImageGifView.this.getVisibility() == View.VISIBLE) {
                InputStream is = null;
                InputStream isBitmap = null;

                try {
                    // A resource task reads the raw resource; a GIF URL task wraps the bytes. A
                    // null byte array makes the stream constructor throw, the outer catch absorbs
                    // it, and the movie stays unchanged.
                    if(fromResource && JkImageGifView.this.gifResId != 0) {
                        is = JkImageGifView.this.getResources().openRawResource(JkImageGifView.this.gifResId);
                    } else if(JkImageGifView.this.isGifUrl2(url)) {
                        is = new ByteArrayInputStream(data);
                    }

                    if (is != null) {
                        try {
                            // Assigned even when decoding fails, so a failed decode clears any
                            // earlier movie.
                            JkImageGifView.this.movie = Movie.decodeStream(is);
                            if(JkImageGifView.this.movie != null) {
                                JkImageGifView.this.srcWidth = JkImageGifView.this.movie.width();
                                JkImageGifView.this.srcHeight = JkImageGifView.this.movie.height();
                                // Without origin sizing, the final size is left for onDraw to
                                // derive from the measured size.
                                if(JkImageGifView.this.useOriginSize) {
                                    JkImageGifView.this.finalHeight = (int)((float)JkImageGifView.this.srcHeight * JkImageGifView.this.scale);
                                    JkImageGifView.this.finalWidth= (int)((float)JkImageGifView.this.srcWidth * JkImageGifView.this.scale);
                                }
                            } else {
                                // Not an animated image: fall back to a still bitmap for the size
                                if(fromResource && JkImageGifView.this.gifResId != 0) {
                                    isBitmap = JkImageGifView.this.getResources().openRawResource(JkImageGifView.this.gifResId);
                                } else if(JkImageGifView.this.isGifUrl2(url)) {
                                    isBitmap = new ByteArrayInputStream(data);
                                }

                                if(isBitmap != null) {
                                    Bitmap bitmap = BitmapFactory.decodeStream(isBitmap);
                                    JkImageGifView.this.srcHeight = bitmap.getHeight();
                                    JkImageGifView.this.srcWidth = bitmap.getWidth();
                                    // Unlike the movie branch, the still-bitmap branch sets the
                                    // final size whether or not origin sizing is on.
                                    JkImageGifView.this.finalHeight = (int)((float)JkImageGifView.this.srcHeight * JkImageGifView.this.scale);
                                    JkImageGifView.this.finalWidth= (int)((float)JkImageGifView.this.srcWidth * JkImageGifView.this.scale);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No usable source, so onDraw falls back to the inherited drawing.
                        JkImageGifView.this.movie = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if(isBitmap != null) {
                        try {
                            isBitmap.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                Log.d("JkImageGifView", "decode mFinalWidth: " + JkImageGifView.this.finalWidth + ", mFinalHeight: " + JkImageGifView.this.finalHeight);
            }
        }
    }
}
