/*
 * Downloads advertisement images on two background looper threads, one for flash ads (type 1) and
 * one for floating ads (type 2), caches them on disk in a folder per type, and publishes the
 * decoded bitmap through EventBus. Starting a thread runs run(), which records the application
 * context and picks the cache folder before the looper starts. onLooperPrepared then creates the
 * handler and posts a readiness event. Callers send what=1 messages carrying an AdvertiseInfo to
 * that handler, and handleMessage calls loadImage, which picks a reachable URL, reuses or
 * downloads the cached file into mImageFile, and then decodes and posts it. When $ipChange is
 * non-null, every method that checks it hands its call to it and returns its result.
 */
package com.taobao.selvodor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.AdvertiseInfo;
import com.taobao.selvodor.utils.AdvertiseEvent;
import com.taobao.selvodor.utils.AdvertiseUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Each instance is one looper thread. mFolder, mImageFile and loadingHanlder are written only from
 * this thread's own run, onLooperPrepared and handler code.
 */
public class LoadingAdvertiseThread extends HandlerThread {
    /**
     * Because it is constructed inside onLooperPrepared, the no-argument Handler constructor binds
     * it to this thread's looper, so all loading runs off the caller's thread.
     */
    public class LoadingHnadler extends Handler {
        public static transient IpChange $ipChange;

        private LoadingHnadler() {
        }

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            TaoLog.Logd(TAG, "Current Thread ID: " + Thread.currentThread().getId());
            switch (msg.what) {
                case 1:
                    AdvertiseInfo info = (AdvertiseInfo) msg.obj;
                    // A null mFolder means createFileDir found no usable cache directory, so
                    // messages are dropped without loading.
                    if (!(LoadingAdvertiseThread.this.mFolder == null || info == null)) {
                        // arg1 picks the ad kind per message, separately from threadType: 2 is
                        // floating and 1 is flash. Only floating ads store a wait time; for
                        // example secs 3 is saved as 3000 ms.
                        if (msg.arg1 == 2) {
                            saveSplashWaitAdvetiseTime(info.secs * 1000);
                        }
                        // loadImage returns 0 only after mImageFile points at an existing or
                        // freshly downloaded file, so the path read below belongs to this message.
                        if (loadImage(info.imgUrl) == 0) {
                            TaoLog.Logd(TAG, "load success msg.arg1:" + msg.arg1 + ", file path: " + LoadingAdvertiseThread.this.mImageFile.getAbsolutePath());
                            Bitmap bitmap = null;
                            try {
                                // The OutOfMemoryError is caught here, so a failed decode leaves
                                // bitmap null and the event below is still posted with that null.
                                bitmap = BitmapFactory.decodeFile(LoadingAdvertiseThread.this.mImageFile.getAbsolutePath());
                            } catch (OutOfMemoryError e) {
                                TaoLog.Logd(TAG, "decode BitMap Exception: " + e);
                            }
                            TaoLog.Logd(TAG, "load success bitmap:" + bitmap);
                            if (msg.arg1 == 2) {
                                TaoLog.Logd(TAG, "Send sticky floating advertise event");
                                // A sticky post keeps the last event so that subscribers
                                // registering later still receive it. The flash branch uses a
                                // plain post, which reaches only current subscribers.
                                EventBus.getDefault().postSticky(new AdvertiseEvent(1, bitmap, info));
                                return;
                            } else if (msg.arg1 == 1) {
                                TaoLog.Logd(TAG, "Send flash advertise event");
                                EventBus.getDefault().post(new AdvertiseEvent(6, bitmap, info));
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                default:
            }
        }
    }

    public static transient IpChange $ipChange;
    public static final String FLASH_FOLDER = "flash_advertise";
    /**
     * Both singletons are created when the class loads, with priority 0 and types 1 and 2. They
     * still have to be started before their handlers exist.
     */
    public static LoadingAdvertiseThread flashInstance = new LoadingAdvertiseThread("FlashAdvertiseThread", 0, 1);
    public static final String FLOATING_FOLDER = "floating_advertise";
    public static LoadingAdvertiseThread floatingInstance = new LoadingAdvertiseThread("FloatingAdvertiseThread", 0, 2);
    /**
     * The per-type cache directory. It stays null if no directory could be found or created.
     */
    public File mFolder;
    /**
     * The file of the most recent successful load, read by handleMessage right after loadImage
     * returns.
     */
    public File mImageFile;
    private Context mContext;
    private Handler loadingHanlder;
    public String TAG = "advertise";
    public int threadType = 1;
    /**
     * Set once the handler exists. It is volatile so other threads polling it see the update made
     * on the looper thread.
     */
    public volatile boolean loopPrepared = false;

    public static LoadingAdvertiseThread getFlashInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (LoadingAdvertiseThread) ipChange.ipc$dispatch("getFlashInstance.()Lcom/taobao/selvodor/impl/LoadingAdvertiseThread;", new Object[0]) : flashInstance;
    }

