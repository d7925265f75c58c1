// Stand-in for the file downloader SDK (com.taobao.downloader): fetches each item of a request over HTTP into the store path, on a worker thread, and
// reports on the main thread. A file appears under its name only once it is complete. Error codes: -1 bad request, -2
// network or file failure. Each request gets a task id; a cancelled task fetches no further items and reports nothing more.
package com.taobao.downloader;

import android.os.Handler;
import android.os.Looper;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Integer> cancelled = Collections.synchronizedSet(new HashSet<Integer>());
    private int lastTaskId;

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public synchronized int download(final DownloadRequest request, final DownloadListener listener) {
        final int taskId = ++lastTaskId;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean allSuccess = true;
                int done = 0;
                ArrayList<Item> items = new ArrayList<>(request.downloadList);
                for (final Item item : items) {
                    if (cancelled.contains(taskId)) {
                        return;
                    }
                    String dir = request.downloadParam != null ? request.downloadParam.fileStorePath : null;
                    if (item.url == null || dir == null) {
                        allSuccess = false;
                        post(listener, item.url, -1, "bad request", null);
                        continue;
                    }
                    File target = new File(dir, item.name != null ? item.name : new File(item.url).getName());
                    try {
                        fetch(item.url, target);
                        done++;
                        final int progress = done * 100 / items.size();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadProgress(progress);
                            }
                        });
                        post(listener, item.url, 0, null, target.getAbsolutePath());
                    } catch (Exception e) {
                        allSuccess = false;
                        post(listener, item.url, -2, String.valueOf(e.getMessage()), null);
                    }
                }
                final boolean result = allSuccess;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(result);
                    }
                });
            }
        });
        return taskId;
    }

    public void cancel(int taskId) {
        cancelled.add(taskId);
    }

    private void post(final DownloadListener listener, final String url, final int code, final String msg, final String path) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    listener.onDownloadFinish(url, path);
                } else {
                    listener.onDownloadError(url, code, msg);
                }
            }
        });
    }

    private static void fetch(String url, File target) throws Exception {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        File part = new File(target.getPath() + ".part");
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            if (conn.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            part.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        if (!part.renameTo(target)) {
            throw new java.io.IOException("cannot store " + target);
        }
    }
}
