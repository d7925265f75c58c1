/*
 * Downloads material by key on background tasks and reports the outcome to listeners, collapsing
 * overlapping requests for one key into a single transfer. download() wraps the listener together
 * with its extra and posts a TypeDispatchTask, which routes types 1 and 4 to downloadFile and
 * types 3, 5 and 6 to downloadPackage. Both first register the listener under lock and return at
 * once if a list already exists for the key. Otherwise they resolve paths through MaterialPaths,
 * reuse a cached result or download to a temporary location and move it into place.
 * notifyListeners then posts one ListenerNotifier per listener and resets the key's entry to null.
 */
package com.briretec.video.framework.component.material.audio;

import android.os.Environment;
import android.text.TextUtils;

import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.image.ImageLoaderProvider;
import com.briretec.video.framework.image.network.HttpClient;
import com.briretec.video.framework.image.network.HttpRequest2;
import com.briretec.video.framework.image.network.HttpResponse2;
import com.briretec.video.framework.util.FileNameUtils;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.file.CoverImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MaterialDownloader {

    /**
     * Maps each key to the listeners waiting on it. A non-null entry means a transfer for that key
     * is in progress. notifyListeners stores null instead of removing the entry, which marks the
     * key idle again.
     */
    private HashMap<String, List<MaterialListener>> listeners;
    /**
     * Guards listeners. addListener and notifyListeners do not lock themselves, so callers must
     * hold this monitor.
     */
    private Object lock;
    /**
     * Keys passed to download() that have not yet been cleared by a notification.
     */
    private Set<String> downloadingKeys;

    private MaterialDownloader() {
        this.downloadingKeys = new HashSet<>();
        this.lock = new Object();
        this.listeners = new HashMap<>();
    }

    /**
     * The holder class creates the single instance the first time getInstance touches it.
     */
    private static class SingletonHolder {
        private static MaterialDownloader instance = new MaterialDownloader();
    }

    public static MaterialDownloader getInstance() {
        return SingletonHolder.instance;
    }

    private void markDownloading(String key) {
        this.downloadingKeys.add(key);
    }

    private void clearDownloading(String key) {
        this.downloadingKeys.remove(key);
    }

    private MaterialListener wrapListener(MaterialListener materialListener, Object extra) {
        return new ForwardingListener(this, materialListener, extra);
    }

    /**
     * Ignores an empty key or a null listener. A listener already in the list, judged by equals,
     * is not added twice. The list is written back so that a new list becomes the key's entry.
     */
    private void addListener(String key, MaterialListener materialListener) {
        if (TextUtils.isEmpty(key) || materialListener == null) {
            return;
        }
        List<MaterialListener> list = this.listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(materialListener)) {
            list.add(materialListener);
        }
        this.listeners.put(key, list);
    }

    /**
     * An empty key returns without clearing or notifying. Listeners are notified in registration
     * order. The entry then becomes null, so the next downloadFile or downloadPackage call for the
     * key starts a fresh transfer.
     */
    private void notifyListeners(boolean success, String key, int type, String path, long size) {
        List<MaterialListener> list;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        clearDownloading(key);
        if (this.listeners.containsKey(key) && (list = this.listeners.get(key)) != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                notifyListener(success, key, type, path, size, list.get(i));
            }
        }
        this.listeners.put(key, null);
    }

    /**
     * A null listener still clears the downloading mark, but nothing is posted for it.
     */
    private void notifyListener(boolean success, String key, int type, String path, long size, MaterialListener materialListener) {
        clearDownloading(key);
        if (materialListener == null) {
            return;
        }
        HandlerUtil.TaskScheduler.post(2, new ListenerNotifier(this, materialListener, success, key, type, path, size));
    }

    /**
     * The key is marked as downloading on the calling thread, before the posted task runs. The
     * listener is wrapped first, so it receives extra on completion.
     */
    public void download(String url, String key, int type, Object extra, MaterialListener materialListener) {
        markDownloading(key);
        HandlerUtil.TaskScheduler.post(1, new TypeDispatchTask(this, type, url, key, wrapListener(materialListener, extra)));
    }

    /**
     * Downloads a single audio (type 1) or video (type 4) file. It returns true on success, and
     * also when the call only joined a transfer already running. All outcomes, exceptions
     * included, reach the listeners through notifyListeners.
     */
    final boolean downloadFile(String url, String key, int type, MaterialListener materialListener) {
        String targetPath;
        String tempPath;
        try {
            boolean success = true;
            synchronized (this.lock) {
                // A pending download for the same key only gets the listener added
                boolean pending = this.listeners.get(key) != null;
                addListener(key, materialListener);
                if (pending) {
                    return true;
                }
            }
            // The find* lookups return a path only if a non-empty file already exists. Any other
            // type yields "", which leads to the failure branch below.
            if (type == 1) {
                targetPath = MaterialPaths.findAudioPath(key);
            } else if (type == 4) {
                targetPath = MaterialPaths.findVideoPath(key);
            } else {
                targetPath = "";
            }
            if (TextUtils.isEmpty(targetPath)) {
                if (type == 1) {
                    // For key "abc" the temp file is "abc_tmp.mp3" in the music temp directory,
                    // and the target is "abc.mp3" in the music cache.
                    tempPath = MaterialPaths.getTempAudioPath(key + "_tmp");
                    targetPath = MaterialPaths.getAudioPath(key);
                } else if (type == 4) {
                    tempPath = MaterialPaths.getTempVideoPath(key + "_tmp");
                    targetPath = MaterialPaths.getVideoPath(key);
                } else {
                    tempPath = "";
                }
                // Only an unsupported type leaves a path empty here, and listeners are told of the
                // failure with a null path.
                if (TextUtils.isEmpty(tempPath) || TextUtils.isEmpty(targetPath)) {
                    synchronized (this.lock) {
                        notifyListeners(false, key, type, (String) null, 0L);
                        return false;
                    }
                }
                File tempFile = new File(tempPath);
                if (tempFile.exists()) {
                    CoverImageUtils.delete(tempFile, false);
                }
                long size = 0;
                // The body goes to the temp file first, so a partial download never sits at the
                // target path. The old target is deleted only once the download has succeeded. The
                // size is read before the move, while the temp file still holds the data.
                if (downloadToFile(url, tempFile)) {
                    CoverImageUtils.delete(new File(targetPath), false);
                    size = tempFile.length();
                    if (!CoverImageUtils.moveTo(tempFile, targetPath)) {
                        success = false;
                    }
                } else {
                    success = false;
                }
                // Removes whatever remains at the temp path, whether or not the move succeeded.
                CoverImageUtils.delete(tempFile, false);
                synchronized (this.lock) {
                    notifyListeners(success, key, type, targetPath, size);
                }
                return success;
            }
            // A non-empty file is already cached, so success is reported with size 0 and no
            // network call.
            synchronized (this.lock) {
                notifyListeners(true, key, type, targetPath, 0L);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            synchronized (this.lock) {
                notifyListeners(false, key, type, (String) null, 0L);
                return false;
            }
        }
    }

    // The config holds a material key and a source, separated by "@@"
    private File findPreDownloadedFile(String key) {
        // Example: with a config of "K@@src", a key of "k" matches because the comparison ignores
        // case. A config without "@@" makes the [1] index throw, and the catch turns that into
        // null.
        String config = MediaContext.getConfig("aloha_paster_pre_down_url_new");
        if (StringUtils2.isEmpty(config) || StringUtils2.isEmpty(key)) {
            return null;
        }
        try {
            String configKey = config.split("@@")[0];
            String configSource = config.split("@@")[1];
            if (key.equalsIgnoreCase(configKey)) {
                // The file sits in the app's cache directory on external storage, under ".aloha",
                // and is named by FileNameUtils.toFileName applied to the configured source.
                return new File(Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data" + File.separator + MediaContext.getContext().getPackageName() + File.separator + "cache" + File.separator + ".aloha" + File.separator + FileNameUtils.toFileName(configSource));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Zip-package counterpart of downloadFile for types 3 and 5 (paster directories) and type 6
     * (template directories). It follows the same rules for joining a running transfer and for
     * notifying listeners.
     */
    final boolean downloadPackage(String url, String key, int type, MaterialListener materialListener) {
        String targetPath;
        String zipPath = null;
        String unpackPath;
        try {
            boolean success = true;
            synchronized (this.lock) {
                // A pending download for the same key only gets the listener added
                boolean pending = this.listeners.get(key) != null;
                addListener(key, materialListener);
                if (pending) {
                    return true;
                }
            }
            if (type == 3 || type == 5) {
                targetPath = MaterialPaths.findDirPath(key);
            } else {
                targetPath = type == 6 ? MaterialPaths.findZipDirPath(key) : "";
            }
            if (TextUtils.isEmpty(targetPath)) {
                if (type == 3 || type == 5) {
                    // For key "abc" the download goes to "abc_zip" and is unpacked into "abc_tmp",
                    // both under the type's temp directory. The result is then moved to the final
                    // directory.
                    zipPath = MaterialPaths.getTempDirPath(key + "_zip");
                    unpackPath = MaterialPaths.getTempDirPath(key + "_tmp");
                    targetPath = MaterialPaths.getDirPath(key);
                } else if (type == 6) {
                    zipPath = MaterialPaths.getTempZipDirPath(key + "_zip");
                    unpackPath = MaterialPaths.getTempZipDirPath(key + "_tmp");
                    targetPath = MaterialPaths.resolveZipDirPath(key, true);
                } else {
                    unpackPath = null;
                }
                // For an unsupported type, zipPath stays null and the request fails here.
                if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(targetPath)) {
                    synchronized (this.lock) {
                        notifyListeners(false, key, type, (String) null, 0L);
                    }
                    return false;
                }
                File zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    CoverImageUtils.delete(zipFile, false);
                }
                // If a matching pre-downloaded file exists, the network step is skipped. The
                // file's path is recorded as an override, and success is reported with size 0 and
                // the targetPath computed above. Only resolveDirPath reads overrides, so the
                // override takes effect for types 3 and 5.
                File preDownloaded = findPreDownloadedFile(key);
                long size = 0;
                if (preDownloaded == null || !preDownloaded.exists()) {
                    if (downloadToFile(url, zipFile)) {
                        size = zipFile.length();
                        File unpackedFile = new File(unpackPath);
                        CoverImageUtils.delete(unpackedFile, false);
                        CoverImageUtils.unzip(zipFile.getAbsolutePath(), unpackPath);
                        // The unpack only counts as usable if it produced a non-empty file or a
                        // directory with at least one entry. Otherwise success becomes false and
                        // the old target is left in place.
                        if (unpackedFile.exists() && (unpackedFile.isFile() ? unpackedFile.length() > 0 : unpackedFile.list().length > 0)) {
                            CoverImageUtils.delete(new File(targetPath), false);
                            if (!CoverImageUtils.moveTo(unpackedFile, targetPath)) {
                                success = false;
                            }
                        } else {
                            success = false;
                        }
                        CoverImageUtils.delete(unpackedFile, false);
                    } else {
                        success = false;
                    }
                    // The zip is deleted whether the download, the unzip or the move succeeded or
                    // not. Its length was already captured as size.
                    CoverImageUtils.delete(zipFile);
                } else {
                    MaterialPaths.putPathOverride(key, preDownloaded.getPath());
                }
                synchronized (this.lock) {
                    notifyListeners(success, key, type, targetPath, size);
                }
                return success;
            }
            // The directory already exists, so success is reported with size 0 and nothing is
            // downloaded.
            synchronized (this.lock) {
                notifyListeners(true, key, type, targetPath, 0L);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            synchronized (this.lock) {
                notifyListeners(false, key, type, (String) null, 0L);
            }
            return false;
        }
    }

    /**
     * Issues a GET through the shared HttpClient and streams a successful body into file in
     * 4096-byte chunks. It returns false on a non-success response or on an exception, and the
     * finally block closes both the stream and the response.
     */
    private boolean downloadToFile(String url, File file) {
        HttpRequest2 request = new HttpRequest2();
        request.setMethod("GET");
        request.setUrl(url);
        HttpClient client = ImageLoaderProvider.getInstance().getClient();
        FileOutputStream outputStream = null;
        HttpResponse2 response = null;
        try {
            response = client.execute(request);
            if (response.isSuccess()) {
                if (file.exists()) {
                    CoverImageUtils.delete(file);
                }
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                InputStream body = response.getBody();
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = body.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface MaterialListener {
        /**
         * path is the final file or directory, or null on failure. size is the downloaded byte
         * count, or 0 when nothing was fetched. extra is whatever was passed to download().
         */
        void onComplete(boolean success, String key, int type, String path, long size, Object extra);
    }
}
