package com.briretec.player.config;

import com.briretec.player.cache.CacheManager;
import com.briretec.player.manager.IFPlayerFactory;

import java.io.File;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Settings of one playback, read by the player factory and the player core; the statics name
 * the player kernel in use, its switches and where players and caches come from.
 */
public class PlayerConfig2 {

    /** Name of the player kernel, reported with the video events. */
    public static String defaultName = "";

    /** Switches of the player kernel in use. */
    public static PlayerControl playerControl;

    public interface PlayerControl {
        boolean getBoolean(String namespace, String key);
    }

    /**
     * Where the player pool gets a new player factory; the kernel's module installs it.
     */
    public static class PlayerFactoryHolder {
        private static Supplier<IFPlayerFactory> factorySupplier;

        public static void setFactory(Supplier<IFPlayerFactory> supplier) {
            factorySupplier = supplier;
        }

        public static IFPlayerFactory getPlayer() {
            if (factorySupplier == null) {
                throw new IllegalStateException("no player kernel registered");
            }
            return factorySupplier.get();
        }
    }

    /**
     * The cache manager players load through; none until one is set.
     */
    public static class CacheManagerHolder {
        private static CacheManager instance;

        public static void set(CacheManager cacheManager) {
            instance = cacheManager;
        }

        public static CacheManager get() {
            return instance;
        }

        public static CacheManager getInstance() {
            return instance;
        }
    }

    /** How the video is shown (the view's show type). */
    private int seekOffset;
    /** Largest delay behind a live stream, ms. */
    private long position = 5000;
    /** Largest buffer, ms. */
    private int maxCacheSize = 50000;
    /** Buffer at which loading stops, ms. */
    private int bufferDuration = 3000;
    /** Buffer needed to start playing, ms. */
    private int bufferLimit = 500;
    /** Play through the cache and keep the file. */
    private boolean showControls;
    private boolean muted;
    private boolean looping;
    private boolean hardDecode = true;
    private float speed = 1f;
    private int connectTimeout = 15000;
    private int retryCount = 2;
    private Map<String, String> headers;
    private File cacheDir;

    public int getSeekOffset() {
        return seekOffset;
    }

    public void setSeekOffset(int seekOffset) {
        this.seekOffset = seekOffset;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public int getBufferDuration() {
        return bufferDuration;
    }

    public void setBufferDuration(int bufferDuration) {
        this.bufferDuration = bufferDuration;
    }

    public int getBufferLimit() {
        return bufferLimit;
    }

    public void setBufferLimit(int bufferLimit) {
        this.bufferLimit = bufferLimit;
    }

    public boolean getShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean getLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean getHardDecode() {
        return hardDecode;
    }

    public void setHardDecode(boolean hardDecode) {
        this.hardDecode = hardDecode;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }
}
