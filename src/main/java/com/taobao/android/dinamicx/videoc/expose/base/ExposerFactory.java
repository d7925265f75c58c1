/*
 * Builds an exposer for a source and delay; ExposerBuilder.addWithFactory calls it and registers
 * the result.
 */
package com.taobao.android.dinamicx.videoc.expose.base;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.videoc.expose.base.source.ExposeSource;

public interface ExposerFactory<ExposeKey, ExposeData, CacheDataType> {
    @NonNull
    Exposer<ExposeKey, ExposeData> createExposer(
            @NonNull ExposeSource<ExposeKey, ExposeData> source,
            long delay
    );
}
