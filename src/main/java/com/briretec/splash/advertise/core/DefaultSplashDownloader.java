/*
 * Downloads a URL with HttpURLConnection on the calling thread, blocking it until done. The body
 * goes into a file in the parent of SplashManager's resources directory, named by cacheKeyFor.
 * That file is handed to a FileCallback and then deleted. If the download fails, the failure is
 * only logged.
 */
package com.briretec.splash.advertise.core;

import android.text.TextUtils;

import com.briretec.splash.advertise.SplashManager;
import com.taobao.diandian.util.LogFacade;
import com.taobao.selvodor.utils.JKHexUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 开屏下载器
 * 负责开屏资源的下载
 */
public class DefaultSplashDownloader implements Downloader {

    private static final String TAG = "DefaultSplashDownloader";

    /**
     * Hashes the URL's bytes, in the platform default charset, with MD5 and turns the digest into
     * a string with JKHexUtil.bytesToHexString. If MD5 is unavailable, it falls back to the
     * decimal String.hashCode. A null or empty url gives "".
     */
    public static String cacheKeyFor(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        String ret = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            byte[] data = digest.digest();
            ret = JKHexUtil.bytesToHexString(data);
        } catch (NoSuchAlgorithmException e) {
            ret = String.valueOf(url.hashCode());
        }

        LogFacade.info(TAG, " cacheKey: " + ret);
        return ret;
    }
    @Override
    public void download(String url,int retryAttempts, final FileCallback callback) {

        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                new Exception("downloadUrl  isEmpty");
            }
            return;
        }
        // The file sits beside the resources directory, not inside it. Any file already stored
        // under the same key is removed first, so an old copy is never handed to the callback.
        String cacheDir = SplashManager.getInstance().getResourcesDir().getParent();
        final File saveFile = new File(cacheDir + File.separator + cacheKeyFor(url));
        if (saveFile.exists()) {
            saveFile.delete();
        }
        byte[] buff = new byte[1024];
        LogFacade.info(TAG,"tryToLoadImage finalUrl: " + url);
        HttpURLConnection urlConnection = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL finalUrl = new URL(url);
            urlConnection = (HttpURLConnection) finalUrl.openConnection();
            bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
            fileOutputStream = new FileOutputStream(saveFile);

            int read = -1;
            while ((read = bufferedInputStream.read(buff)) != -1) {
                fileOutputStream.write(buff,0, read);
            }
            LogFacade.info(TAG,"tryToLoadImage Success");
            // The callback runs only after the whole body has been written. The file is deleted as
            // soon as onFileReady returns, so the callback must use or copy it before returning.
            if (callback != null) {
                callback.onFileReady(saveFile);
            }
            if (saveFile.exists()) {
                saveFile.delete();
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL, an HTTP error or an IO error, is only logged,
            // and the callback is not called.
            LogFacade.info(TAG,"tryToLoadImage e" + e);
        } finally {
            try {
                if (null != urlConnection) {
                    urlConnection.disconnect();
                }
                if (null != bufferedInputStream) {
                    bufferedInputStream.close();
                }
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (Exception ioE) {
                LogFacade.info(TAG,"tryToLoadImage finally ioE"+ioE);
                ioE.printStackTrace();
            }
        }
    }
}
