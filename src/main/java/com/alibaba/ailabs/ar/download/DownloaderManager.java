/*
 * Provides a lazily created singleton that keeps weak references to a Context and an
 * UpdateCallback supplied by init(). Both startDownload overloads first check that init() ran and
 * that the Context has not been collected, logging an error and returning if it has.
 * getLastNameFromUrl derives a local file name from a URL's last path segment.
 */
package com.alibaba.ailabs.ar.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.lang.ref.WeakReference;

public class DownloaderManager {
    private static final String TAG = DownloaderManager.class.getSimpleName();

    /**
     * Directory the downloaded AR content is saved in, one file per last URL name.
     */
    public static final String MOTA_PATH = Environment.getExternalStorageDirectory().getPath() + "/mota/";

    private static DownloaderManager INSTANCE = null;
    /**
     * Held weakly so the manager does not keep the Context alive. Each call therefore checks get()
     * as well as null.
     */
    private WeakReference<Context> context = null;
    private WeakReference<UpdateCallback> updateCallback = null;

    public synchronized static DownloaderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloaderManager();
        }
        return INSTANCE;

    }

    public void init(Context context, UpdateCallback updateCallback) {
        this.context = new WeakReference<>(context);
        this.updateCallback = new WeakReference<>(updateCallback);
    }

    public void startDownload(String url, final DownloadListener downloadListener) {
        if (context == null || context.get() == null) {
            Log.e(TAG, "DownloaderManager.getInstance().init(Context) should be called before startDownload().");
            return;
        }


    }

    public void startDownload(String id, String url, final DownloadListener downloadListener) {
        if (context == null || context.get() == null) {
            Log.e(TAG, "DownloaderManager.getInstance().init(Context) should be called before startDownload().");
            return;
        }

    }


    public String getLastNameFromUrl(String url) {
        if (url == null || "".equals(url)) {
            return "";
        } else {
            String[] split = url.split("/");
            return split[split.length - 1];
        }
    }

    public interface UpdateCallback {
    }

    /**
     * Content listeners take the decoded content; file listeners take where the file was saved.
     */
    public interface DownloadListener {
        /**
         * Every callback has an empty default, so a listener overrides only the events it handles.
         */
        default void onReceiveContent(Bitmap bitmap, String path) {
        }

        default void onReceiveAudio(String path) {
        }

        default void onFinish(String id, String sourceUrl, String localFile, String realUrl) {
        }

        default void onError(String id, String sourceUrl) {
        }
    }
}
