/*
 * Process-wide singleton that holds the splash settings and cache locations and drives fetching
 * and caching. init must run first: it creates the cache directories, opens the preferences store
 * and copies the config's collaborators. fetchAd then hands a SplashFetchCallback to the
 * configured fetcher. That callback saves the ad info, and through downloadResource it stores
 * images in the resources directory, where SplashPage later looks them up by file name.
 */
package com.briretec.splash.advertise;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import java.io.File;

/**
 * 开屏页广告 主管理类
 */
public class SplashManager {

    private static SplashManager instance = new SplashManager();
    /**
     * Ensures only the first successful init applies a config; later calls return at once.
     */
    private boolean initialized = false;
    com.briretec.splash.advertise.core.Downloader downloader;
    /**
     * This default is kept when the config supplies no image loader.
     */
    com.briretec.splash.advertise.core.ImageLoader imageLoader = new com.briretec.splash.advertise.core.DefaultImageLoader();
    com.briretec.splash.advertise.core.Validator adFilter;
    com.briretec.splash.advertise.core.AdResultNotifier adFetcher;
    Application application;
    private SharedPreferences sharedPreferences;
    private File cacheDir;
    private File dataDir;
    File resourcesDir;
    boolean removeViewOnFinish = true;
    @DrawableRes
    int logoResId;

    private SplashManager() {

    }

    public static SplashManager getInstance() {
        return instance;
    }

    /**
     * A null application throws IllegalArgumentException before the directories, preferences or
     * collaborators are set. initialized stays false in that case, so a later call can still run.
     */
    public void init(Application application, SplashConfig config) {
        if (initialized) {
            return;
        }

        this.application = application;

        if (this.application == null) {
            throw new IllegalArgumentException("application is null!");
        }


        createCacheDirs();
        sharedPreferences = application.getSharedPreferences("sp_splash", Context.MODE_PRIVATE);
        downloader = config.downloader;
        if (config.imageLoader != null) {
            imageLoader = config.imageLoader;
        }
        adFilter = config.adFilter;
        // Stats.setListener is called only when an analytics tracker was supplied.
        if (config.analytics != null) {
            com.briretec.splash.advertise.core.Stats.setListener(config.analytics);
        }
        adFetcher = config.adFetcher;
        removeViewOnFinish = config.removeViewOnFinish;
        logoResId = config.logoResId;

        initialized = true;
    }

    public com.briretec.splash.advertise.core.ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isRemoveViewOnFinish() {
        return removeViewOnFinish;
    }

    public int getLogoResId() {
        return logoResId;
    }

    /**
     * Creates splash_cache under the app's files directory, with data and resources
     * subdirectories. A plain file already using one of those names is deleted first so that
     * mkdirs can create the directory.
     */
    private void createCacheDirs() {

        cacheDir = new File(application.getFilesDir(), "splash_cache");
        if (cacheDir.exists() && cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        dataDir = new File(cacheDir, "data");
        if (dataDir.exists() && dataDir.isFile()) {
            dataDir.delete();
        }
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        resourcesDir = new File(cacheDir, "resources");
        if (resourcesDir.exists() && resourcesDir.isFile()) {
            resourcesDir.delete();
        }
        if (!resourcesDir.exists()) {
            resourcesDir.mkdirs();
        }
    }

    /**
     * Does nothing until a fetcher is configured, for example before init.
     */
    public void fetchAd() {
        if (adFetcher == null) {
            return;
        }
        adFetcher.notifyResult(new SplashFetchCallback(this));
    }

    final void clearOldCache() {
        com.briretec.splash.advertise.core.TaskRunner.runAsync(new ClearCacheTask(this));
    }

    /**
     * Returns null when nothing is stored or the stored object is not a SplashAdInfo.
     */
    SplashAdInfo loadSplashInfo() {
        Object object = com.briretec.splash.advertise.core.FileUtils2.loadObject("splashInfo");
        if (object instanceof SplashAdInfo) {
            return (SplashAdInfo) object;
        }
        return null;
    }

    /**
     * The cache file name comes from FileUtils2.getFileName, the same call SplashPage uses to find
     * the image. An existing file that passes the image check is reused. Anything else at that
     * path is deleted before a download is requested, and nothing is requested without a
     * downloader.
     */
    final void downloadResource(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String key = com.briretec.splash.advertise.core.FileUtils2.getFileName(url);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final File file = new File(resourcesDir, key);
        if (file.exists()) {
            if (com.briretec.splash.advertise.core.FileUtils2.isImageFile(file.getAbsolutePath())) {
                return;
            }
        }
        file.delete();
        if (downloader == null) {
            return;
        }
        downloader.download(url, com.briretec.splash.advertise.core.SplashStatus.STATE_IDLE, new ResourceDownloadCallback(this, key, file));
    }

    public File getDataDir() {
        return dataDir;
    }

    public File getResourcesDir() {
        return resourcesDir;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }


    /**
     * With no filter configured the answer is false.
     */
    boolean isAdAllowed(Context context, String url) {
        if (adFilter != null) {
            return adFilter.isValid(context, url);
        }
        return false;
    }

}
