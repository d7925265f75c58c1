/*
 * Holds the most recent AHIMConfig for the whole process and turns it into values the IM code
 * reads: polling intervals in milliseconds, a JPEG compress ratio, feature switches and a cache
 * size limit. updateConfig replaces the stored config but copies only valid numeric fields into
 * the derived fields, so those keep their earlier or default values when a new config omits them.
 * Each switch getter reads the stored config directly and falls back to a fixed default while the
 * config is null. A switch counts as on only when its field equals 1.
 */
package com.briretec.im;

import android.text.TextUtils;

import com.briretec.client.uitils.FileUtils2;
import com.briretec.im.model.AHIMConfig;
import com.taobao.diandian.util.LogFacade;

/**
 * 配置管理
 */
public class AHIMConfigManager {

    private static final String TAG = "AHIMConfigManager";

    private static AHIMConfigManager instance;

    private AHIMConfig config;

    /**
     * 轮询间隔
     */
    private int queryNewMsgInterval = 10 * 1000;
    /**
     * 轮询间隔
     */
    private int queryNewLiveMsgInterval = 10 * 1000;

    /**
     * 压缩级别
     */
    private int compressRatio = 80;

    /**
     * Lazily creates the single shared instance, so every caller reads and updates the same config
     * through it.
     */
    public static AHIMConfigManager getInstance() {
        if (instance == null) {
            synchronized (AHIMConfigManager.class) {
                if (instance == null) {
                    instance = new AHIMConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores config as-is, even null. Loop values are seconds scaled to milliseconds, so
     * loopQueryNewMsg 5 becomes 5000; zero or negative values leave the previous interval.
     * compressRatio is taken only in 1..100, so 0 or 150 keeps the current ratio. A null config
     * makes the switch getters return their defaults but leaves these derived fields unchanged.
     */
    public void updateConfig(AHIMConfig config) {
        this.config = config;
        if (this.config != null) {
            if (this.config.loopQueryNewMsg > 0) {
                queryNewMsgInterval = this.config.loopQueryNewMsg * 1000;
                LogFacade.verbose(TAG, "update queryNewMsg looper:" + queryNewMsgInterval);
            }

            if (this.config.loopQueryNewLiveMsg > 0) {
                queryNewLiveMsgInterval = this.config.loopQueryNewLiveMsg * 1000;
                LogFacade.verbose(TAG, "update queryNewLiveMsg looper:" + queryNewLiveMsgInterval);
            }

            if (this.config.compressRatio > 0 && this.config.compressRatio <= 100) {
                compressRatio = this.config.compressRatio;
                LogFacade.verbose(TAG, "update compressRatio:" + compressRatio);
            }
        }
    }


    public int getQueryNewLiveMsgInterval() {
        return queryNewLiveMsgInterval;
    }

    /**
     * Returns a cache budget in MB from free space on external storage when it is mounted,
     * otherwise on the data partition. Above 300 MB free the budget is capped at 300, so 350 MB
     * free also gives 300. Otherwise it is 70% of free space, so 200 MB free gives 140. Zero free
     * space or any exception falls back to 100.
     */
    public long getCacheSizeLimitMb() {
        try {
            long availableSizeMB = 0;
            long AVAILABLE_MEMORY_SIZE = 300L;
            if (FileUtils2.isExternalStorageMounted()) {
                availableSizeMB = FileUtils2.getExternalAvailableBytes() / 1024 / 1024;
                LogFacade.info(TAG, "AvailableExternalMemorySize=" + availableSizeMB + "MB");
            } else {
                availableSizeMB = FileUtils2.getDataAvailableBytes() / 1024 / 1024;
                LogFacade.info(TAG, "AvailableInternalMemorySize=" + availableSizeMB + "MB");
            }
            if (availableSizeMB > 0) {
                // 最大不可以超过300M空间
                if (availableSizeMB > AVAILABLE_MEMORY_SIZE) return AVAILABLE_MEMORY_SIZE;
                // 建议存储空间不要超过可存储空间的70%
                return (long) (availableSizeMB * 0.7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 100L;
    }

    public int getMaxCompressRatio() {
        return 100;
    }

    public int getCompressRatio() {
        return compressRatio;
    }

    /**
     * 100 is the highest JPEG quality, so compression counts as enabled only below it. The default
     * 80 gives true and a configured 100 gives false.
     */
    public boolean isCompressEnabled() {
        return compressRatio < getMaxCompressRatio();
    }

    public boolean isReplyEnabled() {
        if (config == null) {
            return true;
        }
        return config.replySwitch == 1;
    }

    public boolean isEmoticonEnabled() {
        if (config == null) {
            return true;
        }
        return config.emoticonSwitch == 1;
    }

    public boolean isAudioConvertEnabled() {
        if (config == null) {
            return true;
        }
        return config.audioConvertSwitch == 1;
    }

    /**
     * Only an entry for the domain whose value is exactly the string "true" marks it unsupported.
     * A missing config, map or key means the domain is supported.
     */
    public boolean isMsgDomainUnsupported(String domain) {
        if (config == null || config.unSupportMsgDomainSwitch == null || !config.unSupportMsgDomainSwitch.containsKey(domain)) {
            return false;
        }
        return TextUtils.equals("true", config.unSupportMsgDomainSwitch.get(domain));
    }

    public boolean isLinkMsgEnabled() {
        if (config == null) {
            return true;
        }
        return config.linkMsgSwitch == 1;
    }

    public int getUploadPlatform() {
        if (config == null) {
            return 0;
        }
        return config.uploadPlatform;
    }

    public boolean isRecallEnabled() {
        if (config == null) {
            return true;
        }
        return config.recallSwitch == 1;
    }

    public int getLogLevel() {
        if (config == null) {
            return 0;
        }
        return config.logLevel;
    }

    public boolean isVideoMsgEnabled() {
        if (config == null) {
            return true;
        }
        return config.videoMsgSwitch == 1;
    }

    public boolean isEarphoneModeEnabled() {
        if (config == null) {
            return true;
        }
        return config.earphoneModeSwitch == 1;
    }

    /**
     * Unlike most switches here, single-chat original images default to off while no config is
     * loaded.
     */
    public boolean isOriginalImageSingleChatEnabled() {
        if (config == null) {
            return false;
        }
        return config.originalImageSwitchSingleChat == 1;
    }

    public boolean isOriginalImageGroupChatEnabled() {
        if (config == null) {
            return true;
        }
        return config.originalImageSwitchGroupChat == 1;
    }

    /**
     * Defaults to enabled for a missing config, map or name. A present entry enables the selector
     * only when its value is "true".
     */
    public boolean isAlbumFolderSelectorEnabled(String name) {
        if (config == null || config.albumFolderSelectorSwitch == null || !config.albumFolderSelectorSwitch.containsKey(name)) {
            return true;
        }
        return TextUtils.equals("true", config.albumFolderSelectorSwitch.get(name));
    }

    public boolean isShowTypingEnabled() {
        if (config == null) {
            return true;
        }
        return config.showTypingSwitch == 1;
    }

    /**
     * Without a config the interval is 10; with one, the configured value is returned as stored.
     */
    public int getTypingExpireInterval() {
        if (config == null) {
            return 10;
        }
        return config.typingExpireInterval;
    }

    public boolean isForceUseMixed() {
        if (config == null) {
            return true;
        }
        return config.forceUseMixed == 1;
    }

    public boolean isUseMixConv() {
        if (config == null) {
            return true;
        }
        return config.useMixConv == 1;
    }

    public boolean isAllowReLogin() {
        if (config == null) {
            return true;
        }
        return config.allowReLogin == 1;
    }

}
