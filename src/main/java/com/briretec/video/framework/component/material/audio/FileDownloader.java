/*
 * Fetches a zip over HTTP when no usable local copy is given, unpacks it into a target directory
 * and reports the outcome asynchronously. downloadAsync posts a DownloadTask2, which calls
 * prepareZipPackage on that task. prepareZipPackage uses downloadZipFile to stream the body into
 * "<targetDir>.zip", unzips it and deletes only the zip it downloaded itself. postResult then
 * wraps the code, path and size in a CallbackNotifier and posts it through the scheduler for
 * delivery.
 */
package com.briretec.video.framework.component.material.audio;

import com.briretec.video.framework.image.ImageLoaderProvider;
import com.briretec.video.framework.image.network.HttpClient;
import com.briretec.video.framework.image.network.HttpRequest2;
import com.briretec.video.framework.image.network.HttpResponse2;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.file.CoverImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

    /**
     * The callback is never invoked directly from here. It always goes through a posted
     * CallbackNotifier, which also clamps a negative size to 0.
     */
    static void postResult(DownloadCallback downloadCallback, int downloadResult, String localDir, long downloadSize) {
        HandlerUtil.TaskScheduler.post(2, new CallbackNotifier(downloadCallback, downloadResult, localDir, downloadSize));
    }

    /**
     * Unpacks the zip into the target directory, downloading it first when no local zip exists.
     * Returns 0 on success, 1 when the download failed and 2 when unpacking failed.
     */
    static int prepareZipPackage(String zipPath, String url, String targetDir, long[] downloadedSize) {
        // Strips one trailing slash so the sibling zip name is well formed. For example, "/a/b/"
        // becomes "/a/b", and the download lands at "/a/b.zip".
        if (targetDir.endsWith("/")) {
            targetDir = targetDir.substring(0, targetDir.length() - 1);
        }
        String downloadPath = targetDir + ".zip";
        // A caller-supplied zip counts only if the path is non-empty and the file exists.
        // Otherwise the url is downloaded, and a failure there returns 1 before anything is
        // unpacked.
        boolean hasLocalZip = StringUtils2.isNotEmpty(zipPath) && new File(zipPath).exists();
        if (!hasLocalZip) {
            if (!downloadZipFile(url, downloadPath)) {
                return 1;
            }
            zipPath = downloadPath;
        }
        try {
            // Any Throwable from unzip, whether from the local or the downloaded zip, maps to
            // result 2. In that case a downloaded zip is left on disk and the size stays 0.
            CoverImageUtils.unzip(zipPath, targetDir);
        } catch (Throwable e) {
            e.printStackTrace();
            return 2;
        }
        // Only a zip this method downloaded is measured and deleted; a caller's local zip is kept.
        // The length is read before the delete, because afterwards it would read as 0.
        if (!hasLocalZip) {
            File file = new File(zipPath);
            downloadedSize[0] = file.length();
            CoverImageUtils.delete(file);
        }
        return 0;
    }

    /**
     * Issues a GET through the shared image-loader HttpClient and streams a successful body into
     * zipPath. It returns false on a non-success response or on any exception.
     */
    private static boolean downloadZipFile(String url, String zipPath) {
        HttpRequest2 request = new HttpRequest2();
        request.setMethod("GET");
        request.setUrl(url);
        HttpClient client = ImageLoaderProvider.getInstance().getClient();
        FileOutputStream outputStream = null;
        HttpResponse2 response = null;
        try {
            response = client.execute(request);
            if (response.isSuccess()) {
                File file = new File(zipPath);
                // Any earlier file at the path is removed so the new body is not mixed with stale
                // bytes.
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
                // Copies in 4096-byte chunks until read returns -1. Each write uses the actual
                // count, so a short final chunk is written exactly.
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
            // Closes the output stream before the response on every exit path. An IOException
            // while closing is printed and does not change the returned value.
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

    /**
     * Returns immediately. The work runs as a DownloadTask2 posted through TaskScheduler, and the
     * result later arrives through the callback.
     */
    public static void downloadAsync(String zipPath, String url, String targetDir, DownloadCallback downloadCallback) {
        HandlerUtil.TaskScheduler.post(4, new DownloadTask2(zipPath, url, targetDir, downloadCallback));
    }

    /**
     * result is 0 for success, 1 for a failed download and 2 for a failed unzip. path is the
     * target directory, and size is the downloaded zip length, or 0.
     */
    public interface DownloadCallback {
        void onResult(int result, String path, long size);
    }
}
