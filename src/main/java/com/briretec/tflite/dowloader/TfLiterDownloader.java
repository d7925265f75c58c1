/*
 * Downloads one zip archive through SoDownloader, extracts it next to the downloaded file, and
 * reports either the extracted file's absolute path or a failure through
 * ITfLiterDownloaderListener. startDownload wraps the single URL and zip name into one-element
 * lists for the downloader. Its finish callback derives the destination directory from the
 * returned path and hands off to ThreadDispatcher, which either reports an extracted file that is
 * already present or calls unzipFile. The failure argument is an empty string when no path came
 * back, the path itself when it has no slash, and the URL on download or extraction errors.
 */
package com.briretec.tflite.dowloader;

import android.text.TextUtils;

import com.briretec.client.uitils.ThreadDispatcher;
import com.briretec.client.uitils.ZipExtractor;
import com.taobao.selvodor.dynamicso.SoDownloader;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 专门下载tfLite的downloader
 * 下载好后自动解压到对应文件夹
 */
public class TfLiterDownloader {


    /**
     * The onDownloadFail argument depends on where the failure happened (empty string, downloaded
     * path, or URL), so it cannot be relied on as a file path.
     */
    public interface ITfLiterDownloaderListener {
        void onDownloadFail(String fileFullName);

        void onDownloadSuccess(String fileFullPath);
    }

    private static final String TAG = "TfLiterDownloader";


    /**
     * 开始下载相关文件
     *
     * @param url           文件下载地址
     * @param zipFileName   下载的压缩文件名
     * @param unzipFileName 解压后的文件名
     * @param listener      下载结果回调
     */
    public static void startDownload(final String url, final String zipFileName,
                                     final String unzipFileName,
                                     final ITfLiterDownloaderListener listener) {
        SoDownloader sdownloader = new SoDownloader();
        // Each list holds exactly one entry, the zip name and its URL, at the same index.
        List<String> fileNameList = new ArrayList<>();
        List<String> downloadList = new ArrayList<>();
        fileNameList.add(zipFileName);
        downloadList.add(url);
        LogFacade.info(TAG, "startDownload ");

        sdownloader.startDownload(
                fileNameList,
                downloadList,
                new SoDownloader.DownloadListener() {
                    @Override
                    public void onDownloadProgress(float progress) {
                        LogFacade.info(TAG, "onDownloadProgress percent: " + progress);
                    }

                    @Override
                    public void onDownloadFinish(String fileName, String url, String filePath) {
                        LogFacade.warn(TAG, "onDownloadFinish filePath: " + filePath);

                        // With no usable path there is no file to name, so the failure is reported
                        // with an empty string.
                        if (filePath == null || TextUtils.isEmpty(filePath)) {
                            listener.onDownloadFail("");
                            LogFacade.error(TAG, "onDownloadFinish filePath: " + filePath);
                            return;
                        }


                        // The split is at the last slash: for /data/x/model.zip, dest becomes
                        // /data/x and the extracted file is looked up as /data/x/ followed by
                        // unzipFileName.
                        final int lastIndex = filePath.lastIndexOf("/");

                        // A path without a slash has no directory part to extract into, so it is
                        // reported as failed.
                        if (lastIndex < 0) {
                            listener.onDownloadFail(filePath);
                            LogFacade.error(TAG, "onDownloadFinish lastIndex: " + lastIndex);
                            return;
                        }

                        // file路径
                        final String dest = filePath.substring(0, lastIndex);
                        // If the extracted file already exists from an earlier run, the archive is
                        // not unpacked again and that path is reported at once.
                        ThreadDispatcher.execute(() -> {
                            File unzipFullFile = new File(dest + "/" + unzipFileName);
                            if (unzipFullFile.exists()) {
                                LogFacade.warn(TAG, "onDownloadFinish unzipFile file exist, file: " + unzipFullFile.getAbsolutePath());
                                listener.onDownloadSuccess(unzipFullFile.getAbsolutePath());
                            } else {
                                // 解压
                                unzipFile(filePath, dest, url, unzipFileName, listener);
                            }
                        });
                    }

                    @Override
                    public void onDownloadError(String fileName, String url, int errorCode, String msg) {
                        LogFacade.error(TAG, "onDownloadError fileName: " + fileName + ", url: " + url
                                + ", errorCode: " + errorCode + ", msg: " + msg);
                        // Download errors report the URL rather than a file name.
                        listener.onDownloadFail(url);
                    }

                    @Override
                    public void onFinish(boolean allSuccess) {
                        // This is only logged and the listener is not told anything here, so the
                        // per-file callbacks above are the only source of results.
                        LogFacade.warn(TAG, "onFinish allSuccess: " + allSuccess);
                    }
                });
    }


    /**
     * Extracts the archive into destPath and reports success only if unzipFileName exists there
     * afterwards. An extraction that throws and an archive without the expected entry both fall
     * through to onDownloadFail(url).
     */
    static void unzipFile(String fileFullName, String destPath, String url, String unzipFileName,
                          ITfLiterDownloaderListener listener) {
        LogFacade.warn(TAG, "unzipFile start fileFullName: " + fileFullName
                + ", destPath: " + destPath);
        File unzipFullFile = new File(destPath + "/" + unzipFileName);
        try {
            ZipExtractor.unzip(fileFullName, destPath);
            LogFacade.warn(TAG, "unzipFile success");

            if (unzipFullFile.exists()) {
                LogFacade.warn(TAG, "unzipFile file exist, file: " + unzipFullFile.getAbsolutePath());
                listener.onDownloadSuccess(unzipFullFile.getAbsolutePath());
                // This return skips the shared failure call at the end of the method.
                return;
            } else {
                LogFacade.warn(TAG, "unzipFile file not exist, file: " + unzipFullFile.getAbsolutePath());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error(TAG, "unzipFile failed fileFullName: " + fileFullName
                    + ", destPath: " + destPath);
        }

        listener.onDownloadFail(url);
    }
}
