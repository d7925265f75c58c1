/*
 * Loads thumbnail bitmaps for media store items on a small pool of HandlerThreads, backed by
 * Universal Image Loader's memory and disk caches. The constructor configures and initialises the
 * image loader singleton and starts the workers. dispatchLoad then posts a LoadTask to one worker,
 * which calls loadBitmap on that thread. loadBitmap checks the shared memory cache, then asks
 * MediaStore for a mini thumbnail, then decodes from the item's file path, rotating image items by
 * their stored angle. Cached bitmaps live in the loader singleton, so clearMemoryCache empties
 * them for every user of it.
 */
package com.uc.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.uc.f.cache.model.CacheItem;
import com.uc.f.cache.model.DefaultCacheItem;
import com.uc.f.cache.model.IndexedCacheItem;
import com.uc.texture.util.CacheKeys;
import com.uc.texture.debug.DebugFlags;

import java.util.Random;

public class BitmapProvider {
  private String tag = "BitmapProvider";
  private Context context;
  private int snapSize = 1080;
  private int thumbnailSize = 512;
  private SparseArray<Thread> threads;
  private SparseArray<Handler> handlers;
  private int threadCount = 0;
  private Random random;
  /**
   * Read once when the provider is built; LoadTask also reads it to decide whether to log timing.
   */
  boolean logEnabled = DebugFlags.getInstance().isDebugEnabled();

  public BitmapProvider(Context context) {
        this.context = context;

        ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(context);
        configuration.threadPriority(3);
        configuration.diskCacheFileNameGenerator(new Md5FileNameGenerator());

        // Leaves two cores free but never drops below one thread: 8 cores give 6, and 2 or fewer
        // give 1. The same count sizes the loader's pool and the handler threads below, and keeps
        // random.nextInt from getting a zero bound.
        int taskCount = Math.max(Runtime.getRuntime().availableProcessors() - 2, 1);

        configuration.threadPoolSize(taskCount);
        // 60 MiB LRU memory cache (62,914,560 bytes), holding both the MediaStore thumbnails put
        // there by loadBitmap and the images cached by loadImageSync.
        configuration.memoryCache(new LruMemoryCache(60 * 1024 * 1024));
        configuration.diskCacheSize(50 * 1024 * 1024);

        // LIFO makes the image loader serve the most recently queued request first.
        configuration.tasksProcessingOrder(QueueProcessingType.LIFO);
        if (logEnabled) {
            configuration.writeDebugLogs();
        }

        if (logEnabled){
            Log.e(tag, "init ");
        }
        ImageLoader.getInstance().init(configuration.build());
        threadCount = taskCount ;

        threads = new SparseArray<>(threadCount);
        handlers = new SparseArray<>(threadCount);
        for (int i = 0; i < threadCount; i++) {
            HandlerThread thread = new HandlerThread("album_image_loader" + i);
            threads.put(i, thread);
            // start must come before getLooper, which waits until the thread's looper exists; each
            // Handler then runs its posted tasks one at a time on its own thread.
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            handlers.put(i, handler);
        }
        random = new Random();
    }

    // Runs the load on a randomly picked worker thread
    public void dispatchLoad(CacheItem cacheItem, ThumbnailLoader.LoadCallback callback) {
        // Keys 0 to threadCount-1 were inserted in order, so valueAt(i) is worker i's handler.
        int i = random.nextInt(threadCount);
        Handler handler = handlers.valueAt(i);
        handler.post(new LoadTask(this, callback, cacheItem));
    }

