/*
 * Serves Flutter image requests through Phenix. request adds a scheme to the URL and lets a
 * registered biz handler rewrite or claim the request. It then builds a CDN URL from the query
 * options and display density, and posts a Phenix fetch to the main thread. The returned
 * AlicdnImageRequest ties the Flutter Response to the Phenix ticket, so cancel can stop the fetch
 * and the success and fail listeners can finish the response. Animated results are wrapped in
 * AlicdnAnimatedBitmap, which redraws frames into one reusable bitmap, timed on a shared
 * background thread.
 */
package alibaba.com.alicdn_image_flutter_plugin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import io.flutter.plugin.external_adapter_image.ExternalAdapterImageProvider;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlicdnImageProvider implements ExternalAdapterImageProvider
{
    /**
     * When non-null, each method of this class forwards its arguments to ipc$dispatch and skips
     * its own body. The nested classes each check their own hook the same way.
     */
    public static transient IpChange $ipChange;

    /**
     * a shared {@link Handler} for AnimatedDrawable.Callback
     */
    private static Handler animateHandler;

    static {
        // Started once at class load and never stopped. Its looper runs the frame callbacks
        // scheduled by every AlicdnAnimatedBitmap.
        HandlerThread thread = new HandlerThread("AlicdnFlutterAnimated");
        thread.start();
        animateHandler = new Handler(thread.getLooper());
    }

    /**
     * System display scale, read once at construction, that turns logical target sizes into pixel
     * sizes for decideUrl.
     */
    private final double density;
    /**
     * The Phenix fetch is posted here, so it always starts on the main thread whatever thread
     * calls request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Biz name to handler, looked up by the "alicdn_biz" extra. ConcurrentHashMap.get throws on a
     * null key, which is why the name is null-checked before the lookup.
     */
    private Map<String, AlicdnImageFlutterPluginBiz.Handler> pluginHandlers;

    public AlicdnImageProvider()
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        density = (double)displayMetrics.density;

        pluginHandlers = new ConcurrentHashMap<>();
    }

    /**
     * Returns a Request at once, and the image arrives later through response.finish. The
     * exception is when a biz handler claims the request, in which case the handler's own Request
     * is returned and nothing below runs.
     */
    @Override
    public Request request(@NonNull String s,
                           int target_width, int target_height,
                           Map<String, String> query_parameters,
                           Map<String, String> extra_infos,
                           @NonNull Response response) {

        IpChange $ipChange = AlicdnImageProvider.$ipChange;
        if ($ipChange != null) {
            Object[] args = new Object[]{this, s,
                    target_width, target_height,
                    query_parameters, extra_infos,
                    response};

            return (Request)$ipChange.
                    ipc$dispatch("request.(Ljava/lang/String;"
                     + "IILjava/util/Map;Ljava/util/Map;Lio/flutter/plugin/external_adapter_image/"
                     + "ExternalAdapterImageProvider$Response;)"
                     + "Lio/flutter/plugin/external_adapter_image/"
                     + "ExternalAdapterImageProvider$Request;", args);
        } else {
        // A URL starting with "//" gains the "https:" prefix before the handler sees it, so both
        // the handler and the default path get a URL with a scheme.
        if (s.startsWith("//")) {
            s = "https:" + s;
        }

        if (extra_infos != null) {
            // plugin executing query.

            String alicdn_biz_name = extra_infos.get("alicdn_biz");

            // plugin execution query.
            if (alicdn_biz_name != null) {
                // if a handler is registered on this biz.

                AlicdnImageFlutterPluginBiz.Handler handler = pluginHandlers.get(alicdn_biz_name);

                // handle receives the URL already returned by rewriteURL, and that same rewritten
                // URL feeds the default path if handle does not claim the request.
                if (handler != null) {

                    // do url `rewrite`.

                    s = handler.rewriteURL(s, target_width,
                                            target_height,
                                            query_parameters, extra_infos);

                    // do `request` query processing.

                    AlicdnImageFlutterPluginBiz.HandlerRequest handler_request = handler.handle(s, target_width, target_height,
                                                                     query_parameters,
                                                                     extra_infos,
                                                                     response);

                    // The handler must return a non-null HandlerRequest, because handled is read
                    // without a check.
                    if (handler_request.handled) {
                        return handler_request.request;
                    }
                }
            }
        }

        // When quality is "Original", decideUrl is skipped and the URL is loaded exactly as given,
        // so the sharp and webp options have no effect.
        boolean originalImage = false;

        ImageStrategyConfig.Builder config_builder = ImageStrategyConfig.newBuilderWithName("AliFlutter");

        if (query_parameters != null) {
            String value;

            // Only the exact, case-sensitive values "Always" and "Never" change the builder. A
            // missing key or any other value keeps its default.
            value = query_parameters.get("sharp");
            if (value != null) {
                if (value.equals("Always")) {
                    config_builder.enableSharpen(true);
                } else if (value.equals("Never")) {
                    config_builder.enableSharpen(false);
                }
            }

            // Low, Normal and High map to q30, q60 and q90. Any other value keeps the default
            // quality.
            value = query_parameters.get("quality");
            if (value != null) {
                if (value.equals("Original")) {
                    originalImage = true;
                } else if (value.equals("Low")) {
                    config_builder.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q30);
                } else if (value.equals("Normal")) {
                    config_builder.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q60);
                } else if (value.equals("High")) {
                    config_builder.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q90);
                }
            }

            value = query_parameters.get("webp");
            if (value != null) {
                // "Always" both enables WebP and forces it on, while "Never" only disables it.
                if (value.equals("Always")) {
                    config_builder.enableWebP(true);
                    config_builder.forceWebPOn(true);
                } else if (value.equals("Never")) {
                    config_builder.enableWebP(false);
                }
            }
        }

        // Logical sizes are scaled by density and truncated, and a zero or negative side is passed
        // as -1. For example, with density 2.75 a 100 x 40 target asks for 275 x 110 pixels.
        String url = originalImage ? s : ImageStrategyDecider.decideUrl(
                s,
                target_width <= 0 ? -1 : (int)(target_width * density),
                target_height <= 0 ? -1 : (int)(target_height * density),
                config_builder.build()
        );

        // Logs the incoming URL, the target size and the decided URL to stdout on every
        // default-path request.
        System.out.printf("[AliCDN] url: %s, target: %d * %d, parsed: %s, args: %s\n",
                s, target_width, target_height, url,
                String.valueOf(query_parameters));

        final PhenixCreator creator = Phenix.instance().load(url).releasableDrawable(false);

        // Every extra_infos entry, including alicdn_biz itself, is also passed to the loader as an
        // extra.
        if (extra_infos != null) {
            for (Map.Entry<String, String> e: extra_infos.entrySet()) {
                creator.addLoaderExtra(e.getKey(), e.getValue());
            }
        }

        // Built with the decided URL, so getUrl and the finish logs report what was actually
        // fetched, not the URL Flutter sent.
        final AlicdnImageRequest imageRequest =
                new AlicdnImageRequest(url, response);

        // Both listeners are attached before the fetch is posted, so any result the creator
        // reports reaches them.
        creator.succListener(new AlicdnPhenixSuccListener(imageRequest));
        creator.failListener(new AlicdnPhenixFailListener(imageRequest));
        // The fetch runs later on the main thread, so request returns before loading begins.
        mainHandler.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run()
            {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    Object[] args = new Object[]{this};
                    ipChange.ipc$dispatch("run.()V", args);
                } else {
                    
                    PhenixTicket ticket = creator.fetch();

                    // If cancel already ran, setTicket stores nothing, because canceled is checked
                    // there.
                    imageRequest.setTicket(ticket);
                }
            }
        });
        // The caller keeps this object in order to cancel the load.
        return imageRequest;
        }
    }



    /**
     * Turns a final Phenix success into an Image and finishes the Flutter response. The request is
     * held weakly, so if it has been collected, get returns null and the event is ignored.
     */
    public class AlicdnPhenixSuccListener implements IPhenixListener<SuccPhenixEvent>
    {
        public static transient IpChange $ipChange;

        private final WeakReference<AlicdnImageRequest> request;

        public AlicdnPhenixSuccListener(@NonNull AlicdnImageRequest request)
        {
            this.request = new WeakReference<AlicdnImageRequest>(request);
        }

        @Override
        public boolean onHappen(SuccPhenixEvent succPhenixEvent)
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, succPhenixEvent};
                return ((Boolean) ipChange.ipc$dispatch("onHappen.(Lcom/taobao/phenix/intf/event/SuccPhenixEvent;)Z", objArr)).booleanValue();
            } else {
                Image image;
                AlicdnImageRequest imageRequest = request.get();
                if (imageRequest != null) {
                    // A null event still finishes the response, with a null image.
                    if (succPhenixEvent == null) {
                        imageRequest.finish(null);
                    } else if (!succPhenixEvent.isIntermediate()) {

                        image = null;

                        BitmapDrawable drawable = succPhenixEvent.getDrawable();
                        if (drawable != null) {
                            // Animated drawables are wrapped so frames can be drawn into a buffer
                            // bitmap. Any other drawable is passed as its own bitmap.
                            if (drawable instanceof AnimatedImageDrawable) {
                                AlicdnAnimatedBitmap animatedBitmap = new AlicdnAnimatedBitmap((AnimatedImageDrawable) drawable);
                                image = new Image(animatedBitmap);
                            } else {
                                if (drawable instanceof ReleasableBitmapDrawable) {
                                    ((ReleasableBitmapDrawable) drawable).downgrade2Passable();
                                }
                                Bitmap bitmap = drawable.getBitmap();
                                if (bitmap != null) {
                                    image = new Image(bitmap);
                                }
                            }
                        }

                        // If no Image was built (null drawable or null bitmap), the log shows 0 *
                        // 0 and finish receives null, the same result as a failure.
                        final Bitmap bitmap = image == null ? null : image.getBitmap();
                        System.out.printf("[AliCDN] Request finish. %d * %d, %s\n",
                                bitmap == null ? 0 : bitmap.getWidth(),
                                bitmap == null ? 0 : bitmap.getHeight(),
                                imageRequest.getUrl());

                        imageRequest.finish(image);
                    }
                }

                // Every path returns false.
                return false;
            }
        }
    }

    /**
     * Logs the URL and finishes the response with a null image, the same outcome as a success that
     * yields no bitmap.
     */
    public class AlicdnPhenixFailListener implements IPhenixListener<FailPhenixEvent>
    {
        public static transient IpChange $ipChange;

        private final WeakReference<AlicdnImageRequest> request;

        public AlicdnPhenixFailListener(@NonNull AlicdnImageRequest request)
        {
            this.request = new WeakReference<AlicdnImageRequest>(request);
        }

        @Override
        public boolean onHappen(FailPhenixEvent failPhenixEvent)
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, failPhenixEvent};
                return ((Boolean) ipChange.ipc$dispatch("onHappen.(Lcom/taobao/phenix/intf/event/FailPhenixEvent;)Z", objArr)).booleanValue();
            } else {
                AlicdnImageRequest imageRequest = request.get();
                if (imageRequest != null) {
                    System.out.printf("[AliCDN] Request finish failed. %s\n",
                            imageRequest.getUrl());
                    imageRequest.finish(null);
                }

                return false;
            }
        }
    }

    /**
     * Pairs one Flutter Response with the Phenix ticket serving it. The ticket is set after the
     * posted fetch runs and cleared by cancel.
     */
    public class AlicdnImageRequest implements Request
    {
        public static transient IpChange $ipChange;

        private final String url;
        private final Response response;
        /**
         * Once set by cancel it is never reset, so setTicket ignores any ticket that arrives
         * afterwards.
         */
        private boolean canceled = false;
        /**
         * Held weakly, so this request does not keep the ticket alive. It is null before the fetch
         * runs and after cancel.
         */
        private WeakReference<PhenixTicket> ticket;

        public AlicdnImageRequest(@NonNull String url,
                                  @NonNull Response response)
        {
            this.url = url;
            this.response = response;
        }

        public void setTicket(@NonNull PhenixTicket ticket)
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, ticket};
                ipChange.ipc$dispatch("setTicket.(Lcom/taobao/phenix/intf/PhenixTicket;)V", objArr);
            } else if (!canceled) {

                this.ticket = new WeakReference<PhenixTicket>(ticket);
            }
        }

        @Override
        public void cancel()
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                ipChange.ipc$dispatch("cancel.()V", objArr);
                return;
            }
            // The flag is set before the ticket is read, so a fetch that completes posting later
            // cannot store a ticket via setTicket.
            canceled = true;
            if (ticket != null) {

                PhenixTicket phenixTicket = ticket.get();

                if (phenixTicket != null) {
                    phenixTicket.cancel();
                }

                // Cleared so that a second cancel finds no ticket and does nothing more.
                ticket = null;
            }
        }

        public void finish(Image image)
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, image};
                ipChange.ipc$dispatch("finish.(Lio/flutter/plugin/external_adapter_image/ExternalAdapterImageProvider$Image;)V", objArr);
            } else {
                // Forwards the image to the Flutter response. The image is null on failure or when
                // no bitmap could be taken.
                response.finish(image);
            }
        }

        public String getUrl()
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
            }
            return url;
        }
    }

    /**
     * Renders an animated drawable into one ARGB_8888 bitmap of its intrinsic size. As the
     * drawable's callback, it draws each invalidated frame into that bitmap and queues frame
     * timing on the shared animation thread.
     */
    public class AlicdnAnimatedBitmap implements AnimatedBitmap, Drawable.Callback
    {
        public static transient IpChange $ipChange;

        private AnimatedImageDrawable drawable;
        private Bitmap bitmap;
        /**
         * Bound to the buffer bitmap in the constructor, so every draw through it lands in that
         * bitmap.
         */
        private Canvas canvas = new Canvas();

        public AlicdnAnimatedBitmap(AnimatedImageDrawable src)
        {
            drawable = src;
            int width = src.getIntrinsicWidth();
            int height = src.getIntrinsicHeight();
            // Uses 4 bytes per pixel, so a 300 x 200 image takes 240,000 bytes for as long as this
            // object is kept.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            // The bounds match the bitmap exactly, so each frame fills the whole buffer.
            src.setBounds(new Rect(0, 0, width, height));
            // Registering as the callback routes the drawable's invalidate and schedule calls to
            // the methods below.
            src.setCallback(AlicdnAnimatedBitmap.this);
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who)
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, who};
                ipChange.ipc$dispatch("invalidateDrawable.(Landroid/graphics/drawable/Drawable;)V", objArr);
                return;
            }
            // Draws the current frame over the previous one in the same buffer, and
            // getBufferBitmap keeps returning that one bitmap object.
            who.draw(canvas);
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who,
                                     @NonNull Runnable what,
                                     long when)
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, who, what, new Long(when)};
                ipChange.ipc$dispatch("scheduleDrawable.(Landroid/graphics/drawable/Drawable;Ljava/lang/Runnable;J)V", objArr);
                return;
            }
            // Drawables pass an uptimeMillis-based time, which is what postAtTime expects. The
            // frame runnable then runs on the animation thread, not the main thread.
            animateHandler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who,
                                       @NonNull Runnable what)
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, who, what};
                ipChange.ipc$dispatch("unscheduleDrawable.(Landroid/graphics/drawable/Drawable;Ljava/lang/Runnable;)V", objArr);
                return;
            }
            // Removes every pending posting of this runnable from the shared handler.
            animateHandler.removeCallbacks(what);
        }

        @Override
        public Bitmap getBufferBitmap()
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Bitmap) ipChange.ipc$dispatch("getBufferBitmap.()Landroid/graphics/Bitmap;", new Object[]{this});
            }
            return bitmap;
        }

        @Override
        public double getDuration()
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getDuration.()D", new Object[]{this})).doubleValue();
            }
            // Converts milliseconds to seconds in float, then widens to double. For example, 1500
            // ms returns 1.5.
            return drawable.getDurationMs() / 1000f;
        }

        @Override
        public int getFrameCount()
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getFrameCount.()I", new Object[]{this})).intValue();
            }
            return drawable.getFrameCount();
        }

        @Override
        public void start()
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                ipChange.ipc$dispatch("start.()V", objArr);
                return;
            }
            // Starting the drawable begins the invalidate and schedule cycle that refreshes the
            // buffer bitmap.
            drawable.start();
        }

        @Override
        public void stop()
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                ipChange.ipc$dispatch("stop.()V", objArr);
                return;
            }
            drawable.stop();
        }
    }
}
