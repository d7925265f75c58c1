/*
 * Handles the result of an ad fetch. A closed result is ignored. An open result without info
 * clears the data cache. An open result with info is saved in the background, and its best-fitting
 * image is preloaded in the background.
 */
package com.briretec.splash.advertise;

import android.text.TextUtils;

import androidx.annotation.Nullable;

class SplashFetchCallback implements com.briretec.splash.advertise.core.AdResultCallback {
    final SplashManager manager;

    SplashFetchCallback(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean is_ad_open, @Nullable SplashAdInfo info) {
        if (!is_ad_open) {
            return;
        }
        if (is_ad_open && info == null) {
            // 清除缓存
            this.manager.clearOldCache();
            return;
        }
        com.briretec.splash.advertise.core.TaskRunner.runAsync(new SaveSplashInfoTask(this, info));
        SplashAdInfo.Img img = com.briretec.splash.advertise.core.FileUtils2.selectBestImage(this.manager.application, info.img);
        // Without a usable image URL there is nothing to preload, but the info save was already
        // scheduled.
        if (img == null || TextUtils.isEmpty(img.url)) {
            return;
        }
        com.briretec.splash.advertise.core.TaskRunner.runAsync(new PreloadImageTask(this, img));
    }
}