    /**
     * Runs synchronously and may block on MediaStore queries and file decoding, which is why
     * dispatchLoad moves it to a worker. Returns null when the loader is not initialised, when the
     * item is neither a DefaultCacheItem nor an IndexedCacheItem, or when every source fails.
     */
    public Bitmap loadBitmap(CacheItem item) {
        String pageOffset   = item.pageOffset;
        int    pageLimit    = item.pageLimit;
        int    order             = item.order;
        String key = CacheKeys.buildKey(pageOffset, pageLimit, order);
        // Adds the 512 by 512 size to the key built from the item's page fields and order; both
        // branches below read and write the memory cache under this key.
        String imageKey = MemoryCacheUtils.generateKey(key,
                new ImageSize(thumbnailSize, thumbnailSize));
        if (!ImageLoader.getInstance().isInited()) {
            if (logEnabled) {
                Log.e(tag, imageKey + "@getBitmap return image loader not init");
            }
            return null;
        } else {
            Bitmap bitmap = null;
            if (item instanceof DefaultCacheItem) {
                DefaultCacheItem videoBean = (DefaultCacheItem) item;
                bitmap = ImageLoader.getInstance().getMemoryCache().get(imageKey);
                if (bitmap == null) {
                    try {
                        if (logEnabled) {
                            Log.d(tag, "video id: " + videoBean.order + " key:" + imageKey);
                        }
                        // For video items, order is passed as the MediaStore id; when the store
                        // has no thumbnail, a frame is extracted from localPath instead.
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoBean.order,
                                MediaStore.Video.Thumbnails.MINI_KIND, null);
                        Log.e(tag, key + "@getSnapBitmap by id, path=" + (bitmap == null ? "from id null" : "not null"));
                        if (bitmap == null) {
                            bitmap = ThumbnailUtils.createVideoThumbnail(videoBean.localPath, MediaStore.Video.Thumbnails.MINI_KIND);
                        }
                        if (bitmap == null) {
                            if (logEnabled) {
                                Log.e(tag, key + "@getSnapBitmap warning, video snap is null ,path=" + videoBean.localPath);
                            }
                        } else {
                            // Only a non-null bitmap is cached, so a failed lookup is tried again
                            // on the next call.
                            boolean b = ImageLoader.getInstance().getMemoryCache().put(imageKey, bitmap);
                            if (logEnabled) {
                                Log.e(tag, key + "@getBitmap put to cache " + b);
                            }
                        }
                    } catch (Exception e) {
                        // Only Exception is caught here, so an Error such as OutOfMemoryError
                        // leaves loadBitmap, unlike the image branch, which catches Throwable.
                        e.printStackTrace();
                        if (logEnabled) {
                            Log.e(tag, key + "@getSnapBitmap exception , video snap is null ,path=" + videoBean.localPath);
                        }
                    }
                } else {
                    if (logEnabled) {
                        Log.e(tag, key + "@getBitmap VideoBean cover hit cache");
                    }
                }
            }
            // For image items, order is the MediaStore image id and slot holds the rotation in
            // degrees.
            if (item instanceof IndexedCacheItem) {
                IndexedCacheItem imageBean = (IndexedCacheItem) item;
                try {
                    if (logEnabled) {
                        Log.d(tag, "ImageBean id: " + imageBean.order + " key:" + imageKey);
                    }
                    bitmap = ImageLoader.getInstance().getMemoryCache().get(imageKey);
                    if (bitmap == null) {
                        if (logEnabled) {
                            Log.e(tag, key + "@getSnapBitmap try thumbnail path=" + imageBean.localPath);
                        }
                        bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageBean.order,
                                MediaStore.Images.Thumbnails.MINI_KIND, null);
                        if (bitmap != null) {
                            boolean b = ImageLoader.getInstance().getMemoryCache().put(imageKey, bitmap);
                            if (logEnabled) {
                                Log.e(tag, key + "@getBitmap put to cache " + b);
                            }
                        }
                    } else {
                        if (logEnabled) {
                            Log.e(tag, key + "@getBitmap ImageBean cover hit cache");
                        }
                    }
                    // Last resort when neither the cache nor MediaStore has a thumbnail: decode
                    // the file for a 512-pixel target, then rotate it by slot.
                    if (bitmap == null) {
                        long l = System.currentTimeMillis();
                        int rotateDegree = imageBean.slot;
                        bitmap = loadOriginal(item, thumbnailSize);
                        bitmap = rotateBitmap(bitmap, rotateDegree);
                        if (logEnabled) {
                            Log.e(tag, key + "@loadoriginal=" + (System.currentTimeMillis() - l));
                        }
                    }
                } catch (Throwable e) {
                    // A decode failure, including OutOfMemoryError, leaves bitmap as it was,
                    // usually null.
                    e.printStackTrace();
                    if (logEnabled) {
                        Log.e(tag, key + "@getSnapBitmap has error path=" + imageBean.localPath);
                    }
                }
            }
            if (bitmap == null && logEnabled) {
                Log.e(tag, key + "@getSnapBitmap warning still get null bitmap path=" + item.localPath);
            }
            return bitmap;
        }
    }

    /**
     * Only image items are decoded; any other item returns null. loadImageSync decodes on the
     * calling thread for a maxSize by maxSize target and also caches the result in memory and on
     * disk under the loader's own key for localPath.
     */
    private Bitmap loadOriginal(CacheItem item, int maxSize) {
        Bitmap loadedImage = null;
        if (item instanceof IndexedCacheItem) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            loadedImage = ImageLoader.getInstance().loadImageSync(item.localPath,
                    new ImageSize(maxSize, maxSize), builder.build());
        }
        return loadedImage;
    }

    /**
     * Only exactly 90, 180 or 270 produce a new bitmap; any other value, such as 0, -90 or 360,
     * and a null source return source unchanged. createBitmap shifts the rotated bounds back into
     * view, so a 400x300 bitmap turned by 90 comes back 300x400 despite the pivot at 0,0.
     */
    private Bitmap rotateBitmap(Bitmap source, int rotation) {
        if (source != null) {
            long startTime = System.currentTimeMillis();
            try {
                if (rotation == 90) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90, 0, 0);
                    source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                            matrix, false);
                } else if (rotation == 180) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(180, 0, 0);
                    source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                            matrix, false);
                } else if (rotation == 270) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(270, 0, 0);
                    source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                            matrix, false);
                }
            } catch (Throwable e) {
                // If the rotated copy cannot be created, source still holds the unrotated bitmap,
                // and that is returned.
                e.printStackTrace();
            }
            if (logEnabled) {
                Log.e(tag, "rotateBitmapTime=" + (System.currentTimeMillis() - startTime));
            }
        }
        return source;
    }

    /**
     * Clears the singleton's memory cache but not its disk cache; before the loader is
     * initialised, nothing is touched.
     */
    public void clearMemoryCache() {
        if (logEnabled) {
            Log.e(tag, "clearMemoryCache ");
        }
        if (ImageLoader.getInstance().isInited()) {
            if (logEnabled) {
                Log.e(tag, "clearMemoryCache ");
            }
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

}
