/*
 * Contract for a set of expose targets that can be started, stopped, and exposed or cancelled by
 * tag name; ExposerGroup forwards its calls of the same names to such a container.
 */
package com.taobao.android.dinamicx.videoc.expose.base;

import androidx.annotation.NonNull;

import java.util.Collection;

public interface ExposeContainer<ExposeKey, ExposeData> {
    /**
     * 添加曝光目标。
     */
    void addTarget(@NonNull ExposeTarget<ExposeKey, ExposeData> exposer);

    void exposeTag(@NonNull String name);

    void cancelTag(@NonNull String name);

    /**
     * 启动容器。容器中的对应的曝光源将被启动。
     */
    void startAll();

    /**
     * 停止容器。容器中的对应的曝光源将被停止。
     */
    void stopAll();

    Collection<ExposeTarget<ExposeKey, ExposeData>> getTargets();
}