    public static LoadingAdvertiseThread getFloatingInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (LoadingAdvertiseThread) ipChange.ipc$dispatch("getFloatingInstance.()Lcom/taobao/selvodor/impl/LoadingAdvertiseThread;", new Object[0]) : floatingInstance;
    }

    /**
     * Writes the milliseconds to the "advertise_preference" store only when they differ from the
     * stored value, which defaults to 0. commit() writes synchronously on this looper thread.
     */
    private void saveSplashWaitAdvetiseTime(long delayTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveSplashWaitAdvetiseTime.(J)V", new Object[]{this, new Long(delayTime)});
            return;
        }
        SharedPreferences pref = GlobalConfig.getApplication().getSharedPreferences("advertise_preference", 0);
        long splashWaitAdvetiseTime = pref.getLong("splash_wait_advertise_time_ms", 0);
        TaoLog.Logd(this.TAG, "savedWaitTime: " + splashWaitAdvetiseTime + ", needWaitTime: " + delayTime);
        if (splashWaitAdvetiseTime != delayTime) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("splash_wait_advertise_time_ms", delayTime);
            editor.commit();
            TaoLog.Logd(this.TAG, "Test time:" + pref.getLong("splash_wait_advertise_time_ms", 0));
        }
    }

    private LoadingAdvertiseThread(String name, int priority, int type) {
        super(name, priority);
        this.threadType = type;
        // TAG is replaced by the thread name, so each instance logs under its own name.
        this.TAG = name;
    }

    @Override
    public void onLooperPrepared() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLooperPrepared.()V", new Object[]{this});
            return;
        }
        TaoLog.Logd(this.TAG, "onLooperPrepared");
        // Until this runs, getLoadingHanlder returns null. The events posted below (2 for flash, 3
        // otherwise) let subscribers know they may fetch the handler and send messages.
        this.loadingHanlder = new LoadingHnadler();
        this.loopPrepared = true;
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication());
        if (this.threadType == 1) {
            EventBus.getDefault().post(new AdvertiseEvent(2));
        } else {
            EventBus.getDefault().post(new AdvertiseEvent(3));
        }
    }

    public Handler getLoadingHanlder() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Handler) ipChange.ipc$dispatch("getLoadingHanlder.()Landroid/os/Handler;", new Object[]{this}) : this.loadingHanlder;
    }

    /**
     * Returns 0 when an image file is ready in mImageFile and -1 otherwise. The cache name is the
     * URL's hash key plus the suffix of the URL finally chosen, for example key + ".jpg".
     */
    private int loadImage(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("loadImage.(Ljava/lang/String;)I", new Object[]{this, url})).intValue();
        }
        int loadResult = -1;
        TaoLog.Logd(this.TAG, "loadImage url:" + url);
        String key = hashKeyForUrl(url);
        // Flash ads target the screen width and the screen height minus the status bar. Other
        // types use dip2px values of 290 by 400. These sizes go to onDecide to build the
        // alternative URL.
        int with = Constants.screen_width;
        int height = Constants.screen_height - Constants.statusBarHeight;
        if (this.threadType != 1) {
            with = Utils.dip2px(GlobalConfig.getApplication(), 290.0f);
            height = Utils.dip2px(GlobalConfig.getApplication(), 400.0f);
        }
        String newUrl = AdvertiseUtils.getInstance(this.mContext).onDecide(url, Integer.valueOf(with), Integer.valueOf(height), false);
        // If neither URL opens, decideUrl returns "", parseSuffix gives "", and the load fails
        // with -1.
        newUrl = decideUrl(url, newUrl);
        String fileSuffix = parseSuffix(newUrl);
        if (!TextUtils.isEmpty(fileSuffix)) {
            File file = new File(this.mFolder.getPath() + File.separator + key + fileSuffix);
            TaoLog.Logd(this.TAG, "loadImage file exist:" + file.exists());
            // An existing file is reused without any network download. The size-tuned URL still
            // influences the name through its suffix.
            if (file.exists()) {
                this.mImageFile = file;
                loadResult = 0;
            } else {
                this.mImageFile = createFile(file);
                // A download counts only if createFile produced a file and tryToLoadImage reports
                // 0.
                if (!(this.mImageFile == null || tryToLoadImage(this.mImageFile, newUrl) != 0 || this.mImageFile == null)) {
                    loadResult = 0;
                }
            }
        }
        return loadResult;
    }

    /**
     * Tries optimizationUrl first by opening its input stream, then falls back to originUrl. It
     * returns whichever opened, or "" if both threw. Each connection is disconnected right after
     * the probe, so the image is fetched again later.
     */
    private String decideUrl(String originUrl, String optimizationUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("decideUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, originUrl, optimizationUrl});
        }
        boolean urlValid = false;
        HttpURLConnection conn = null;
        String finalUrl = "";
        try {
            conn = (HttpURLConnection) new URL(optimizationUrl).openConnection();
            conn.getInputStream();
            finalUrl = optimizationUrl;
            urlValid = true;
            TaoLog.Logd(this.TAG, "decideUrl first url OK");
        } catch (Exception e) {
            TaoLog.Logd(this.TAG, "decideUrl first url is unusable e: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (!urlValid) {
            try {
                conn = (HttpURLConnection) new URL(originUrl).openConnection();
                conn.getInputStream();
                finalUrl = originUrl;
                TaoLog.Logd(this.TAG, "decideUrl second url OK");
            } catch (Exception e2) {
                TaoLog.Logd(this.TAG, "decideUrl second url :" + e2);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return finalUrl;
    }

    public String parseSuffix(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseSuffix.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        }
        String suffix = "";
        if (!TextUtils.isEmpty(url)) {
            suffix = url.substring(url.lastIndexOf("."));
        }
        TaoLog.Logd(this.TAG, "parseSuffix suffix:" + suffix);
        return suffix;
    }

    /**
     * Streams the response into the file in 1024-byte chunks. It returns 0 only if the whole copy
     * finished without an exception and -1 otherwise.
     */
    private int tryToLoadImage(File file, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("tryToLoadImage.(Ljava/io/File;Ljava/lang/String;)I", new Object[]{this, file, url})).intValue();
        }
        int loadResult = -1;
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        OutputStream fos = null;
        BufferedOutputStream bos = null;
        byte[] buffer = new byte[1024];
        TaoLog.Logd(this.TAG, "tryToLoadImage finalUrl: " + url);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            bis = new BufferedInputStream(conn.getInputStream());
            fos = new FileOutputStream(file);
            while (true) {
                int len = bis.read(buffer);
                if (len == -1) {
                    break;
                }
                fos.write(buffer, 0, len);
            }
            TaoLog.Logd(this.TAG, "tryToLoadImage Success");
            loadResult = 0;
        } catch (Exception e) {
            TaoLog.Logd(this.TAG, "tryToLoadImage e" + e);
        } finally {
            // Closing errors are logged but do not change loadResult, so a completed copy still
            // counts as success.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception ioE) {
                TaoLog.Logd(this.TAG, "tryToLoadImage finally ioE" + ioE);
                ioE.printStackTrace();
            }
        }
        return loadResult;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // This runs on the new thread before super.run() starts the looper, so mContext and
        // mFolder are set before onLooperPrepared and any message.
        this.mContext = GlobalConfig.getApplication();
        TaoLog.Logd(this.TAG, "I am running, id: " + Thread.currentThread().getId());
        createFileDir(this.mContext);
        super.run();
    }

    /**
     * Returns the same File after creating it, or null if createNewFile threw. A file that already
     * exists is not an error here.
     */
    public File createFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("createFile.(Ljava/io/File;)Ljava/io/File;", new Object[]{this, file});
        }
        try {
            file.createNewFile();
            file.setWritable(true);
        } catch (Exception e) {
            file = null;
            TaoLog.Logd(this.TAG, "createFile e " + e);
        }
        TaoLog.Logd(this.TAG, "createFile: " + file);
        return file;
    }

    public void createFileDir(Context ctx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createFileDir.(Landroid/content/Context;)V", new Object[]{this, ctx});
            return;
        }
        String cachePath = null;
        // Prefers the external cache directory when storage is mounted or not removable, falling
        // back to the internal cache. Otherwise it uses only the internal cache. cachePath stays
        // null if none is available.
        if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = (ctx.getExternalCacheDir() == null || ctx.getExternalCacheDir().getPath() == null) ? ctx.getCacheDir() != null ? ctx.getCacheDir().getPath() : null : ctx.getExternalCacheDir().getPath();
        } else if (ctx.getCacheDir() != null) {
            cachePath = ctx.getCacheDir().getPath();
        }
        TaoLog.Logd(this.TAG, "cachePath: " + cachePath);
        if (cachePath != null) {
            String path = cachePath + File.separator + (this.threadType == 1 ? "flash_advertise" : "floating_advertise");
            File folder = new File(path);
            boolean result = false;
            if (!folder.exists()) {
                // mkdir creates only the last level, so the cache directory itself must already
                // exist.
                result = folder.mkdir();
            }
            if (folder.exists() || result) {
                this.mFolder = folder;
            }
            TaoLog.Logd(this.TAG, "mFolder: " + this.mFolder);
        }
    }

    /**
     * The key is the lowercase-or-upper hex form of the URL's MD5 digest as produced by
     * bytesToHexString. If MD5 is unavailable, the decimal String.hashCode of the URL is used
     * instead. Empty or null input skips hashing.
     */
    public static String hashKeyForUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("hashKeyForUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        String cacheKey;
        if (TextUtils.isEmpty(url)) {
            cacheKey = "";
        } else {
            try {
                MessageDigest mDigest = MessageDigest.getInstance("MD5");
                mDigest.update(url.getBytes());
                cacheKey = AdvertiseUtils.bytesToHexString(mDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                cacheKey = String.valueOf(url.hashCode());
            }
            TaoLog.Logd("advertise hashKeyForUrl", " cacheKey: " + cacheKey);
        }
        return cacheKey;
    }

    // Routes super calls requested by the instant reload runtime.
    public static Object ipc$super(LoadingAdvertiseThread thread, String s, Object... os) {
        try {
            // Dispatch is by the hash code of the requested signature string. Its only case
            // forwards to super$run, and any other string raises InstantReloadException.
            switch (s.hashCode()) {
                case 1548812690:
                    thread.super$run();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/impl/LoadingAdvertiseThread"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Since T is erased, the cast is unchecked and the original throwable propagates
        // unwrapped. The RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Gives ipc$super a way to reach HandlerThread.run directly, skipping this class's run
     * override.
     */
    private void super$run() {
        super.run();
    }
}
