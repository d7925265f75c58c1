/*
 * Pairs an exposer with a name and start/stop calls. The nested factory builds a target from an
 * exposer with or without a tag, and ExposerBuilder.build chooses between the two by whether a tag
 * was given.
 */
package com.taobao.android.dinamicx.videoc.expose.base;

import androidx.annotation.NonNull;

/**
 * 曝光目标，管理 Exposer 的名称与启停状态。
 */
public interface ExposeTarget<ExposeKey, ExposeData> {

    @NonNull
    String getName();

    void start();

    void stop();

    @NonNull
    Exposer<ExposeKey, ExposeData> getExposer();

    interface ItemFactory<ExposeKey, ExposeData> {
        ExposeTarget<ExposeKey, ExposeData> create(
                @NonNull Exposer<ExposeKey, ExposeData> exposer
        );

        ExposeTarget<ExposeKey, ExposeData> createWithTag(
                @NonNull Exposer<ExposeKey, ExposeData> exposer, @NonNull String tag
        );
    }
}
