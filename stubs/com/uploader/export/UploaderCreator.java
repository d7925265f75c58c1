// Stand-in for the file uploader SDK (com.uploader.export). There is no upload server: a task's file
// is copied into a local store (uploads/ under the temp dir) and reported as uploaded there.
package com.uploader.export;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class UploaderCreator {
    private static final IUploaderManager MANAGER = new LocalUploaderManager();

    public static IUploaderManager get() {
        return MANAGER;
    }

    /**
     * Copies the file on a worker thread. The object key is the task's "savePath" meta entry, or
     * the file name; the answer names the bucket "local" and that key.
     */
    static final class LocalUploaderManager implements IUploaderManager {
        @Override
        public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, final Handler handler) {
            if (task == null || listener == null) {
                return false;
            }
            new Thread(() -> upload(task, listener, handler), "local-uploader").start();
            return true;
        }

        private void upload(IUploaderTask task, ITaskListener listener, Handler handler) {
            post(handler, () -> listener.onStart(task));
            File source = task.getFilePath() == null ? null : new File(task.getFilePath());
            if (source == null || !source.isFile()) {
                TaskError error = new TaskError();
                error.code = "FILE_NOT_FOUND";
                error.info = "file not found: " + task.getFilePath();
                post(handler, () -> listener.onFailure(task, error));
                return;
            }
            Map<String, String> meta = task.getMetaInfo();
            String key = meta != null && meta.get("savePath") != null ? meta.get("savePath") : source.getName();
            File target = new File(new File(System.getProperty("java.io.tmpdir"), "uploads"), key);
            try {
                target.getParentFile().mkdirs();
                long total = Math.max(1, source.length());
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = (int) (done * 100 / total);
                        post(handler, () -> listener.onProgress(task, percent));
                    }
                }
            } catch (Exception e) {
                TaskError error = new TaskError();
                error.code = "IO_ERROR";
                error.info = String.valueOf(e.getMessage());
                post(handler, () -> listener.onFailure(task, error));
                return;
            }
            final String url = target.toURI().toString();
            final String bizResult = "{\"ossBucketName\":\"local\",\"ossObjectKey\":\"" + key.replace("\"", "\\\"") + "\"}";
            post(handler, () -> listener.onSuccess(task, new ITaskResult() {
                @Override
                public String getBizResult() {
                    return bizResult;
                }

                @Override
                public String getFileUrl() {
                    return url;
                }
            }));
        }

        private static void post(Handler handler, Runnable r) {
            if (handler != null) {
                handler.post(r);
            } else {
                r.run();
            }
        }
    }
}
